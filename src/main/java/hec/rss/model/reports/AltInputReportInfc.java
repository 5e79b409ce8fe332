package hec.rss.model.reports;

/**
 * A model object that writes its inputs into an alternative input report.
 */
public interface AltInputReportInfc {
    void outputReport(ReportWriter writer, org.jdom.Element parent);
}
