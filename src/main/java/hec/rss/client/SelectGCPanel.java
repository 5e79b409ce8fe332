/*
 * Shows a credit-reservoir source's CreditReservoirRefs as table rows and writes them back.
 * fillPanel turns each ref into a row, matching its reservoir name against the available list.
 * savePanel turns each row whose first cell is a ReservoirElement back into a ref and hands the
 * new Vector to the source. The select and edit buttons go to SelectGCActionListener and
 * SelectGCEditListener, which reach the panel's state through the static accessors.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.rss.model.CreditReservoirRef;
import hec.rss.model.ReservoirElement;
import rma.swing.RmaJTable;

/**
 * The reservoirs whose storage counts toward a guide-curve credit, one row each (reservoir, minimum
 * and maximum credit storage, in use). "Select..." picks the reservoirs and keeps the rows in step.
 */
public class SelectGCPanel extends JPanel
{
	private final RmaJTable _gcTable = new RmaJTable(this, new String[] {"Reservoir", "Min Credit Storage", "Max Credit Storage", "Use"});
	private final Vector<Object> _selectedObjects = new Vector<>();
	private final JButton _selectButton = new JButton("Select Reservoirs...");
	private final JButton _editButton = new JButton("Edit");
	private List<?> _available = new Vector<>();
	private CreditReservoirSource _source;
	/**
	 * Holds the refs of the last savePanel, kept even when there is no source; setCreditRefs can
	 * also set them.
	 */
	private Vector _creditRefs;

	public SelectGCPanel()
	{
		super(new BorderLayout());
		add(_gcTable.getScrollPane(), BorderLayout.CENTER);
		// the Use column is a check box
		_gcTable.getColumnModel().getColumn(3).setCellRenderer(_gcTable.getDefaultRenderer(Boolean.class));
		_gcTable.getColumnModel().getColumn(3).setCellEditor(_gcTable.getDefaultEditor(Boolean.class));
		JPanel b = new JPanel(new FlowLayout(FlowLayout.LEFT));
		b.add(_selectButton);
		b.add(_editButton);
		add(b, BorderLayout.SOUTH);
		_selectButton.addActionListener(new SelectGCActionListener(this));
		_editButton.addActionListener(new SelectGCEditListener(this));
	}

	static Vector<Object> getSelectedObjects(SelectGCPanel p) { return p._selectedObjects; }
	static RmaJTable getGcTable(SelectGCPanel p) { return p._gcTable; }
	static List<?> getAvailableReservoirs(SelectGCPanel p) { return p._available; }
	static CreditReservoirSource getCreditReservoir(SelectGCPanel p) { return p._source; }
	static void setCreditRefs(SelectGCPanel p, Vector refs) { p._creditRefs = refs; }

	/** available: the reservoirs offered; the source's CreditReservoirRefs fill the table. */
	public void fillPanel(CreditReservoirSource source, List<?> available)
	{
		_source = source;
		_available = available;
		_gcTable.setNumRows(0);
		Vector refs = source.getCreditResRefVec();
		// Without refs the table stays empty.
		if (refs == null)
		{
			return;
		}
		for (Object o : refs)
		{
			CreditReservoirRef ref = (CreditReservoirRef) o;
			Object res = ref.getReservoirName();
			for (Object a : available)
			{
				// A name found among the available reservoirs shows as that element; otherwise the
				// cell keeps the bare name. When several match, the last one wins.
				if (a instanceof ReservoirElement && ((ReservoirElement) a).getName().equals(ref.getReservoirName()))
				{
					res = a;
				}
			}
			Vector<Object> row = new Vector<>();
			row.add(res);
			// Storages are shown as storage ParamDoubles in the source's unit system.
			row.add(new ParamDouble(ref.getMinCreditStorage(), Parameter.PARAMID_STOR, source.getUnitSystem()));
			row.add(new ParamDouble(ref.getMaxCreditStorage(), Parameter.PARAMID_STOR, source.getUnitSystem()));
			row.add(ref.isUsed());
			_gcTable.appendRow(row);
		}
	}

	/** Starts editing the selected row's minimum credit storage. */
	public void edit_Action()
	{
		int row = _gcTable.getSelectedRow();
		if (row >= 0)
		{
			_gcTable.editCellAt(row, 1);
		}
	}

	/** Writes one CreditReservoirRef per reservoir row back to the source. */
	public void savePanel()
	{
		// Commits a cell still being edited so its value is saved.
		_gcTable.commitEdit(true);
		Vector<CreditReservoirRef> refs = new Vector<>();
		for (int i = 0; i < _gcTable.getRowCount(); i++)
		{
			Object res = _gcTable.getValueAt(i, 0);
			// Rows holding only a name, such as a reservoir that was not in the available list,
			// are left out of the saved refs.
			if (!(res instanceof ReservoirElement))
			{
				continue;
			}
			CreditReservoirRef ref = new CreditReservoirRef((ReservoirElement) res);
			ref.setMinCreditStorage(number(_gcTable.getValueAt(i, 1)));
			ref.setMaxCreditStorage(number(_gcTable.getValueAt(i, 2)));
			// Only an actual Boolean.TRUE marks the ref in use.
			ref.setUsed(Boolean.TRUE.equals(_gcTable.getValueAt(i, 3)));
			refs.add(ref);
		}
		_creditRefs = refs;
		if (_source != null)
		{
			_source.setCreditResRefVec(refs);
		}
	}

	/** A cell's number (ParamDouble or text); negative infinity when it has none. */
	private static double number(Object o)
	{
		if (o instanceof ParamDouble)
		{
			return ((ParamDouble) o).getValue();
		}
		try
		{
			// A null, blank or non-numeric cell becomes negative infinity rather than failing the
			// save; for example, " 12.5 " gives 12.5.
			return o == null ? Double.NEGATIVE_INFINITY : Double.parseDouble(o.toString().trim());
		}
		catch (NumberFormatException e)
		{
			return Double.NEGATIVE_INFINITY;
		}
	}

	Vector getCreditRefs() { return _creditRefs; }
}
