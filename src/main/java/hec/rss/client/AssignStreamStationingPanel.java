package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import hec.rss.model.Element;
import hec.rss.model.RssNode;
import hec.rss.model.RssSystem;

/** Lists the network's nodes with the stream each lies on; "Select Stream..." sets it for the selected rows. */
public class AssignStreamStationingPanel extends JPanel
{
	final Vector<StreamSegmentInfo> _rows = new Vector<>();
	private final AbstractTableModel _model = new AbstractTableModel()
	{
		@Override
		public int getRowCount() { return _rows.size(); }
		@Override
		public int getColumnCount() { return 3; }
		@Override
		public String getColumnName(int c) { return new String[] {"Node", "Element Type", "Stream"}[c]; }
		@Override
		public Object getValueAt(int r, int c)
		{
			StreamSegmentInfo s = _rows.get(r);
			return c == 0 ? s.toString() : c == 1 ? s.getDescription() : s.streamName;
		}
	};
	private final JTable _table = new JTable(_model);
	private final JButton _selectStreamsButton = new JButton("Select Stream...");

	public AssignStreamStationingPanel()
	{
		super(new BorderLayout());
		add(new JScrollPane(_table), BorderLayout.CENTER);
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p.add(_selectStreamsButton);
		add(p, BorderLayout.SOUTH);
		_selectStreamsButton.addActionListener(new SelectStreamsListener(this));
	}

	public void fillPanel(RssSystem system)
	{
		_rows.clear();
		for (Element e : system.getElementList())
		{
			if (e != null) // a deleted element leaves its index empty
			{
				_rows.add(new StreamSegmentInfo(this, new RssNode(e), system));
			}
		}
		_model.fireTableDataChanged();
	}

	/** Asks for a stream name and gives it to the selected rows; a blank name keeps each row's stream index. */
	public void selectStreamsAction()
	{
		int[] sel = _table.getSelectedRows();
		if (sel.length == 0)
		{
			return;
		}
		String name = JOptionPane.showInputDialog(this, "Stream name (blank: by index):", _rows.get(sel[0]).streamName);
		if (name != null)
		{
			applyStream(sel, name);
		}
	}

	void applyStream(int[] rows, String name)
	{
		for (int r : rows)
		{
			StreamSegmentInfo s = _rows.get(r);
			s.indexBased = name.trim().isEmpty();
			s.streamName = s.indexBased ? Integer.toString(s.node.getStreamIndex()) : name.trim();
			s.streamKey = s.streamName;
			s.flag = true;
		}
		_model.fireTableDataChanged();
	}

	/**
	 * Keeps each node's stream on the network: a named stream's index is its place among the rows'
	 * stream names (one index per name); a node without a name keeps its index.
	 */
	public void savePanel(RssSystem system)
	{
		Vector<String> names = new Vector<>();
		for (StreamSegmentInfo s : _rows)
		{
			if (!s.indexBased && !names.contains(s.streamName))
			{
				names.add(s.streamName);
			}
			system.setNodeStream(s.node.getName(), s.indexBased ? s.node.getStreamIndex() : names.indexOf(s.streamName), s.indexBased ? "" : s.streamName);
		}
	}

	public Vector<StreamSegmentInfo> getRows() { return _rows; }
	public JTable getTable() { return _table; }
}
