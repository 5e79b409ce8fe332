/*
 * Lists two lookup constants, each carrying a fixed category string and prefix string that the
 * LookupCategoryPrefix methods return directly.
 */
package hec.db.util;

public enum TurbineLookups implements LookupCategoryPrefix {

    TURBINE_SETTING_REASON("AT_TURBINE_SETTING_REASON", "TURB_SET_REASON"),
    TURBINE_COMPUTATION_CODE("AT_TURBINE_COMPUTATION_CODE", "TURBINE_COMP");

    private final String _category;
    private final String _prefix;

    /**
     * Stores the pair given in each constant's declaration; the fields are final, so it cannot be
     * reassigned later.
     */
    private TurbineLookups(String category, String prefix) {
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
