package rma.util.logging.marking;

/**
 * Marks the workspace load time log messages (see MarkingClassLogger).
 */
public final class WorkspaceLoadTimeLoggingMarker
{
	private WorkspaceLoadTimeLoggingMarker()
	{
	}
}
