/*
 * Provides a Swing editor for paired curve data: a one-row header table of per-curve labels sits
 * above a data table whose column 0 is the independent value and whose columns 1..n are the
 * dependent values. Header column i labels data column i, so adding or removing a column always
 * changes both tables, rebuilds their column groups and then copies the header table's column
 * widths onto the data table. fillPanel loads a PairedDataContainer into a new
 * PairedValuesExtTableModel and grows or shrinks the header table to the data table's column
 * count. savePanel commits pending edits and writes the values and header labels back out. Width
 * copies and relayouts are queued on the event thread so they run after Swing has laid out the
 * changed columns.
 */
package hec.rss.client;

import hec.client.ClientApp;
import hec.io.PairedDataContainer;
import hec.model.PairedValuesExt;
import hec.model.PairedValuesExtTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import rma.swing.EnabledJPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJTable;
import rma.swing.table.ColumnGroup;
import rma.swing.table.GroupableTableHeader;
import rma.swing.table.RmaTableModel;
import rma.swing.table.RmaTableModelInterface;
import rma.swing.table.UnitsHeaderRenderer;

public class PairedValuesTablePanel extends EnabledJPanel {
	private HeaderTable _headerTable = null;
	private DataTable _dataTable = null;
	private TableModelListener _tableListener = null;
	private ComponentAdapter _componentListener = null;
	private PropertyChangeListener _colWidthListener = null;
	/**
	 * Set to true while updateColumnWidths runs, and cleared only on a later event-queue turn, so
	 * events raised by the width changes still see it as true.
	 */
	private boolean _updatingColumns = false;
	private JButton _addButton = null;
	private JButton _removeButton = null;
	/**
	 * In each table, group 1 holds column 0 and group 2 holds every other column; groupColumns and
	 * regroupDataColumns refill the same group objects, so titles set through the setters are
	 * kept.
	 */
	private ColumnGroup _headerCg1;
	private ColumnGroup _headerCg2;
	private ColumnGroup _dataCg1;
	private ColumnGroup _dataCg2;
	private JPanel _buttonPanel = null;
	private AbstractAction _addAction, _removeAction;
	private int _dataTableXParamId;
	private int _dataTableYParamId;
	/**
	 * A value of -1 gives header columns 1..n a DDMMM date editor; any other value gives them a
	 * double editor.
	 */
	private int _headerTableParamId;
	/**
	 * When true, adding or removing a data column gives column 0 a DDMMM date editor and the
	 * remaining columns double editors.
	 */
	private boolean _isSeasonal;
	
	public PairedValuesTablePanel() {
		super();
		// Grid rows: the header pane in row 0, the data table's scroll pane in row 1 and the
		// button panel below them.
		setLayout(new GridBagLayout());
		
		buildTables();
	}

