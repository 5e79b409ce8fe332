package rma.util.logging.marking;

/**
 * Marks the file manager's log messages (see MarkingClassLogger).
 */
public final class FileManagerLoggingMarker
{
	private FileManagerLoggingMarker()
	{
	}
}
