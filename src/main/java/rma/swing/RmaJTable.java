package rma.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import hec.data.Parameter;
import rma.services.ServiceLookup;
import rma.swing.table.RmaTableModel;
import rma.swing.table.RmaTableSorter;
import rma.swing.table.UnitsHeaderRenderer;
import rma.util.RMAConst;
import rma.util.RMAUtil;

/**
 * A JTable on an RmaTableModel with cell access by (row, column), per cell and per column
 * editors, enable flags and backgrounds, copy/paste of tab separated text (Ctrl+C, Ctrl+V),
 * a popup menu for row editing and sums, and export/print of its contents. An edit marks the
 * enclosing Modifiable (of the parent given to the constructor) modified. A table that is not
 * enabled cannot be edited, but a click still selects its rows.
 */
public class RmaJTable extends JTable
{
	private final Component _parent;
	private JScrollPane _scrollPane;
	private boolean _pasteAddsRows;
	private boolean _addRemoveEnabled = true;
	private boolean _popupEnabled = true;
	private boolean _editable = true;
	private int _precision = -1;
	private int[] _columnParameters;
	private final Map<Long, TableCellEditor> _cellEditors = new HashMap<>();
	private final Map<Long, Boolean> _cellEnabled = new HashMap<>();
	private final Map<Long, Color> _cellBackground = new HashMap<>();
	private final Map<Integer, Boolean> _columnEnabled = new HashMap<>();
	private final Map<Integer, Color> _columnBackground = new HashMap<>();
	private final Map<Integer, Integer> _alignment = new HashMap<>();
	private final JPopupMenu _popup = new JPopupMenu();
	private final JMenuItem _insertRowItem = new JMenuItem("Insert Row");
	private final JMenuItem _addRowItem = new JMenuItem("Add Row");
	private final JMenuItem _deleteRowItem = new JMenuItem("Delete Rows");
	private final JMenuItem _sumItem = new JMenuItem("Sum Selected");

	public RmaJTable()
	{
		this(null, new String[0]);
	}

	public RmaJTable(Component parent)
	{
		this(parent, new String[0]);
	}

