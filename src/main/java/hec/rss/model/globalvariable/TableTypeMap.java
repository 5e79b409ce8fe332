package hec.rss.model.globalvariable;

/**
 * Maps each TableType ordinal to a switch case number.
 */
class TableTypeMap {

    /** 
     * Array indexed by enum ordinal giving the corresponding 
     * switch table enum constant ordinal. 
     */
    static final int tableTypeOrdinals[];
    static {
        // The array is sized by TableType's current constant count. A constant missing at run time
        // is skipped by its own guard and keeps slot 0, and the other types still get case
        // numbers.
        tableTypeOrdinals = new int[TableType.values().length];
        
        try {
            tableTypeOrdinals[TableType.SIMPLELOOKUPTABLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignore) {
        }

        try {
            tableTypeOrdinals[TableType.TWOVARIABLELOOKUP.ordinal()] = 2;
        } catch (NoSuchFieldError ignore) {
        }

        try {
            tableTypeOrdinals[TableType.REPORT.ordinal()] = 3;
        } catch (NoSuchFieldError ignore) {
        }
    }
}
