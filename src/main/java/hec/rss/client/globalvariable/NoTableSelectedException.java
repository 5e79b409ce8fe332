package hec.rss.client.globalvariable;

/**
 * Thrown when a table is needed but none has been created or selected.
 */
class NoTableSelectedException extends Exception {
	NoTableSelectedException() {
		// The message is fixed, so every throw carries the same text.
		super("No table selected. Please select a table, or create a new one.");
	}
}
