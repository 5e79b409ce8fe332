package hec.rss.model;

/** Release multipliers for the 24 hours of the day (hour 0 is midnight to 1 am). */
public class TimeOfDayMultiplier extends RuleMultiplier {
    private static final long serialVersionUID = 1L;
    public static final int HOURS = 24;

    public TimeOfDayMultiplier() {
        super(HOURS);
    }

    /** the multiplier of an hour 0..23 */
    public double getMultiplier(int hour) { return _values[Math.floorMod(hour, HOURS)]; }

    public void setMultiplier(int hour, double value) { _values[Math.floorMod(hour, HOURS)] = value; }

    @Override
    public TimeOfDayMultiplier clone() { return (TimeOfDayMultiplier) super.clone(); }

    static TimeOfDayMultiplier fromText(String text) {
        TimeOfDayMultiplier m = new TimeOfDayMultiplier();
        m.readText(text);
        return m;
    }
}
