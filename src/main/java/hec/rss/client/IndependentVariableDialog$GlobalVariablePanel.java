/*
 * Swing panel for picking one time-series global variable from the system as an independent
 * variable, together with time-series options. setNetwork fills a GVTableModel that is wrapped in
 * an RmaTableSorter for header-click sorting. Selection events then map sorted view rows back to
 * model rows to record the chosen variable and show its name. The static helpers give the listener
 * and model classes access to the table, the button and the column names. isValidForm checks the
 * options panel first and then requires a selected variable.
 */
package hec.rss.client;

import hec.rss.model.RssSystem;
import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.GlobalVariableType;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import rma.swing.RmaInsets;
import rma.swing.RmaJTable;
import rma.swing.RmaJTextField;
import rma.swing.table.RmaTableSorter;

public class IndependentVariableDialog$GlobalVariablePanel extends JPanel
{
	private String[] COLNAMES = { "Global Variable", "Parameter Type" };
	private RmaJTable _globalVariableTable;
	private JButton _selectButton;
	private RmaJTextField _selectedValueTxt;
	private RmaTableSorter _sorter;
	private IndependentVariableDialog$GlobalVariablePanel$GVTableModel _tableModel;
	/**
	 * Both fields point to the same model instance, and the selection and load methods go through
	 * this one.
	 */
	private IndependentVariableDialog$GlobalVariablePanel$GVTableModel _currentTableModel;
	private GlobalVariable _selectedGlobalVariable;
	private TimeSeriesOptionsPanel _tsOptionsPanel;
	final IndependentVariableDialog dialog;
	
	IndependentVariableDialog$GlobalVariablePanel(IndependentVariableDialog dialog) {
		super(new GridBagLayout());
		this.dialog = dialog;
		buildControls();
		addListeners();
	}
	
	protected void buildControls() {
		
		_globalVariableTable = new RmaJTable(this) {
			@Override
			public Dimension getPreferredScrollableViewportSize() {
				Dimension d = super.getPreferredScrollableViewportSize();
				// shorter table when the dialog has a second variable panel
				if(IndependentVariableDialog.getTwoVariablePanel(dialog) != null) {
					d.height = 100;
				} else {
					d.height = 200;
				}
				return d;
			}
		};
		
		_tableModel = new IndependentVariableDialog$GlobalVariablePanel$GVTableModel(this);
		_tableModel.getDataVector().clear();
		_currentTableModel = _tableModel;
		_globalVariableTable.setModel(_tableModel);

		_globalVariableTable.setEditable(false);
		_globalVariableTable.setAddRemoveEnabled(false);
		_globalVariableTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_globalVariableTable.setColumnSelectionAllowed(false);
		_globalVariableTable.setCellSelectionEnabled(false);
		_globalVariableTable.setRowSelectionAllowed(true);
		
		// The order matters here. The sorter wraps the model that was just set, then replaces it
		// as the table's model. GVTableModel relies on this when it casts the table's model to
		// RmaTableSorter.
		_sorter = new RmaTableSorter(_globalVariableTable.getModel());
		_globalVariableTable.setModel(_sorter);
		_sorter.addMouseListenerToHeaderInTable(_globalVariableTable);
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx      = 0;
		c.gridy      = 0;
		c.gridwidth  = 1;
		c.weightx    = 1;
		c.weighty    = 1;
		c.anchor     = GridBagConstraints.NORTHWEST;
		c.fill       = GridBagConstraints.BOTH;
		c.insets     = RmaInsets.insets(5,5,0,5);

		// The table fills cell (0,0) and takes all the spare space. The button, the label and the
		// read-only text field stack below it in rows 1 to 3. The options panel sits in column 2
		// and spans rows 0 to 3.
		add(_globalVariableTable.getScrollPane(),c);
		
		_selectButton = new JButton("Select");
		_selectButton.setMnemonic('S');
		// The button starts disabled. Nothing in this class enables it, so that is left to the
		// registered listeners.
		_selectButton.setEnabled(false);
		c = new GridBagConstraints();
		c.gridx      = 0;
		c.gridy      = 1;
		c.gridwidth  = 1;

		c.anchor     = GridBagConstraints.NORTHEAST;
		c.fill       = GridBagConstraints.NONE;
		c.insets     = RmaInsets.insets(5,5,0,5);
		add(_selectButton,c);
		
		JLabel label = new JLabel("Selected Model Time-Series");
		
		c = new GridBagConstraints();
		c.gridx      = 0;
		c.gridy      = 2;
		c.gridwidth  = 2;
		c.anchor     = GridBagConstraints.NORTHWEST;
		c.fill       = GridBagConstraints.NONE;
		c.insets     = RmaInsets.insets(5,5,5,5);

		add(label,c);
		
		_selectedValueTxt = new RmaJTextField();
		_selectedValueTxt.setEditable(false);
		c = new GridBagConstraints();
		c.gridx      = 0;
		c.gridy      = 3;
		c.gridwidth  = 3;
		c.weightx    = 1;
		c.anchor     = GridBagConstraints.NORTHWEST;
		c.fill       = GridBagConstraints.HORIZONTAL;
		c.insets     = RmaInsets.insets(5,5,5,5);

		add(_selectedValueTxt,c);
		
		_tsOptionsPanel = new TimeSeriesOptionsPanel();
		c = new GridBagConstraints();
		c.gridx      = 2;
		c.gridy      = 0;
		c.gridwidth  = 1;
		c.gridheight = 4;
		c.anchor     = GridBagConstraints.NORTHWEST;
		c.fill       = GridBagConstraints.NONE;
		c.insets     = RmaInsets.insets(25,5,0,5);

		add(_tsOptionsPanel,c);
	}
	
