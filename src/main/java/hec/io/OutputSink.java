package hec.io;

/** Receives the lines a process writes. */
public interface OutputSink {
	void printMessage(String message);

	void printErrorMessage(String message);
}