	private void buildTables() {
		// Four placeholder column names, so both tables start with the label or independent column
		// plus three curve columns.
		String[] headerData = {"1", "2", "3", "4"};
		_headerTable = new HeaderTable(this, headerData);
		// Paints the unused label cell at row 0, column 0 in the panel background.
		_headerTable.setCellBackground(0, 0, getBackground());
		_headerTable.setAddRemoveEnabled(false);
		_headerTable.removePopuMenuExportOptions();
		_headerTable.removePopuMenuFillOptions();
		_headerTable.removePopupMenuRowEditingOptions();
		_headerTable.removePopupMenuSumOptions();
		((GroupableTableHeader)_headerTable.getTableHeader()).setDrawTableColumnHeaders(false);
		
		_headerCg1 = new ColumnGroup(" ");
		_headerCg2 = new ColumnGroup("Season Start Day");
		_headerCg2.setHeaderRenderer(new UnitsHeaderRenderer());
		
		_headerTable.setUnitsHeaderRenderer(true);
		// Needs the header table's columns to exist, so it runs after the table is built.
		groupColumns(_headerTable, _headerCg1, _headerCg2);
		
		Vector<String> headerNames = new Vector<String>(1);
		headerNames.add("");
		_headerTable.getScrollPane().setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		_headerTable.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		_headerTable.setMlHeaderRenderer();
		// Adds the same five pixels as the data table further down, so rows in both tables are the
		// same height.
		_headerTable.setRowHeight(_headerTable.getRowHeight() + 5);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.weighty = 0.0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RmaInsets.INSETS5505;
		// sized to match the data table's column header plus one header row
		JScrollPane pane = new JScrollPane(_headerTable)
		{
			// Before _dataTable is assigned, the fallback adds the header's one-row height to
			// itself, e.g. a 21-pixel row gives 42.
			public Dimension getPreferredSize() {
				Dimension dim = _headerTable.getPreferredScrollableViewportSize();
				if(_dataTable != null) {
					dim = new Dimension(_dataTable.getScrollPane().getColumnHeader().getPreferredSize());
				}
				dim.height += _headerTable.getPreferredScrollableViewportSize().height;
				return dim;
			}

			// Minimum and maximum both equal the preferred size, so GridBagLayout never stretches
			// or squeezes this pane vertically.
			public Dimension getMaximumSize() {
				return getPreferredSize();
			}
			
			public Dimension getMinimumSize() {
				return getPreferredSize();
			}
		};
		add(pane, gbc);

		pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		// Created here but only registered on the data table's current model in addListeners.
		_tableListener = new PairedValuesTableListener(this);
		if (headerData == null) {
			_dataTable = new DataTable(this);
		} else {
			_dataTable = new DataTable(this, headerData);			
		}
		_dataCg1 = new ColumnGroup("Elev");
		_dataCg1.setHeaderRenderer(new UnitsHeaderRenderer());
		_dataCg2 = new ColumnGroup("Flow(cfs)");
		_dataCg2.setHeaderRenderer(new UnitsHeaderRenderer());
		
		groupColumns(_dataTable, _dataCg1, _dataCg2);
		_dataTable.setRowHeight(_dataTable.getRowHeight() + 5);
		_dataTable.setDoubleCellEditor();
		_dataTable.setUnitsHeaderRenderer(true);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RmaInsets.INSETS0505;
		// weighty is 1 only for this row, so the data table takes all spare vertical space.
		add(_dataTable.getScrollPane(), gbc);
		_dataTable.getScrollPane().setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		// The buttons must exist before addListeners, which installs the add and remove actions on
		// them.
		this.createButtonPanel();
		addListeners();
	}
	
	/**
	 * Removes every group from the header, puts column 0 in cg1 and columns 1..n-1 in cg2, then
	 * adds both groups back. It reads column 0 without checking, so the table needs at least one
	 * column; with exactly one column cg2 is left empty.
	 */
	private static void groupColumns(RmaJTable table, ColumnGroup cg1, ColumnGroup cg2) {
	    GroupableTableHeader header = (GroupableTableHeader) table.getTableHeader();
	    header.removeAllColumnGroups();
	    TableColumnModel cm = header.getColumnModel();
	    
	    cg1.clear();
	    cg1.add(cm.getColumn(0));
	    header.addColumnGroup(cg1);
	    
	    cg2.clear();
	    for(int i=1; i<cm.getColumnCount(); i++) {
	    	cg2.add(cm.getColumn(i));
	    }
	    header.addColumnGroup(cg2);
	}

	/**
	 * The panel has gridwidth REMAINDER with relative placement, so it takes the row below the
	 * data table, with the two buttons side by side and centred.
	 */
	private void createButtonPanel()
	{
		_buttonPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5555;
		add(_buttonPanel, gbc);

		_addButton = new JButton("Add Column");
		gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = 1;
		gbc.weightx = 0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		_buttonPanel.add(_addButton, gbc);
		
		_removeButton = new JButton("Remove Column");
		// setAction in addListeners then sets this button's enabled state from _removeAction.
		_removeButton.setEnabled(false);
		gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		_buttonPanel.add(_removeButton, gbc);
	}

	/**
	 * One-row table whose size methods all report a single row height and whose width follows the
	 * data table, so its columns line up above the data columns.
	 */
	class HeaderTable extends RmaJTable{
		private GroupableTableHeader _groupableHeader;
		public HeaderTable(Component instance) {
			super(instance);
		}
		
		public HeaderTable(Component instance, String[] data) {
			super(instance, data);
		}

