package hec.rss.model.reports;

/**
 * The report of an alternative's inputs: network, operations and plug-in settings.
 */
public class AlternativeInputReport extends ReportWriter {
    public AlternativeInputReport() {
        super("AlternativeInputReport");
    }
}
