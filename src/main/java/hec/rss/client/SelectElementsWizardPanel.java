/*
 * Shows elements as table rows, with an editable Select check box beside read-only name and type
 * columns, and returns the checked ones. setElements replaces all rows and resets the button to
 * "Select All". The button's action is in SelectAllActionListener, which reaches the table and the
 * button through the static accessors.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import hec.rss.model.Element;

/** A wizard page listing elements with a check box each and a Select All / Clear All button. */
public class SelectElementsWizardPanel extends JPanel
{
	/**
	 * Index 1, "Select All", is the label a freshly filled list shows.
	 */
	static final String[] BUTTON_LABELS = {"Clear All", "Select All"};

	/** Rows of ElementRow: selected, name, type. */
	public class ElementTableModel extends AbstractTableModel
	{
		/**
		 * The outer panel reads and replaces these rows directly and fires the change events
		 * itself.
		 */
		final Vector<ElementRow> _rows = new Vector<>();

		@Override
		public int getRowCount() { return _rows.size(); }
		@Override
		public int getColumnCount() { return 3; }
		@Override
		public String getColumnName(int c) { return new String[] {"Select", "Name", "Type"}[c]; }
		@Override
		public Class<?> getColumnClass(int c) { return c == 0 ? Boolean.class : String.class; }
		@Override
		public boolean isCellEditable(int r, int c) { return c == 0; }

		@Override
		public Object getValueAt(int r, int c)
		{
			ElementRow row = _rows.get(r);
			switch (c)
			{
				case 0: return row.selected;
				case 1: return row.e.getName();
				// Column 2, and any higher index, shows the element type.
				default: return row.e.getElementType();
			}
		}

		@Override
		public void setValueAt(Object v, int r, int c)
		{
			if (c == 0)
			{
				// Anything but Boolean.TRUE clears the check, so a null or text value unchecks the
				// row.
				_rows.get(r).selected = Boolean.TRUE.equals(v);
				fireTableCellUpdated(r, c);
			}
		}
	}

	private final ElementTableModel _model = new ElementTableModel();
	private final JTable _elementTable = new JTable(_model);
	private final JButton _selectAllButton = new JButton(BUTTON_LABELS[1]);

	public SelectElementsWizardPanel()
	{
		super(new BorderLayout());
		add(new JScrollPane(_elementTable), BorderLayout.CENTER);
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p.add(_selectAllButton);
		add(p, BorderLayout.SOUTH);
		_selectAllButton.addActionListener(new SelectAllActionListener(this));
	}

	static JButton getSelectAllButton(SelectElementsWizardPanel p) { return p._selectAllButton; }
	static String[] getButtonLabels() { return BUTTON_LABELS; }
	static JTable getElementTable(SelectElementsWizardPanel p) { return p._elementTable; }

	public void setElements(List<? extends Element> elements)
	{
		_model._rows.clear();
		for (Element e : elements)
		{
			_model._rows.add(new ElementRow(_model, e));
		}
		// The rows were changed behind the model's back, so this event is what makes the table
		// show them.
		_model.fireTableDataChanged();
		_selectAllButton.setText(BUTTON_LABELS[1]);
	}

	public Vector<Element> getSelectedElements()
	{
		Vector<Element> v = new Vector<>();
		// Elements come back in row order; the Vector is empty when nothing is checked.
		for (ElementRow r : _model._rows)
		{
			if (r.selected)
			{
				v.add(r.e);
			}
		}
		return v;
	}
}
