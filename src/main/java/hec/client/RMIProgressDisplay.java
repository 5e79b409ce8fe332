package hec.client;

/**
 * Shows the progress of a long request made through RMI.
 */
public interface RMIProgressDisplay
{
	void printMessage(String message);

	/** Progress in percent, 0 to 100. */
	void setProgress(int percent);

	/** The request has ended, with or without success. */
	void workComplete();
}