		public Dimension getPreferredScrollableViewportSize() {
			Dimension d = super.getPreferredScrollableViewportSize();
			// Only the height is overridden; the width comes from the superclass.
			d.height = getRowHeight();	
			return d;
		}
		public Dimension getPreferredSize() {
			return getPreferredScrollableViewportSize();
		}
		
		public Dimension getMinimumSize() {
			return getPreferredScrollableViewportSize();
		}
		
		public boolean isCellEditable(int row, int col) {
			// Column 0 is the label column and is never editable; the other columns can be edited
			// only while the table is editable.
			return isEditable() && col > 0;
		}
		
		public Color getCellBackground(int row, int col) {
			Color c = super.getCellBackground(row, col);
			if (!isEditable()) {
				// A non-editable table takes the button panel's background, so the cells look
				// disabled.
				c = _buttonPanel.getBackground();
			}
			return c;
		}

		public Dimension getMaximumSize() {
			return getPreferredScrollableViewportSize();
		}
		
		public Dimension getSize() {
			return getPreferredScrollableViewportSize();
		}
		
		public int getWidth() {
			// setColumnWidths compares against this width, so header columns are scaled to fill
			// the data table's width.
			return _dataTable.getWidth();
		}

		public int getHeight() {
			return getRowHeight() + 1;
		}

		/**
		 * Fixes the viewport's minimum, maximum and preferred size to the one-row size.
		 */
		public JScrollPane createScrollPane() {
			JScrollPane sp = new JScrollPane();
			sp.getViewport().setMinimumSize(getPreferredScrollableViewportSize());
			sp.getViewport().setMaximumSize(getPreferredScrollableViewportSize());
			sp.getViewport().setPreferredSize(getPreferredScrollableViewportSize());
			return sp;
		}
		
		/**
		 * Only commits the pending edit; the header values are not erased.
		 */
		public void clearPerformed() {
			commitEdit(true);
		}
		
		/**
		 * Sets each column's width and minimum to the widest newline-separated line of its header
		 * text in the header font. If the total is less than the table width, every column is
		 * scaled by the same ratio: widths 20, 30 and 50 with a width of 300 give a ratio of 3 and
		 * widths 60, 90 and 150. The result is then copied to the data table.
		 */
		public void setColumnWidths() {
			TableColumnModel cm = getColumnModel();
			Font f = getTableHeader().getFont();
			FontMetrics fm = getTableHeader().getFontMetrics(f);
			double totalWidth = 0;
			for(int i=0; i<cm.getColumnCount(); i++) {
				TableColumn tc = cm.getColumn(i);
				Object o = tc.getHeaderValue();
				if (o == null) {
					// A missing header value is measured as one space, so the column is never
					// given zero width from a null.
					o = " ";
				}
				String text = o.toString();
				StringTokenizer st = new StringTokenizer(text, "\n");
				int w = 0;
				while(st.hasMoreTokens()) {
					w = Math.max(fm.stringWidth(st.nextToken()), w);
				}
				tc.setWidth(w);
				tc.setMinWidth(w);
				totalWidth += w;
			}
			if (totalWidth < getWidth()) {
				double ratio = getWidth() / totalWidth;
				for (int i=0; i<cm.getColumnCount(); i++) {
					TableColumn tc = cm.getColumn(i);
					tc.setWidth((int)(tc.getWidth() * ratio));
				}
			}
			PairedValuesTablePanel.this.updateColumnWidths();
		}
		
		/**
		 * Lazily builds a GroupableTableHeader on the current column model and installs it with
		 * setTableHeader, so later calls return the same header.
		 */
		public JTableHeader getTableHeader() {
	        if (_groupableHeader == null) {
	        	TableColumnModel cm = getColumnModel();
	            _groupableHeader = new GroupableTableHeader(cm);
	            _groupableHeader.setTable(this);
	            _groupableHeader.setDrawTableColumnHeaders(false);
	            setTableHeader(_groupableHeader);
	        }
	        return _groupableHeader;
	    }
	}

    class DataTable extends RmaJTable {
		private GroupableTableHeader _groupableHeader;
    	
		public DataTable(Component instance) {
			super(instance);
		}
		
		public DataTable(Component instance, String[] data) {
			super(instance, data);
		}

