package hec.rss.model;

/** Day names used for day-of-week values, Sunday first. */
public final class DayNames {
    public static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    private DayNames() {
    }
}
