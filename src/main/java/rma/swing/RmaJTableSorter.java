package rma.swing;

import javax.swing.table.TableModel;

import rma.swing.table.RmaTableSorter;

/**
 * The table sorter used with RmaJTable.
 */
public class RmaJTableSorter extends RmaTableSorter
{
	public RmaJTableSorter(TableModel model)
	{
		super(model);
	}
}
