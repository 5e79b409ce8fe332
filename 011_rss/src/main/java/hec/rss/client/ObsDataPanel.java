package hec.rss.client;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;

import hec.rss.model.Element;
import rma.swing.RmaJTable;

/** The observed-data tab: the element's observed records (parameter, DSS file, pathname) as rows. */
public class ObsDataPanel extends JPanel
{
	private final RmaJTable _table = new RmaJTable(this, new String[] {"Parameter", "DSS File", "Pathname"});
	private Vector<Vector<Object>> _saved = new Vector<>();

	public ObsDataPanel()
	{
		super(new BorderLayout());
		add(_table.getScrollPane(), BorderLayout.CENTER);
	}

	public void fillPanel(Element e)
	{
		clearPanel();
		for (Object o : e.getObsDataVector())
		{
			Vector<Object> row = new Vector<>();
			row.add(o);
			row.add("");
			row.add("");
			_table.appendRow(row);
		}
	}

	/** Keeps the rows that name a pathname. */
	public void savePanel(Element e)
	{
		_table.commitEdit(true);
		_saved = new Vector<>();
		for (int i = 0; i < _table.getRowCount(); i++)
		{
			Object p = _table.getValueAt(i, 2);
			if (p != null && !p.toString().trim().isEmpty())
			{
				Vector<Object> row = new Vector<>();
				for (int c = 0; c < 3; c++)
				{
					row.add(_table.getValueAt(i, c));
				}
				_saved.add(row);
			}
		}
	}

	public void clearPanel()
	{
		_table.setNumRows(0);
	}

	public Vector<Vector<Object>> getSavedRows() { return _saved; }
	public RmaJTable getTable() { return _table; }
}
