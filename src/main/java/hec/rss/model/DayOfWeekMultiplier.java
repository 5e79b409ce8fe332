/*
 * Keeps seven release multipliers in RuleMultiplier's value array, read and set by day; fromText
 * builds one through readText.
 */
package hec.rss.model;

import hec.model.DayOfWeek;

/** Release multipliers for the seven days of the week, Sunday first. */
public class DayOfWeekMultiplier extends RuleMultiplier {
    private static final long serialVersionUID = 1L;

    public DayOfWeekMultiplier() {
        super(7);
    }

    /**
     * The slot is the day's ordinal, so the slots follow DayOfWeek's declaration order.
     */
    public double getMultiplier(DayOfWeek day) { return _values[day.ordinal()]; }

    public void setMultiplier(DayOfWeek day, double value) { _values[day.ordinal()] = value; }

    @Override
    public DayOfWeekMultiplier clone() { return (DayOfWeekMultiplier) super.clone(); }

    static DayOfWeekMultiplier fromText(String text) {
        DayOfWeekMultiplier m = new DayOfWeekMultiplier();
        m.readText(text);
        return m;
    }
}