		/**
		 * Commits the pending edit, empties the model's data vector in place and fires a data
		 * change so the view drops all rows. When the vector is null, the change event is still
		 * fired.
		 */
		public void clearPerformed() {
			commitEdit(true);
			Vector v = ((RmaTableModelInterface)getModel()).getDataVector();
			if (v != null) {
				v.clear();
			}
			((AbstractTableModel)getModel()).fireTableDataChanged();
		}
		
		public void tableChanged(TableModelEvent e) {
			super.tableChanged(e);
			// A new row or column changes the data table's size, and the header pane takes its
			// preferred width from the data table's column header, so both must be laid out again.
			revalidate();
			repaint();
		}

		/**
		 * Unlike HeaderTable, this builds the header lazily but does not install it with
		 * setTableHeader.
		 */
		public JTableHeader getTableHeader() {
	        if (_groupableHeader == null) {
	        	TableColumnModel cm = getColumnModel();
	            _groupableHeader = new GroupableTableHeader(cm);
	            _groupableHeader.setTable(this);
	            _groupableHeader.setDrawTableColumnHeaders(false);
	        }
	        return _groupableHeader;
	    }
		
		public boolean isCellEditable(int row, int col) {
			// A cell is editable only if both the table-wide editable flag and the superclass
			// allow it.
			return isEditable() && super.isCellEditable(row, col);
		}
		
		public Color getCellBackground(int row, int col) {
			Color c = super.getCellBackground(row, col);
			if (!isEditable()) {
				c = _buttonPanel.getBackground();
			}
			return c;
		}
		
    }
    
	/**
	 * One component listener is shared by the header table, its header and this panel. The "model"
	 * property listener covers the model replacements made by fillPanel and clear, while
	 * _tableListener is added only to the model present now. The two actions are shared by the
	 * buttons and the popup items, so enabling or disabling an action affects each place it is
	 * used.
	 */
	protected void addListeners() {
		_componentListener = new ComponentResizeListener(this);
		_colWidthListener = new ColumnWidthListener(this);
		_headerTable.getTableHeader().addComponentListener(_componentListener);
		_headerTable.addComponentListener(_componentListener);
		this.addComponentListener(_componentListener);
		ModelChangeListener modelListener = new ModelChangeListener(this);
		_dataTable.addPropertyChangeListener("model", modelListener);
		_dataTable.getModel().addTableModelListener(_tableListener);
		// Sizes the header columns from their titles once the listeners are attached, and copies
		// those widths to the data table.
		_headerTable.setColumnWidths();
		
		_addAction = new AbstractAction("Add Column")
		{
			public void actionPerformed(ActionEvent e)
			{
				addColumn2();
			}
		};
		_removeAction = new AbstractAction("Remove Column")
		{
			public void actionPerformed(ActionEvent e)
			{
				removeSelectedColumn();
			}
		};
		
		_addButton.setAction(_addAction);
		_removeButton.setAction(_removeAction);
		_headerTable.addPopupItem(new JMenuItem(_addAction), 0);
		_headerTable.addPopupItem(new JMenuItem(_removeAction), 1);
		_headerTable.addPopupItem(new JPopupMenu.Separator(), 2);
		_dataTable.addPopupItem(new JMenuItem(_addAction), 0);
		_dataTable.addPopupItem(new JPopupMenu.Separator(), 2);
		_headerTable.getColumnModel().addColumnModelListener(new ColumnModelChangeListener(this));
	}
	private void updateRemoveActionEnabled() {
		// -1 means no selection and 0 is the label column, so only a curve column can be removed.
		_removeAction.setEnabled(_headerTable.getSelectedColumn() > 0);
	}
	
	/**
	 * Adds the header column before the data column so both stay at the same index; the width copy
	 * is queued to run after Swing has laid out the new columns.
	 */
	private void addColumn2() {
		addHeaderColumn();
		addDataColumn();
		EventQueue.invokeLater(this::refreshColumnWidthsAfterAdd);
	}
	
