/*
 * Extends JList with getItemCount, which reads the size of whatever model the list holds at that
 * moment.
 */
package rma.swing;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * A JList.
 */
public class RmaJList<E> extends JList<E>
{
	public RmaJList()
	{
		super();
	}

	public RmaJList(ListModel<E> model)
	{
		super(model);
	}

	public int getItemCount()
	{
		return getModel().getSize();
	}
}
