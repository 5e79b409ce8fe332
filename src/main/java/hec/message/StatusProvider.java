package hec.message;

/**
 * Supplies the status text a StatusThread reports.
 */
public interface StatusProvider {
    /**
     * @return "name@host:port"
     */
    String getStatusReportingName();

    StringBuffer getStatus(StringBuffer status);

    StringBuffer getCurrentState(StringBuffer msg);

    StringBuffer getInitiationState(StringBuffer msg);
}