	/**
	 * The new column's model index is the model's current column count: with four model columns it
	 * gets index 4 and the title "4". It is added to the view first and then to the model, and the
	 * groups are rebuilt so it joins the dependent group.
	 */
	private void addDataColumn() {
		_dataTable.commitEdit(true);
		TableColumn tc = new TableColumn(_dataTable.getModel().getColumnCount());
		String s = String.valueOf(tc.getModelIndex());
		tc.setHeaderValue(s);
		_dataTable.addColumn(tc);
		
		((RmaTableModel)_dataTable.getModel()).addColumn(s);
		groupColumns(_dataTable, _dataCg1, _dataCg2);
		if(_isSeasonal) {
			_dataTable.setDateCellEditor(0, "DDMMM");
			for (int i=1; i<_dataTable.getColumnCount(); ++i) {
				_dataTable.setDoubleCellEditor(i);
			}
		}
		_dataTable.setDoubleCellEditor();
		
		_dataTable.revalidate();
		((RmaTableModel)_dataTable.getModel()).fireTableDataChanged();
	}
	
	/**
	 * Runs the same steps as addHeaderColumn count times, but rebuilds the groups and editors only
	 * once at the end; regroupDataColumns uses it to grow the header to the data table's column
	 * count.
	 */
	private void addHeaderColumns(int count) {
		_headerTable.commitEdit(true);
		for(int i=0; i<count; i++) {
			// The view's column count is used as the new model index, so the header's view and
			// model columns must stay the same length.
			TableColumn tc = new TableColumn(_headerTable.getColumnCount());
			String s = String.valueOf(tc.getModelIndex());
			tc.setHeaderValue(s);
			_headerTable.addColumn(tc);
			
			((RmaTableModel)_headerTable.getModel()).addColumn(s);
		}
		_headerTable.getTableHeader().revalidate();
		groupColumns(_headerTable, _headerCg1, _headerCg2);
		
		updateHeaderEditors();
		_headerTable.revalidate();
		((RmaTableModel)_headerTable.getModel()).fireTableDataChanged();
	}

	/**
	 * Skips column 0, because the label column gets no editor of its own.
	 */
	private void updateHeaderEditors() {
		for(int i=1; i<_headerTable.getColumnCount(); i++) {
			if(_headerTableParamId == -1) {
				_headerTable.setDateCellEditor(i, "DDMMM");
			}
			else {
				_headerTable.setDoubleCellEditor(i);
			}
		}
	}

	private void addHeaderColumn() {
		_headerTable.commitEdit(true);
		TableColumn tc = new TableColumn(_headerTable.getColumnCount());
		String s = String.valueOf(tc.getModelIndex());
		tc.setHeaderValue(s);
		_headerTable.addColumn(tc);
		_headerTable.getTableHeader().revalidate();
		
		((RmaTableModel)_headerTable.getModel()).addColumn(s);
		groupColumns(_headerTable, _headerCg1, _headerCg2);
		
		updateHeaderEditors();
		
		_headerTable.revalidate();
		((RmaTableModel)_headerTable.getModel()).fireTableDataChanged();
	}

	/**
	 * Removes the same index from both tables, because header column i labels data column i.
	 * Returns at once when nothing is selected or only the label column is selected.
	 */
	private void removeSelectedColumn() {
		int colIndex = _headerTable.getSelectedColumn();
		if(colIndex < 1) {return;}
		removeHeaderColumn(colIndex);
		removeDataColumn(colIndex);
		revalidate();
		SwingUtilities.invokeLater(this::refreshColumnWidthsAfterRemove);
        
	}
	
	private void removeDataColumn(int colIndex) {
		_dataTable.commitEdit(true);
		TableColumn tc = _dataTable.getColumnModel().getColumn(colIndex);
		_dataTable.getColumnModel().removeColumn(tc);
		// Removed from the dependent group before regrouping, so the group does not keep the
		// removed column.
		_dataCg2.remove(tc);
		
		((RmaTableModel)_dataTable.getModel()).removeColumn(colIndex);
		// Uses the view index as the model index, so it expects the data table's view and model
		// columns in the same order.
		groupColumns(_dataTable, _dataCg1, _dataCg2);
		if(_isSeasonal) {
			_dataTable.setDateCellEditor(0, "DDMMM");
			for (int i=1; i<_dataTable.getColumnCount(); ++i) {
				_dataTable.setDoubleCellEditor(i);
			}
		}
		_dataTable.setDoubleCellEditor();
		_dataTable.revalidate();
		((RmaTableModel)_dataTable.getModel()).fireTableDataChanged();
	}

