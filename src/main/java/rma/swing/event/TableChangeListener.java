package rma.swing.event;

import java.util.EventListener;

/**
 * Told when the data of a table changed.
 */
public interface TableChangeListener extends EventListener
{
	void tableDataChanged(TableUpdateEvent event);
}
