package hec.rss.model.globalvariable;

/** Month names used for seasonal values, January first. */
public final class MonthNames {
    public static final String[] MONTHS = {"January", "February", "March", "April", "May", "June",
        "July", "August", "September", "October", "November", "December"};

    private MonthNames() {
    }
}
