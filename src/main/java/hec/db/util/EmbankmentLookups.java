/*
 * Defines two fixed lookup constants, each pairing a category string with a prefix string and
 * returning both unchanged through the LookupCategoryPrefix getters.
 */
package hec.db.util;

public enum EmbankmentLookups implements LookupCategoryPrefix {

    EMBANKMENT_STRUCTURE_TYPE("AT_EMBANK_STRUCTURE_TYPE", "STRUCTURE_TYPE"),
    EMBANKMENT_PROTECTION_TYPE("AT_EMBANK_PROTECTION_TYPE", "PROTECTION_TYPE");

    /**
     * Final and set once by the constructor, so each constant always reports the same pair.
     */
    private final String _category;
    private final String _prefix;

    private EmbankmentLookups(String category, String prefix) {
        this._category = category;
        this._prefix = prefix;
    }

    @Override
    public String getLookupCategory() {
        return _category;
    }

    @Override
    public String getLookupPrefix() {
        return _prefix;
    }
}
