package hec.rss.client.globalvariable;

import hec.data.Parameter;
import hec.rss.model.NameValuePair;
import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.TableGlobalVariable;
import hec.rss.model.globalvariable.TableType;

import java.awt.GridBagConstraints;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;

import rma.swing.RmaJComboBox;

/**
 * The definition of a table global variable: its table type and its columns, the independent (X)
 * columns and then the dependent (Y) columns, each a name with the parameter it holds. A simple
 * lookup has one X and one Y column, a two-variable lookup two X and one Y, a report one X and any
 * number of Y columns. The alternatives' table panels build their tables from these columns.
 */
public class TableVariablePanel extends BaseGlobalVarPanel
{
	private static final String INDEPENDENT = "X";
	private static final String DEPENDENT = "Y";

	private RmaJComboBox<TableType> _tableTypeCombo;
	private JSpinner _dependentCount;
	private DefaultTableModel _columns;
	private JTable _columnTable;
	private TableGlobalVariable _variable;

	public TableVariablePanel(GlobalVariableEditor editor)
	{
		super(editor);
	}

	@Override
	protected String getTypeString()
	{
		return "Table";
	}

	@Override
	protected int usageTypeRemainder()
	{
		return GridBagConstraints.REMAINDER;
	}

	@Override
	protected void addTopPanelComponents()
	{
		_tableTypeCombo = new RmaJComboBox<>(TableType.values());
		_dependentCount = new JSpinner(new SpinnerNumberModel(1, 1, 20, 1));
		_columns = new DefaultTableModel(new String[] {"Column", "Name", "Parameter"}, 0)
		{
			@Override
			public boolean isCellEditable(int row, int column)
			{
				return column > 0;
			}
		};
		_columnTable = new JTable(_columns);
		_columnTable.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new JComboBox<>(Parameter.getAvailableParameters())));
		getPanel().add(new JLabel("Table Type:"), ScalarVariablePanel.constraints(1));
		getPanel().add(_tableTypeCombo, ScalarVariablePanel.constraints(GridBagConstraints.REMAINDER));
		getPanel().add(new JLabel("Dependent Columns:"), ScalarVariablePanel.constraints(1));
		getPanel().add(_dependentCount, ScalarVariablePanel.constraints(GridBagConstraints.REMAINDER));
		GridBagConstraints c = ScalarVariablePanel.constraints(GridBagConstraints.REMAINDER);
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		getPanel().add(new JScrollPane(_columnTable), c);
		_tableTypeCombo.addActionListener(e -> layoutColumns());
		_dependentCount.addChangeListener(e -> layoutColumns());
	}

	/** Rows for the columns the table type has, keeping the names and parameters already entered. */
	private void layoutColumns()
	{
		TableType type = (TableType) _tableTypeCombo.getSelectedItem();
		boolean report = type == TableType.REPORT;
		_dependentCount.setEnabled(report);
		int nx = type == TableType.TWOVARIABLELOOKUP ? 2 : 1;
		int ny = report ? (Integer) _dependentCount.getValue() : 1;
		if (_columnTable.isEditing())
			_columnTable.getCellEditor().stopCellEditing();
		Object[][] old = new Object[_columns.getRowCount()][];
		for (int r = 0; r < old.length; r++)
			old[r] = new Object[] {_columns.getValueAt(r, 0), _columns.getValueAt(r, 1), _columns.getValueAt(r, 2)};
		_columns.setRowCount(0);
		for (int i = 1; i <= nx + ny; i++)
		{
			String column = i <= nx ? INDEPENDENT + i : DEPENDENT + (i - nx);
			Object[] row = {column, "", ""};
			for (Object[] o : old)
				if (column.equals(o[0]))
					row = o;
			_columns.addRow(row);
		}
	}

	@Override
	protected void fillPanel(GlobalVariable gv)
	{
		if (!(gv instanceof TableGlobalVariable))
			return;
		_variable = (TableGlobalVariable) gv;
		setInput(gv.isInput());
		_dependentCount.setValue(Math.max(1, _variable.getDependentList().size()));
		_tableTypeCombo.setSelectedItem(_variable.getTableType());
		// the count and the type first: their listeners lay out the rows already there, and would
		// drop the columns of this variable that the old type has no room for
		_columns.setRowCount(0);
		addRows(INDEPENDENT, _variable.getIndependentList());
		addRows(DEPENDENT, _variable.getDependentList());
		layoutColumns();
	}

	private void addRows(String prefix, List<NameValuePair<String>> pairs)
	{
		for (int i = 0; i < pairs.size(); i++)
			_columns.addRow(new Object[] {prefix + (i + 1), pairs.get(i).getName(), pairs.get(i).getValue()});
	}

	@Override
	protected boolean isValidPanel()
	{
		if (_columnTable.isEditing())
			_columnTable.getCellEditor().stopCellEditing();
		for (int r = 0; r < _columns.getRowCount(); r++)
		{
			if (text(r, 1).isEmpty() || text(r, 2).isEmpty())
			{
				JOptionPane.showMessageDialog(this, "Column " + _columns.getValueAt(r, 0) + " needs a name and a parameter", "Table Variable", JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}
		return true;
	}

	private String text(int row, int col)
	{
		Object v = _columns.getValueAt(row, col);
		return v == null ? "" : v.toString().trim();
	}

	@Override
	protected void savePanel()
	{
		if (_variable == null)
			return;
		_variable.setInput(isInput());
		_variable.setIsDataLocation(isDataLocationSelected());
		_variable.setTableType((TableType) _tableTypeCombo.getSelectedItem());
		_variable.getIndependentList().clear();
		_variable.getDependentList().clear();
		for (int r = 0; r < _columns.getRowCount(); r++)
		{
			List<NameValuePair<String>> list = text(r, 0).startsWith(INDEPENDENT) ? _variable.getIndependentList() : _variable.getDependentList();
			list.add(new NameValuePair<>(text(r, 1), text(r, 2)));
		}
	}
}
