/*
 * Lists two lookup constants, each holding a category string and a prefix string that the
 * LookupCategoryPrefix getters hand back unchanged.
 */
package hec.db.util;

public enum WaterSupplyLookups implements LookupCategoryPrefix {

    PHYSICAL_TRANSFER("AT_PHYSICAL_TRANSFER_TYPE", "PHYS_TRANS_TYPE"),
    WATER_SUPPLY_CONTRACT("AT_WS_CONTRACT_TYPE", "WS_CONTRACT_TYPE");

    private final String _category;
    private final String _prefix;

    /**
     * Binds each constant's pair once; the final fields keep both strings fixed for the constant's
     * lifetime.
     */
    private WaterSupplyLookups(String category, String prefix) {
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
