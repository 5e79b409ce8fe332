package hec.rss.model;

/** The state of a run's last compute. */
public enum ComputeStatus {
    NOT_COMPUTED("Not Computed"), COMPUTED("Computed"), FAILED("Failed"), CANCELED("Canceled"), CHANGED("Changed since last compute");

    private final String _uiName;

    ComputeStatus(String uiName) { _uiName = uiName; }

    public String getUIName() { return _uiName; }
}