	private void removeHeaderColumn(int colIndex) {
		_headerTable.commitEdit(true);
		TableColumn tc = _headerTable.getColumnModel().getColumn(colIndex);
		_headerTable.getColumnModel().removeColumn(tc);
		_headerCg2.remove(tc);
		
		((RmaTableModel)_headerTable.getModel()).removeColumn(colIndex);
		groupColumns(_headerTable, _headerCg1, _headerCg2);
		
		updateHeaderEditors();
		_headerTable.revalidate();
		((RmaTableModel)_headerTable.getModel()).fireTableDataChanged();
	}

	/**
	 * Resets every data column's minimum to 0 first, so a narrower header width is not clamped by
	 * the old minimum. Each data column is then pinned to its header column's width by setting
	 * width, preferred, maximum and minimum to the same value; header columns beyond the data
	 * table's count are skipped.
	 */
	public void updateColumnWidths() {
		_updatingColumns = true;
		try
		{
			TableColumnModel hCols = _headerTable.getColumnModel();
			TableColumnModel cols = _dataTable.getColumnModel();
			for(int i=0; i<cols.getColumnCount(); i++) {
				cols.getColumn(i).setMinWidth(0);
			}
			TableColumnModel tcm = _headerTable.getColumnModel();
			int count = cols.getColumnCount();
			for (int i=0; i<tcm.getColumnCount(); i++) {
				int w = tcm.getColumn(i).getWidth();
				if (i < count) {
					cols.getColumn(i).setWidth(w);
					cols.getColumn(i).setPreferredWidth(w);
					cols.getColumn(i).setMaxWidth(w);
					cols.getColumn(i).setMinWidth(w);
				}
			}
		}
		finally
		{
			// Queued rather than run at once, so events already raised by these width changes
			// still see the flag as true.
			EventQueue.invokeLater(this::clearUpdatingFlag);
		}
	}

	protected void tableHasChanged(TableModelEvent e) {
		e.getColumn();
	}

	public void setAddRemoveButtonsVisible(boolean isVisible) {
		_buttonPanel.setVisible(isVisible);
	}

	public void setHeaderTableHeader(String label) {
		_headerCg2.setHeaderValue(label);
	}

	/**
	 * Every header column, including column 0, gets the same parameter id; the editors are then
	 * switched between date and double to match.
	 */
	public void setHeaderTableParamId(int paramId) {
		_headerTableParamId = paramId;
		int[] ids = new int[_headerTable.getColumnCount()];
		Arrays.fill(ids, paramId);
		_headerTable.setColumnParameters(ids);
		updateHeaderEditors();
	}

	public void setDataTableIndependentHeader(String label) {
		_dataCg1.setHeaderValue(label);
	}

	/**
	 * Builds one id per data column: the new independent id in column 0 and the stored dependent
	 * id in the others. The ids are sent to the table and, for a PairedValuesExtTableModel, to the
	 * model as well.
	 */
	public void setDataTableIndependentParamId(int paramId) {
		_dataTableXParamId = paramId;
		int size = _dataTable.getColumnCount();
		int[] ids = new int[size];
		for (int i=1; i<ids.length; ++i)
		{
			ids[i] = _dataTableYParamId;
		}
		if (ids.length > 0) {
			ids[0] = paramId;
		}
		_dataTable.setColumnParameters(ids);
		if (_dataTable.getModel() instanceof PairedValuesExtTableModel)
		{
			((PairedValuesExtTableModel)_dataTable.getModel()).setColumnParameters(ids);
		}
	}

	public void setDataTableDependentHeader(String label) {
		_dataCg2.setHeaderValue(label);
	}

	/**
	 * Stores the dependent id before building the array, so a later setDataTableIndependentParamId
	 * reuses it for columns 1..n.
	 */
	public void setDataTableDependentParamId(int paramId) {
		_dataTableYParamId = paramId;
		int size = _dataTable.getColumnCount();
		int[] ids = new int[size];
		for (int i=1; i<ids.length; ++i)
		{
			ids[i] = paramId;
		}
		ids[0] = _dataTableXParamId;
		_dataTable.setColumnParameters(ids);
		if (_dataTable.getModel() instanceof PairedValuesExtTableModel)
		{
			((PairedValuesExtTableModel)_dataTable.getModel()).setColumnParameters(ids);
		}
	}

