/*
 * Kinds of scalar value, each with display text returned by toString; for example, DOUBLE shows as
 * "Decimal".
 */
package hec.rss.model.globalvariable;

public enum ScalarDataType {
    INTEGER("Integer"),
    BOOLEAN("Boolean"),
    DOUBLE("Decimal"),
    DATE("Date"),
    TIME("Time"),
    DATEANDTIME("Date And Time"),
    DAYOFWEEK("Day-of-Week"),
    SEASONAL_DATE("Seasonal Date"),
    MONTHOFYEAR("Month-of-Year");
    
    private String _name;

    ScalarDataType(String name){
        _name = name;
    }
    
    @Override
    public String toString() {
        return _name;
    }
}
