/*
 * Defines two lookup constants, each bound to a fixed category string and prefix string that the
 * LookupCategoryPrefix getters return as stored.
 */
package hec.db.util;

public enum OutletLookups implements LookupCategoryPrefix {

    GATE_RELEASE_REASON("AT_GATE_RELEASE_REASON_CODE", "RELEASE_REASON"),
    GATE_CHANGE_COMPUTATION("AT_GATE_CH_COMPUTATION_CODE", "DISCHARGE_COMP");

    private final String _category;
    private final String _prefix;

    /**
     * Each constant's pair is bound here exactly once, and the final fields keep it from changing
     * afterwards.
     */
    private OutletLookups(String category, String prefix) {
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