	/**
	 * Commits both tables, then stores the model's values into a new PairedValuesExt in the
	 * workspace unit system. Only a PairedValuesExtTableModel gives a result; after clear() the
	 * model is a plain RmaTableModel and the method returns null.
	 */
	public PairedDataContainer savePanel() {
		_headerTable.commitEdit(true);
		_dataTable.commitEdit(true);
		Object obj = _dataTable.getModel();
		if (obj instanceof PairedValuesExtTableModel) {
			PairedValuesExt pv = new PairedValuesExt();
			pv.setUnitSystem(ClientApp.Workspace().getUnitSystem());
			PairedValuesExtTableModel ptm = (PairedValuesExtTableModel)obj;
			// Empty dependent cells are saved as undefined values and not dropped.
			ptm.setSaveEmptyYAsUndefined(true);
			ptm.storeData(pv);
			PairedDataContainer pdc = pv.getPairedDataContainer();
			pdc.labelsUsed = true;
			// One label per curve; the header's label column 0 has no entry.
			pdc.labels = new String[pdc.numberCurves];
			if(pdc.labels.length > 0) {
				// Header column i labels curve i-1; header column 0 is the label column and is not
				// saved. A number typed in a header (its editor stores a Double) is kept as its text.
				for (int i=1; i<_headerTable.getColumnCount(); ++i) {
					pdc.labels[i-1] = Objects.toString(_headerTable.getValueAt(0, i), null);
				}
			}
			return pdc;
		}
		return null;
	}

	/**
	 * Works in two passes. It first builds four placeholder rows with one dependent value per
	 * curve in pv (two when pv is null), installs that model and fits the header columns to it.
	 * When pv is given, it then loads pv's values into a second model and copies its labels into
	 * header columns 1..n. For example, a pv with three curves gives four data columns, and the
	 * header is resized to four columns.
	 */
	public void fillPanel(PairedDataContainer pv, int headerParamId, int xParamId,
			int yParamId) {
		_headerTable.clearAll();
		_dataTable.deleteCells();
		_dataTableXParamId = xParamId;
		_dataTableYParamId = yParamId;
		// Stored before the model is built, because the setters and the header editors read these
		// fields.
		_headerTableParamId = headerParamId;
		if (pv == null) {
			_dataTable.appendRow();
			_dataTable.appendRow();
			_dataTable.appendRow();
			_dataTable.appendRow();
		}
		PairedValuesExt pvExt = new PairedValuesExt();
		pvExt.setUnitSystem(ClientApp.Workspace().getUnitSystem());
		pvExt.setParamXId(_dataTableXParamId);
		pvExt.setParamYId(_dataTableYParamId);
		pvExt.setParamZId(_headerTableParamId);
		List<Double> doubles = new ArrayList<Double>();
		
		if(pv != null && pv.getYOridnates() != null) {
			for(int i=0; i<pv.getYOridnates().length; i++) {
				doubles.add(Double.NEGATIVE_INFINITY);
			}
		}
		else {
			doubles.add(Double.NEGATIVE_INFINITY);
			doubles.add(Double.NEGATIVE_INFINITY);
		}
		
		pvExt.addPair(Double.NEGATIVE_INFINITY, doubles.stream().mapToDouble(Double::doubleValue).toArray());
		pvExt.addPair(Double.NEGATIVE_INFINITY, doubles.stream().mapToDouble(Double::doubleValue).toArray());
		pvExt.addPair(Double.NEGATIVE_INFINITY, doubles.stream().mapToDouble(Double::doubleValue).toArray());
		pvExt.addPair(Double.NEGATIVE_INFINITY, doubles.stream().mapToDouble(Double::doubleValue).toArray());
		// One blank title and one editable flag for each curve, plus one for the independent
		// column 0.
		String[] labels = new String[pvExt.getNumberCurves() + 1];
		Arrays.fill(labels, " ");
		boolean[] editable = new boolean[pvExt.getNumberCurves() + 1];
		Arrays.fill(editable, true);
		PairedValuesExtTableModel ptm = new PairedValuesExtTableModel(labels, pvExt, editable);
		_dataTable.setModel(ptm);
		// clearAll emptied the header table, so its single label row is added back here.
		_headerTable.appendRow();
		// Rebuilds the data groups for the new model's columns and grows or shrinks the header
		// table to match.
		regroupDataColumns();
		
		if(pv != null) {
			pvExt.clearValues();
			// The y units are trimmed before setData copies them into pvExt.
			pv.yunits = pv.yunits.trim();
			pvExt.setData(pv);
			// A new model is built from the filled pvExt, so the data table's columns are rebuilt
			// and must be regrouped again.
			ptm = new PairedValuesExtTableModel(labels, pvExt, editable);
			_dataTable.setModel(ptm);
			regroupDataColumns();
			if (pv.labelsUsed) {
				int i = 0;
				int columnCount = _headerTable.getColumnCount() - 1;
				// Extra labels beyond the header's curve columns are ignored; with fewer labels,
				// the remaining header cells keep their current values.
				while (i < pv.labels.length && i < columnCount) {
					_headerTable.setValueAt(pv.labels[i], 0, i + 1);
					i++;
				}
			}
		}
		_dataTable.getPreferredScrollableViewportSize().setSize(
			_dataTable.getPreferredScrollableViewportSize().width - 5, 10 * _dataTable.getRowHeight());
		// Queued after the width update that regroupDataColumns queued, so the tables are laid out
		// after their columns have been resized.
		SwingUtilities.invokeLater(this::relayoutTables);
	}
	