	public RmaJTable(Component parent, String[] columnLabels)
	{
		super(new RmaTableModel(columnLabels == null ? new String[0] : columnLabels));
		_parent = parent;
		setSurrendersFocusOnKeystroke(true);
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		registerKeys();
		buildPopup();
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				selectWhenDisabled(e);
			}
		});
	}

	/** An edit of the data (not of the columns) marks the parent modified. */
	@Override
	public void tableChanged(javax.swing.event.TableModelEvent e)
	{
		super.tableChanged(e);
		if (_parent != null && e != null && e.getFirstRow() != javax.swing.event.TableModelEvent.HEADER_ROW)
		{
			markModified();
		}
	}

	private void markModified()
	{
		if (_parent instanceof rma.lang.Modifiable)
		{
			((rma.lang.Modifiable) _parent).setModified(true);
		}
		else
		{
			RMAUtil.setParentModified(_parent);
		}
	}

	private static long key(int row, int col)
	{
		return ((long) row << 32) | (col & 0xffffffffL);
	}

	/** The scroll pane that shows this table (made on the first call). */
	public JScrollPane getScrollPane()
	{
		if (_scrollPane == null)
		{
			_scrollPane = new JScrollPane(this);
		}
		return _scrollPane;
	}

	/** True when the selection model has any selected row. */
	public static boolean rowsSelected(ListSelectionModel model)
	{
		return model != null && !model.isSelectionEmpty();
	}

	// ---- cells and rows ----

	public Object getCell(int row, int col)
	{
		return getValueAt(row, col);
	}

	public void setCell(Object value, int row, int col)
	{
		setValueAt(value, row, col);
	}

	public int getNumRows()
	{
		return getRowCount();
	}

	public void setNumRows(int rows)
	{
		commitEdit(false);
		TableModel m = rowModel();
		if (m instanceof DefaultTableModel)
		{
			((DefaultTableModel) m).setRowCount(rows);
		}
		for (int n = m.getRowCount(); n < rows && addModelRow(m); n++)
		{
		}
	}

	/** The model that holds the rows: a sorter's own model, else the table's. */
	private TableModel rowModel()
	{
		TableModel m = getModel();
		return m instanceof RmaTableSorter ? ((RmaTableSorter) m).getModel() : m;
	}

	/** Adds an empty row to a model other than a DefaultTableModel by its addRow(); false when it has none. */
	private static boolean addModelRow(TableModel m)
	{
		try
		{
			m.getClass().getMethod("addRow").invoke(m);
			return true;
		}
		catch (ReflectiveOperationException e)
		{
			return false;
		}
	}

	public void setNumColumns(int cols)
	{
		commitEdit(false);
		if (getModel() instanceof DefaultTableModel)
		{
			((DefaultTableModel) getModel()).setColumnCount(cols);
		}
	}

	/** The column's label, with "%S" replaced by the units of the column's parameter (see getUnitsLabel). */
	public String getColumnLabel(int col)
	{
		return getUnitsLabel(getModel().getColumnName(col), col);
	}

	/**
	 * The text with "%S" replaced by the units of model column col's parameter (setColumnParameters)
	 * in the unit system of the table's RmaTableModel (the display unit system for other models),
	 * as in plot axis names. Without a parameter for the column the text is returned as it is.
	 */
	public String getUnitsLabel(String text, int col)
	{
		if (text == null || !text.contains("%S") || _columnParameters == null || col < 0 || col >= _columnParameters.length)
		{
			return text;
		}
		TableModel m = rowModel();
		int unitSystem = m instanceof RmaTableModel ? ((RmaTableModel) m).getUnitSystem()
			: ServiceLookup.getUnitsDisplayService().getDisplayUnitsSystem();
		return text.replace("%S", Parameter.getUnitsStringForSystem(_columnParameters[col], unitSystem));
	}

	/** Adds a row holding values at the end. */
	public void appendRow(Vector<?> values)
	{
		TableModel m = rowModel();
		if (m instanceof DefaultTableModel)
		{
			// a row wider than the model widens it first (addRow cuts a row to the column count)
			if (values.size() > m.getColumnCount())
			{
				((DefaultTableModel) m).setColumnCount(values.size());
			}
			((DefaultTableModel) m).addRow(values);
		}
		else if (addModelRow(m))
		{
			for (int c = 0; c < values.size() && c < m.getColumnCount(); c++)
			{
				m.setValueAt(values.get(c), m.getRowCount() - 1, c);
			}
		}
	}

	/** Adds an empty row at the end. */
	public void appendRow()
	{
		appendRows(1);
	}

	/** Adds count empty rows at the end. */
	public void appendRows(int count)
	{
		for (int i = 0; i < count; i++)
		{
			appendRow(new Vector<>());
		}
	}

	/** Removes every row (an edit in progress is dropped). */
	public void deleteCells()
	{
		if (isEditing())
		{
			getCellEditor().cancelCellEditing();
		}
		_cellEditors.clear();
		_cellEnabled.clear();
		_cellBackground.clear();
		setNumRows(0);
	}

	/** The values of a column, top to bottom, without the empty (null or "") cells. */
	public Vector<Object> getColumnData(int col)
	{
		Vector<Object> v = new Vector<>();
		for (int r = 0; r < getRowCount(); r++)
		{
			Object o = getValueAt(r, col);
			if (o != null && !"".equals(o.toString()))
			{
				v.add(o);
			}
		}
		return v;
	}

	/** The selected rows, each as a Vector of its cells in model order. */
	public Vector<Vector<Object>> getSelectedRowsVector()
	{
		Vector<Vector<Object>> rows = new Vector<>();
		TableModel m = getModel();
		for (int r : getSelectedRows())
		{
			int mr = convertRowIndexToModel(r);
			Vector<Object> row = new Vector<>();
			for (int c = 0; c < m.getColumnCount(); c++)
			{
				row.add(m.getValueAt(mr, c));
			}
			rows.add(row);
		}
		return rows;
	}

	/**
	 * Ends an edit in progress. stop true ends it keeping the typed value; false keeps the value
	 * too, but drops it when the editor cannot give one.
	 */
	public void commitEdit(boolean stop)
	{
		if (!isEditing())
		{
			return;
		}
		TableCellEditor ed = getCellEditor();
		if (!ed.stopCellEditing() && !stop)
		{
			ed.cancelCellEditing();
		}
	}

	/** Selects the cell and scrolls to it, as a click would (see JTable.changeSelection). */
	public void updateSelection(int row, int col, boolean toggle, boolean extend)
	{
		changeSelection(row, col, toggle, extend);
	}

	// ---- enable and background ----

	public void setEditable(boolean editable)
	{
		commitEdit(true);
		_editable = editable;
	}

	/** False while the table or its cells are not editable, or the table is not enabled. */
	public boolean isEditable()
	{
		return _editable && isEnabled();
	}

	/**
	 * Swing ignores clicks on a table that is not enabled; here a left click still selects its
	 * rows (as in a list whose rows are picked for other actions), while isEditable keeps its
	 * cells from being edited.
	 */
	private void selectWhenDisabled(MouseEvent e)
	{
		int row = rowAtPoint(e.getPoint());
		int col = columnAtPoint(e.getPoint());
		if (!isEnabled() && javax.swing.SwingUtilities.isLeftMouseButton(e) && row >= 0 && col >= 0)
		{
			changeSelection(row, col, e.isControlDown(), e.isShiftDown());
		}
	}

	public void setCellEnabled(boolean enabled, int row, int col)
	{
		_cellEnabled.put(key(row, col), enabled);
		repaint();
	}

	public boolean isCellEnabled(int row, int col)
	{
		Boolean b = _cellEnabled.get(key(row, col));
		if (b != null)
		{
			return b;
		}
		return _columnEnabled.getOrDefault(col, Boolean.TRUE);
	}

	public void setColumnEnabled(boolean enabled, int col)
	{
		_columnEnabled.put(col, enabled);
		repaint();
	}

	@Override
	public boolean isCellEditable(int row, int col)
	{
		return isEditable() && isCellEnabled(row, col) && super.isCellEditable(row, col);
	}

	public void setCellBackground(int row, int col, Color color)
	{
		_cellBackground.put(key(row, col), color);
		repaint();
	}

	public void setColumnBackground(int col, Color color)
	{
		_columnBackground.put(col, color);
		repaint();
	}

	/** The background a cell is painted with: its own, else its column's, else the table's. */
	public Color getCellBackground(int row, int col)
	{
		Color c = _cellBackground.get(key(row, col));
		if (c == null)
		{
			c = _columnBackground.get(col);
		}
		if (c == null && !isCellEnabled(row, col))
		{
			c = Color.lightGray;
		}
		return c == null ? getBackground() : c;
	}

	/** Alignment (SwingConstants.LEFT, RIGHT, CENTER) of a column's text. */
	public void setHorizontalAlignment(int alignment, int col)
	{
		_alignment.put(col, alignment);
		repaint();
	}

	/** Decimal places shown for numbers; negative shows them as they are. */
	public void setPrecision(int precision)
	{
		_precision = precision;
		repaint();
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col)
	{
		Component c = super.prepareRenderer(renderer, row, col);
		if (!isCellSelected(row, col))
		{
			c.setBackground(getCellBackground(row, col));
		}
		if (c instanceof JLabel)
		{
			JLabel l = (JLabel) c;
			Object v = getValueAt(row, col);
			Integer align = _alignment.get(col);
			if (align != null)
			{
				l.setHorizontalAlignment(align);
			}
			if (v instanceof Double || v instanceof Float)
			{
				double d = ((Number) v).doubleValue();
				l.setText(!RMAConst.isValidValue(d) ? "" : formatNumber(d));
				if (align == null)
				{
					l.setHorizontalAlignment(SwingConstants.RIGHT);
				}
			}
		}
		return c;
	}

	private String formatNumber(double d)
	{
		if (_precision < 0)
		{
			return String.valueOf(d);
		}
		StringBuilder p = new StringBuilder("0");
		if (_precision > 0)
		{
			p.append('.');
			for (int i = 0; i < _precision; i++)
			{
				p.append('0');
			}
		}
		return new DecimalFormat(p.toString()).format(d);
	}

	// ---- columns ----

	public void setColumnWidths(int[] widths)
	{
		for (int i = 0; i < widths.length && i < getColumnModel().getColumnCount(); i++)
		{
			getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
		}
	}

	/** Shows (at width) or hides (width 0) a column of the view. */
	public void setColumnVisible(int col, boolean visible, int width)
	{
		if (col < 0 || col >= getColumnModel().getColumnCount())
		{
			return;
		}
		TableColumn tc = getColumnModel().getColumn(col);
		int w = visible ? width : 0;
		tc.setMinWidth(0);
		tc.setMaxWidth(visible ? Integer.MAX_VALUE : 0);
		tc.setPreferredWidth(w);
		tc.setWidth(w);
		tc.setResizable(visible);
	}

	/** The parameter id of each column, for headers that show units. */
	public void setColumnParameters(int[] ids)
	{
		_columnParameters = ids == null ? null : ids.clone();
		getTableHeader().repaint();
	}

	public int[] getColumnParameters()
	{
		return _columnParameters == null ? null : _columnParameters.clone();
	}

	/** Headers whose labels may hold '\n' for several lines. */
	public void setMlHeaderRenderer()
	{
		TableCellRenderer r = (t, value, sel, focus, row, col) -> {
			JLabel l = (JLabel) new DefaultTableCellRenderer().getTableCellRendererComponent(t, null, sel, focus, row, col);
			String text = value == null ? "" : value.toString();
			l.setText("<html><center>" + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</center></html>");
			l.setHorizontalAlignment(SwingConstants.CENTER);
			l.setBorder(javax.swing.UIManager.getBorder("TableHeader.cellBorder"));
			return l;
		};
		for (int i = 0; i < getColumnModel().getColumnCount(); i++)
		{
			getColumnModel().getColumn(i).setHeaderRenderer(r);
		}
	}

	/** Headers drawn by a UnitsHeaderRenderer (label over units). */
	public void setUnitsHeaderRenderer()
	{
		UnitsHeaderRenderer r = new UnitsHeaderRenderer();
		for (int i = 0; i < getColumnModel().getColumnCount(); i++)
		{
			getColumnModel().getColumn(i).setHeaderRenderer(r);
		}
	}

	/** With true, headers drawn by a UnitsHeaderRenderer; with false, the default headers. */
	public void setUnitsHeaderRenderer(boolean units)
	{
		if (units)
		{
			setUnitsHeaderRenderer();
			return;
		}
		for (int i = 0; i < getColumnModel().getColumnCount(); i++)
		{
			getColumnModel().getColumn(i).setHeaderRenderer(null);
		}
	}

	// ---- editors ----

	@Override
	public TableCellEditor getCellEditor(int row, int col)
	{
		TableCellEditor ed = _cellEditors.get(key(row, convertColumnIndexToModel(col)));
		return ed != null ? ed : super.getCellEditor(row, col);
	}

	private void setColumnEditor(int col, TableCellEditor ed)
	{
		if (col >= 0 && col < getColumnModel().getColumnCount())
		{
			getColumnModel().getColumn(col).setCellEditor(ed);
		}
	}

	/** A combo of items edits every cell of the column. */
	public RmaJComboBox<Object> setComboBoxEditor(int col, Vector<?> items)
	{
		RmaJComboBox<Object> combo = new RmaJComboBox<>(new Vector<Object>(items));
		setColumnEditor(col, new DefaultCellEditor(combo));
		return combo;
	}

	/** A combo of items edits the one cell (row, col); the combo is returned. */
	public RmaJComboBox<Object> setComboBoxRowEditor(int row, int col, Vector<?> items)
	{
		RmaJComboBox<Object> combo = new RmaJComboBox<>(new Vector<Object>(items));
		setComboBoxCellEditor(row, col, combo);
		return combo;
	}

	public void setComboBoxCellEditor(int row, int col, JComboBox<?> combo)
	{
		_cellEditors.put(key(row, col), new DefaultCellEditor(combo));
	}

	public void setDoubleCellEditor(int col)
	{
		setDoubleCellEditor(col, true);
	}

	/** Every column takes numbers. */
	public void setDoubleCellEditor()
	{
		for (int c = 0; c < getColumnModel().getColumnCount(); c++)
		{
			setDoubleCellEditor(c, true);
		}
	}

	/** Cells of the column take numbers; emptyOk lets an empty cell through (as null). */
	public void setDoubleCellEditor(int col, boolean emptyOk)
	{
		setColumnEditor(col, new ParsingEditor(s -> Double.valueOf(s), emptyOk));
	}

	public void setDoubleEditorForCell(int row, int col)
	{
		_cellEditors.put(key(row, col), new ParsingEditor(s -> Double.valueOf(s), true));
	}

	public void setIntegerEditorForCell(int row, int col)
	{
		_cellEditors.put(key(row, col), new ParsingEditor(s -> Integer.valueOf(s), true));
	}

	/** Cells of the column take dates in format (kept as the typed text, checked). */
	public void setDateCellEditor(int col, String format)
	{
		setColumnEditor(col, dateEditor(format, true));
	}

	public void setDateEditorForCell(int row, int col, String format, boolean emptyOk)
	{
		_cellEditors.put(key(row, col), dateEditor(format, emptyOk));
	}

	public void setTimeEditorForCell(int row, int col)
	{
		_cellEditors.put(key(row, col), dateEditor("HHmm", true));
	}

	public void setDateTimeEditorForCell(int row, int col)
	{
		_cellEditors.put(key(row, col), dateEditor("ddMMMyyyy HHmm", true));
	}

	private static ParsingEditor dateEditor(String format, boolean emptyOk)
	{
		// "DDMMM" style patterns mean day of month, not day of year.
		String f = format.replace("DD", "dd");
		return new ParsingEditor(s -> {
			SimpleDateFormat fmt = new SimpleDateFormat(f);
			fmt.setLenient(false);
			try
			{
				Date d = fmt.parse(s);
				return fmt.format(d);
			}
			catch (ParseException e)
			{
				throw new IllegalArgumentException(e);
			}
		}, emptyOk);
	}

	/** A text editor that accepts only text its parser takes; the parsed value is stored. */
	private static final class ParsingEditor extends DefaultCellEditor
	{
		private final java.util.function.Function<String, Object> _parser;
		private final boolean _emptyOk;
		private Object _value;

		ParsingEditor(java.util.function.Function<String, Object> parser, boolean emptyOk)
		{
			super(new JTextField());
			_parser = parser;
			_emptyOk = emptyOk;
			setClickCountToStart(1);
		}

		@Override
		public boolean stopCellEditing()
		{
			String s = ((JTextField) getComponent()).getText().trim();
			try
			{
				if (s.isEmpty())
				{
					if (!_emptyOk)
					{
						return false;
					}
					_value = null;
				}
				else
				{
					_value = _parser.apply(s);
				}
			}
			catch (RuntimeException e)
			{
				((JComponent) getComponent()).setBorder(javax.swing.BorderFactory.createLineBorder(Color.red));
				return false;
			}
			((JComponent) getComponent()).setBorder(null);
			return super.stopCellEditing();
		}

		@Override
		public Object getCellEditorValue()
		{
			return _value;
		}
	}

	// ---- copy and paste ----

	public void setPasteAddsRows(boolean adds)
	{
		_pasteAddsRows = adds;
	}

	private void registerKeys()
	{
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_V, java.awt.event.InputEvent.CTRL_DOWN_MASK), "rmaPaste");
		getActionMap().put("rmaPaste", new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					Object data = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
					paste(data == null ? "" : data.toString());
				}
				catch (java.awt.datatransfer.UnsupportedFlavorException | IOException | IllegalStateException ex)
				{
					Toolkit.getDefaultToolkit().beep();
				}
			}
		});
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_C, java.awt.event.InputEvent.CTRL_DOWN_MASK), "rmaCopy");
		getActionMap().put("rmaCopy", new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				StringSelection s = new StringSelection(copySelection());
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(s, s);
			}
		});
	}

	/** The selected cells as tab separated lines. */
	String copySelection()
	{
		StringBuilder sb = new StringBuilder();
		for (int r : getSelectedRows())
		{
			int[] cols = getSelectedColumns();
			for (int i = 0; i < cols.length; i++)
			{
				Object v = getValueAt(r, cols[i]);
				sb.append(i > 0 ? "\t" : "").append(v == null ? "" : v);
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	/**
	 * Pastes tab separated lines from the selected cell (or the top left) on, cell by cell through
	 * pasteCell. Rows are added when setPasteAddsRows(true); else lines past the end are dropped.
	 * @return the number of cells that were refused
	 */
	public int paste(String text)
	{
		commitEdit(true);
		int row0 = Math.max(0, getSelectedRow());
		int col0 = Math.max(0, getSelectedColumn());
		int failed = 0;
		String[] lines = text.split("\r?\n");
		for (int i = 0; i < lines.length; i++)
		{
			int row = row0 + i;
			if (row >= getRowCount())
			{
				if (!_pasteAddsRows)
				{
					break;
				}
				appendRows(row - getRowCount() + 1);
			}
			String[] cells = lines[i].split("\t", -1);
			for (int j = 0; j < cells.length && col0 + j < getColumnCount(); j++)
			{
				int col = col0 + j;
				if (!isCellEditable(row, col))
				{
					failed++;
					continue;
				}
				failed += pasteCell(cells[j], row, col) == 0 ? 0 : 1;
			}
		}
		return failed;
	}

	/**
	 * Puts pasted text into a cell: a number where the column holds numbers, else the text.
	 * @return 0 when the cell took it, else non zero
	 */
	protected int pasteCell(String text, int row, int col)
	{
		String t = text.trim();
		Object old = getValueAt(row, col);
		Class<?> cls = getColumnClass(col);
		try
		{
			if (t.isEmpty())
			{
				setValueAt(null, row, col);
			}
			else if (old instanceof Number || Number.class.isAssignableFrom(cls))
			{
				setValueAt(old instanceof Integer || cls == Integer.class ? (Object) Integer.valueOf(t) : (Object) Double.valueOf(t), row, col);
			}
			else
			{
				setValueAt(t, row, col);
			}
			return 0;
		}
		catch (NumberFormatException e)
		{
			return 1;
		}
	}

	// ---- popup menu ----

	private void buildPopup()
	{
		_insertRowItem.addActionListener(e -> {
			int r = Math.max(0, getSelectedRow());
			if (getModel() instanceof DefaultTableModel)
			{
				((DefaultTableModel) getModel()).insertRow(Math.min(r, getRowCount()), new Vector<>());
			}
		});
		_addRowItem.addActionListener(e -> appendRows(1));
		_deleteRowItem.addActionListener(e -> deleteSelectedRows());
		_sumItem.addActionListener(e -> javax.swing.JOptionPane.showMessageDialog(this, "Sum: " + sumSelected()));
		_popup.add(_insertRowItem);
		_popup.add(_addRowItem);
		_popup.add(_deleteRowItem);
		_popup.addSeparator();
		_popup.add(_sumItem);
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				maybePopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				maybePopup(e);
			}
		});
	}

	private void maybePopup(MouseEvent e)
	{
		if (e.isPopupTrigger() && _popupEnabled && _popup.getComponentCount() > 0)
		{
			boolean rowEdit = _addRemoveEnabled && isEditable();
			_insertRowItem.setEnabled(rowEdit);
			_addRowItem.setEnabled(rowEdit);
			_deleteRowItem.setEnabled(rowEdit && getSelectedRowCount() > 0);
			_popup.show(this, e.getX(), e.getY());
		}
	}

	private void deleteSelectedRows()
	{
		commitEdit(false);
		int[] rows = getSelectedRows();
		if (getModel() instanceof DefaultTableModel)
		{
			for (int i = rows.length - 1; i >= 0; i--)
			{
				((DefaultTableModel) getModel()).removeRow(convertRowIndexToModel(rows[i]));
			}
		}
	}

	/** Sum of the numbers in the selected cells. */
	double sumSelected()
	{
		double sum = 0;
		for (int r : getSelectedRows())
		{
			for (int c : getSelectedColumns())
			{
				Object v = getValueAt(r, c);
				if (v instanceof Number && RMAConst.isValidValue(((Number) v).doubleValue()))
				{
					sum += ((Number) v).doubleValue();
				}
			}
		}
		return sum;
	}

	/** Whether rows may be added and removed from the popup menu. */
	public void setAddRemoveEnabled(boolean enabled)
	{
		_addRemoveEnabled = enabled;
	}

	public void setPopupMenuEnabled(boolean enabled)
	{
		_popupEnabled = enabled;
	}

	public void removePopupMenuRowEditingOptions()
	{
		_popup.remove(_insertRowItem);
		_popup.remove(_addRowItem);
		_popup.remove(_deleteRowItem);
	}

	public void removePopupMenuSumOptions()
	{
		_popup.remove(_sumItem);
		while (_popup.getComponentCount() > 0 && _popup.getComponent(_popup.getComponentCount() - 1) instanceof JPopupMenu.Separator)
		{
			_popup.remove(_popup.getComponentCount() - 1);
		}
	}

	/** Puts an item (or separator) into the popup menu at the index (at the end past it). */
	public void addPopupItem(java.awt.Component item, int index)
	{
		_popup.insert(item, Math.max(0, Math.min(index, _popup.getComponentCount())));
	}

	/** Takes the export and print items out of the popup menu [sic]. */
	public void removePopuMenuExportOptions()
	{
		removePopupItems("Export", "Print");
	}

	/** Takes the fill items out of the popup menu [sic]. */
	public void removePopuMenuFillOptions()
	{
		removePopupItems("Fill");
	}

	private void removePopupItems(String... prefixes)
	{
		for (int i = _popup.getComponentCount() - 1; i >= 0; i--)
		{
			java.awt.Component c = _popup.getComponent(i);
			if (c instanceof javax.swing.JMenuItem && ((javax.swing.JMenuItem) c).getText() != null)
			{
				for (String p : prefixes)
				{
					if (((javax.swing.JMenuItem) c).getText().startsWith(p))
					{
						_popup.remove(i);
						break;
					}
				}
			}
		}
	}

	/** Removes every row. */
	public void clearAll()
	{
		setNumRows(0);
	}

	// ---- export and print ----

	/** Asks for a file and writes the table to it as tab separated text. */
	public void exportData()
	{
		JFileChooser fc = new JFileChooser();
		if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
		{
			try
			{
				exportData(fc.getSelectedFile());
			}
			catch (IOException e)
			{
				rma.util.RMAIO.postError(this, "Cannot write " + fc.getSelectedFile() + ": " + e.getMessage());
			}
		}
	}

	/** Writes the column labels and the rows as tab separated lines. */
	public void exportData(File file) throws IOException
	{
		try (PrintWriter w = new PrintWriter(file, StandardCharsets.UTF_8))
		{
			for (int c = 0; c < getColumnCount(); c++)
			{
				w.print((c > 0 ? "\t" : "") + getColumnName(c).replace('\n', ' '));
			}
			w.println();
			for (int r = 0; r < getRowCount(); r++)
			{
				for (int c = 0; c < getColumnCount(); c++)
				{
					Object v = getValueAt(r, c);
					w.print((c > 0 ? "\t" : "") + (v == null ? "" : v));
				}
				w.println();
			}
		}
	}

	public void printData()
	{
		try
		{
			print(PrintMode.FIT_WIDTH);
		}
		catch (PrinterException e)
		{
			rma.util.RMAIO.postError(this, "Cannot print: " + e.getMessage());
		}
	}

	/** Shows the print dialog, where the page layout can be checked before printing. */
	public void printPreview()
	{
		try
		{
			print(PrintMode.FIT_WIDTH, null, null, true, null, true);
		}
		catch (PrinterException e)
		{
			rma.util.RMAIO.postError(this, "Cannot print: " + e.getMessage());
		}
	}
}
