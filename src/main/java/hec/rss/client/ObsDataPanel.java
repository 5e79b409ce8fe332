package hec.rss.client;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;

import hec.rss.model.Element;
import rma.swing.RmaJTable;

/**
 * The observed-data tab: the element's observed records (parameter, DSS file, pathname) as rows,
 * kept on the element.
 */
public class ObsDataPanel extends JPanel
{
	private final RmaJTable _table = new RmaJTable(this, new String[] {"Parameter", "DSS File", "Pathname"});

	public ObsDataPanel()
	{
		super(new BorderLayout());
		add(_table.getScrollPane(), BorderLayout.CENTER);
	}

	public void fillPanel(Element e)
	{
		clearPanel();
		for (String[] r : e.getObsData())
		{
			Vector<Object> row = new Vector<>();
			for (String s : r)
			{
				row.add(s);
			}
			_table.appendRow(row);
		}
	}

	/** Stores the rows that name a pathname as the element's observed records. */
	public void savePanel(Element e)
	{
		_table.commitEdit(true);
		Vector<String[]> rows = new Vector<>();
		for (int i = 0; i < _table.getRowCount(); i++)
		{
			if (!cell(i, 2).isEmpty())
			{
				rows.add(new String[] {cell(i, 0), cell(i, 1), cell(i, 2)});
			}
		}
		e.setObsData(rows);
	}

	private String cell(int row, int col)
	{
		Object o = _table.getValueAt(row, col);
		String s = o == null ? "" : o.toString().trim();
		// the network file separates the columns by "|"; only the pathname (last) may hold one
		return col < 2 ? s.replace('|', '/') : s;
	}

	public void clearPanel()
	{
		_table.setNumRows(0);
	}

	public RmaJTable getTable() { return _table; }
}
