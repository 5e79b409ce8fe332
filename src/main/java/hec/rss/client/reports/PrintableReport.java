package hec.rss.client.reports;

/** A report window that can export its table and print it. */
public interface PrintableReport
{
	void exportReport();

	void printReport();

	void printPreviewReport();
}
