package rma.swing.event;

import java.util.EventObject;

/**
 * The data of a table (the source) changed.
 */
public class TableUpdateEvent extends EventObject
{
	public TableUpdateEvent(Object source)
	{
		super(source);
	}
}
