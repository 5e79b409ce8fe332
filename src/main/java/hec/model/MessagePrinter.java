package hec.model;

/** Something that shows compute and file messages. */
public interface MessagePrinter
{
	void printMessage(String msg);

	void printErrorMessage(String msg);

	void printWarningMessage(String msg);

	void printLogMessage(String msg);
}
