/*
 * Lets the RulePanel's date table also hold a time of day. Each row's text maps to a minute of the
 * year and back.
 */
package hec.rss.client;

import hec.model.SeasonalRecordTableModel;

/** Card of the RulePanel for a release by date and time of the year: rows of "ddMMM hhmm". */
public class DateTimeTablePanel extends DateTablePanel
{
    public DateTimeTablePanel(RulePanel rulePanel)
    {
        super(rulePanel);
        setColumns(new Object[] {"Date Time", "Release"});
    }

    @Override
    protected int minuteOf(String s)
    {
        String[] parts = s.trim().split("\\s+");
        int day = SeasonalRecordTableModel.minuteOfYear(parts[0]);
        if (day < 0) return -1;
        // With no time part, the row maps to the date's own minute.
        if (parts.length < 2) return day;
        String hm = parts[1].replace(":", "");
        try
        {
            int v = Integer.parseInt(hm);
            int h = v / 100, m = v % 100;
            if (h > 24 || m > 59) return -1;
            // The date's minute counts as 2400 of that day. Subtracting 1440 gives the day's
            // start, then hhmm is added. For example, "6:30" becomes 630, so h=6, m=30 and the
            // result is day−1440+390.
            return day - 1440 + h * 60 + m;
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    @Override
    protected String textOf(int minute)
    {
        // Maps the minute into 1..1440 rather than 0..1439, so a day boundary prints as "2400".
        // That is the form minuteOf reads back to the same minute; a minute of 390 past the
        // boundary prints "0630".
        int m = Math.floorMod(minute - 1, 1440) + 1;
        return SeasonalRecordTableModel.dateString(minute) + String.format(" %02d%02d", m / 60, m % 60);
    }
}
