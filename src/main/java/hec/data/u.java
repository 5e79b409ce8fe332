package hec.data;

/**
 * Text of interval offsets.
 */
public final class u {
    private u() {
    }

    /**
     * @param offsetSeconds offset from the interval's UTC start; Integer.MIN_VALUE (undefined)
     *            and Integer.MAX_VALUE (not yet known) are kept as they are
     * @return the offset in whole minutes
     */
    public static String getIntervalOffsetString(int offsetSeconds) {
        if (offsetSeconds == Integer.MIN_VALUE || offsetSeconds == Integer.MAX_VALUE) {
            return Integer.toString(offsetSeconds);
        }
        return Integer.toString(offsetSeconds / 60);
    }
}
