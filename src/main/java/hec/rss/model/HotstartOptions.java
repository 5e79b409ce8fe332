package hec.rss.model;

import java.io.Serializable;

/**
 * Whether an alternative starts from the state saved by an earlier run, and that state's file.
 */
public class HotstartOptions implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean _enabled;
    private String _file = "";

    public boolean isEnabled() { return _enabled; }
    public void setEnabled(boolean b) { _enabled = b; }
    public String getFile() { return _file; }
    public void setFile(String f) { _file = f == null ? "" : f; }
}
