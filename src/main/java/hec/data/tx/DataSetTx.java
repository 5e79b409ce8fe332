package hec.data.tx;

/**
 * A time-series data set: a template whose window has been read or is to be written.
 */
public class DataSetTx extends DataSetTxTemplate {
    private static final long serialVersionUID = 1L;

    public DataSetTx() {
        super();
    }

    public DataSetTx(DataSetTxTemplate template) {
        super(template);
    }
}