    /**
     * Passes the state down to both tables, which switch editability and background from their
     * editable state.
     */
    public void setEnabled(boolean val) {
		super.setEnabled(val);
		_dataTable.setEnabled(val);
		_headerTable.setEnabled(val);
	}
    
    /**
     * setModel creates new columns, so both data groups are refilled from the current column
     * model. The header is then grown, or shrunk one last column at a time, to the data table's
     * count: data 4 and header 6 removes header columns 5 and then 4.
     */
    private void regroupDataColumns() {
		TableColumnModel cm = _dataTable.getColumnModel();
		_dataCg1.clear();
		_dataCg1.add(cm.getColumn(0));
		_dataCg2.clear();
		for(int i=1; i<cm.getColumnCount(); i++) {
			_dataCg2.add(cm.getColumn(i));
		}
		if(_dataTable.getColumnCount() > _headerTable.getColumnCount()) {
			addHeaderColumns(_dataTable.getColumnCount() - _headerTable.getColumnCount());
		}
		else if (_dataTable.getColumnCount() < _headerTable.getColumnCount()) {
			while(_dataTable.getColumnCount() < _headerTable.getColumnCount()) {
				removeHeaderColumn(_headerTable.getColumnCount() - 1);
			}
		}
		EventQueue.invokeLater(this::queueColumnWidthUpdate);
	}
    
    /**
     * Replaces both models with plain RmaTableModels (three data columns with ten rows, and two
     * header columns with one row) without regrouping or copying widths.
     */
    public void clear() {
    	RmaTableModel dataModel = new RmaTableModel(new String[] {"", "", ""});
    	_dataTable.setModel(dataModel);
		_dataTable.appendRows(10);
		_headerTable.setModel(new RmaTableModel(new String[] {"", ""}));
		_headerTable.appendRow();
    }
    
    /**
     * Commits pending edits in both tables, header first.
     */
    public void commitEdit(boolean b) {
    	_headerTable.commitEdit(b);
    	_dataTable.commitEdit(b);
    }
    
    private void queueColumnWidthUpdate() {
    	updateColumnWidths();
    }

	/**
	 * Lays out both tables first, then revalidates and repaints each.
	 */
	private void relayoutTables() {
		_headerTable.doLayout();
		_dataTable.doLayout();
		_headerTable.revalidate();
		_headerTable.repaint();
		_dataTable.revalidate();
		_dataTable.repaint();
	}
	
	private void clearUpdatingFlag() {
		_updatingColumns = false;
	}
	
	/**
	 * Queued by removeSelectedColumn, so the width copy sees the column models after the removal.
	 */
	private void refreshColumnWidthsAfterRemove() {
		updateColumnWidths();
	}
	
	/**
	 * Queued by addColumn2, so the width copy includes the newly added columns.
	 */
	private void refreshColumnWidthsAfterAdd() {
		updateColumnWidths();
	}
}
