package hec.rss.client.datum;

/**
   * The purpose of this class is to provide a mechanism for translating the 
   * <code>VerticalDatumTypes</code> to a correlated index.
   *
  */
class DatumTypeIndex {
    /**
     * Maps each VerticalDatumType ordinal to an index starting at 1, so a slot left at 0 means the
     * constant has no mapping.
     */
    static final int[] typeToIndex;

    static {
        typeToIndex = new int[hec.rss.model.VerticalDatumType.values().length];

        // Each constant is guarded separately, so if one is missing at run time, only its own slot
        // stays 0.
        try {
            typeToIndex[hec.rss.model.VerticalDatumType.NAVD88.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            typeToIndex[hec.rss.model.VerticalDatumType.NGVD29.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            typeToIndex[hec.rss.model.VerticalDatumType.OTHER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            typeToIndex[hec.rss.model.VerticalDatumType.UNSPECIFIED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