	protected void addListeners() {
		_globalVariableTable.getSelectionModel().addListSelectionListener(new GlobalVariableSelectionListener(this));
		_globalVariableTable.addMouseListener(new GlobalVariableMouseListener(this));
		_selectButton.addActionListener(new SelectButtonListener(this));
	}
	
	
	
	private void updateSelectedGlobalVariable() {
		int rowIndex = _globalVariableTable.getSelectedRow();
		// With no row selected, only the text is cleared. _selectedGlobalVariable keeps its
		// previous value, so isValidForm can still pass.
		if(rowIndex == -1) {
			_selectedValueTxt.setText("");
			return;
		} else {
			// The selected row is a view row in sorted order, so the sorter maps it to the model
			// row. For example, with the rows sorted descending, view row 0 of three rows maps to
			// model row 2.
			rowIndex = _sorter.getMappedRow(rowIndex);
			if(rowIndex == -1) {
				_selectedValueTxt.setText("");
			} else {
				_selectedGlobalVariable = _currentTableModel.getGlobalVariableAt(rowIndex);
				updateSelectedValueText();
			}
		}
	}
	
	/**
	 * Passing true disables the table, the text field and the options; passing false enables them.
	 * The Select button is not changed either way.
	 */
	public void disableAllFields(boolean tf) {
		this._globalVariableTable.setEnabled(!tf);
		this._selectedValueTxt.setEnabled(!tf);
		if(tf) {
			_tsOptionsPanel.disableAllFields();
		} else {
			_tsOptionsPanel.enableAllFields();
		}
	}
	
	protected void setTSOptionVisible(boolean tf) {
		_tsOptionsPanel.setVisible(tf);
	}
	
	/**
	 * The options panel is checked first. If it fails, this returns false without showing its own
	 * message.
	 */
	public boolean isValidForm() {
		if(!_tsOptionsPanel.isFormValid()) {
			return false;
		}
		
		String errorMessages = null;
		
		if(_selectedGlobalVariable == null) {
			errorMessages = "No Global Variable Selected";
		}
		if(errorMessages != null) {
			JOptionPane.showMessageDialog(this, errorMessages, "Incomplete Form", JOptionPane.INFORMATION_MESSAGE);
		}
		return errorMessages == null;
	}
	
	/**
	 * Empties the table, clears the chosen variable and its text, and resets the options panel.
	 */
	public void clearPanel() {
		_globalVariableTable.deleteCells();
		_selectedGlobalVariable = null;
		updateSelectedValueText();
		_tsOptionsPanel.clearPanel();
	}

	/**
	 * Stores the variable and shows its name even when the table has no matching row. In that case
	 * the table selection is just cleared.
	 */
	public void setSelectedGlobalVariable(GlobalVariable gv) {
		_selectedGlobalVariable = gv;
		updateSelectedValueText();
		_currentTableModel.setSelectedGlobalVariable(gv);
	}
	
	public void setTimeSeriesOptions(String name, double lag, double period) {
		_tsOptionsPanel.setTimeSeriesOptions(name, lag, period);
	}
	
	public GlobalVariable getSelectedGlobalVariable() {
		return _selectedGlobalVariable;
	}

	public int getTimeSeriesOptionFunction() {
		return _tsOptionsPanel.getFunction();
	}
	public double getTimeSeriesOptionLag() {
		return _tsOptionsPanel.getLag();
	}
	public double getTimeSeriesOptionPeriod() {
		return _tsOptionsPanel.getPeriod();
	}

	/**
	 * Loads only the system's TIME_SERIES input variables. The sorter's indexes are then
	 * reallocated so its row mapping matches the new row count.
	 */
	public void setNetwork(RssSystem system) {
		_currentTableModel.setGlobalVariables(system.getInputGlobalVariables(GlobalVariableType.TIME_SERIES));
		_sorter.reallocateIndexes();
	}

	void updateSelectedValueText() {
		if(_selectedGlobalVariable == null) {
			_selectedValueTxt.setText("");
		} else {
			_selectedValueTxt.setText(_selectedGlobalVariable.getName());
		}
	}

	static RmaJTable getGlobalVariableTable(IndependentVariableDialog$GlobalVariablePanel panel) {
		return panel._globalVariableTable;
	}

	static JButton getSelectButton(IndependentVariableDialog$GlobalVariablePanel panel) {
		return panel._selectButton;
	}

	/**
	 * This and refreshSelectedGlobalVariable both rerun updateSelectedGlobalVariable, so the text
	 * reflects the table's current selection.
	 */
	static void handleSelectionChanged(IndependentVariableDialog$GlobalVariablePanel panel) {
		panel.updateSelectedGlobalVariable();
	}

	static String[] getColumnNames(IndependentVariableDialog$GlobalVariablePanel panel) {
		return panel.COLNAMES;
	}

	static void refreshSelectedGlobalVariable(IndependentVariableDialog$GlobalVariablePanel panel) {
		panel.updateSelectedGlobalVariable();
	}
}
