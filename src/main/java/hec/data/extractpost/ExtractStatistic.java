/*
 * Keeps three running counts that start at zero. Each add method adds its argument to one count,
 * and each getter returns the current total.
 */
package hec.data.extractpost;

import java.io.Serializable;

/**
 * Counts of a data extract or post: values read, written and failed.
 */
public class ExtractStatistic implements Serializable {
    private static final long serialVersionUID = 1L;
    private int _read;
    private int _written;
    private int _failed;

    public void addRead(int n) {
        _read += n;
    }

    public void addWritten(int n) {
        _written += n;
    }

    public void addFailed(int n) {
        _failed += n;
    }

    public int getRead() {
        return _read;
    }

    public int getWritten() {
        return _written;
    }

    public int getFailed() {
        return _failed;
    }
}
