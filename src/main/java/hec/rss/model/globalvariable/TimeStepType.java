package hec.rss.model.globalvariable;

/**
 * Time step of an output time-series global variable: the alternative's own, or a fixed one.
 * getTimeStep and getTimeStepIncrement are RunTimeWindow.setTimeStep's arguments: a count and
 * its unit (1 minute, 2 hour, 3 day).
 */
public enum TimeStepType {
    ALTERNATIVE("Alternative", -1, -1), MIN15("15 Minute", 15, 1), HOUR1("1 Hour", 1, 2),
    HOUR6("6 Hour", 6, 2), DAY1("1 Day", 1, 3);

    private final String _label;
    private final int _step;
    private final int _increment;

    TimeStepType(String label, int step, int increment) {
        _label = label;
        _step = step;
        _increment = increment;
    }

    public int getTimeStep() { return _step; }

    public int getTimeStepIncrement() { return _increment; }

    @Override
    public String toString() { return _label; }
}
