package hec.rss.client;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;

import hec.rss.model.Element;
import hec.rss.model.ReservoirElement;
import rma.swing.RmaJTable;

/**
 * Assigns elements to elements of a network: column 0 the element, 1 its type, 2 the network element
 * it maps to. Choosing a reservoir offers its dams and diverted outlets to the rows below it.
 */
public class AssignNetworkElementsPanel extends JPanel
{
	private final RmaJTable _elementTable = new RmaJTable(this, new String[] {"Element", "Type", "Assigned To"});

	public AssignNetworkElementsPanel()
	{
		super(new BorderLayout());
		add(_elementTable.getScrollPane(), BorderLayout.CENTER);
		_elementTable.getModel().addTableModelListener(_listener);
	}

	private final NetworkElementTableListener _listener = new NetworkElementTableListener(this);

	static RmaJTable getElementTable(AssignNetworkElementsPanel p) { return p._elementTable; }

	/** One row per element; reservoir rows choose among the given reservoirs. */
	public void fillPanel(List<? extends Element> elements, List<? extends ReservoirElement> reservoirs)
	{
		_elementTable.getModel().removeTableModelListener(_listener);
		_elementTable.setNumRows(0);
		_elementTable.getModel().addTableModelListener(_listener);
		Vector<Object> choices = new Vector<>(reservoirs);
		choices.add(0, "");
		for (Element e : elements)
		{
			Vector<Object> row = new Vector<>();
			// a reservoir row holds the reservoir itself: the rows its choice fills stop there
			row.add(e instanceof ReservoirElement ? e : new NetworkElementRow(e));
			row.add(e.getElementType());
			row.add(null);
			_elementTable.appendRow(row);
			int r = _elementTable.getRowCount() - 1;
			if (e instanceof ReservoirElement)
			{
				_elementTable.setComboBoxRowEditor(r, 2, choices);
				_elementTable.setCellEnabled(true, r, 2);
			}
			else
			{
				_elementTable.setCellEnabled(false, r, 2);
			}
		}
	}

	public Object getAssignment(int row) { return _elementTable.getValueAt(row, 2); }
}
