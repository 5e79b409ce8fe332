/*
 * Lists a system's state variables in a read-only, single-selection table that sorts on its
 * headers, with columns for name, parameter name and parameter type. The panel tracks the variable
 * the user picks and shows its name in a read-only text field. It also embeds a
 * TimeSeriesOptionsPanel and passes its function, lag and period through. setNetwork loads the
 * rows. Table selection, the Select button and setSelectedStateVariable all feed
 * _selectedStateVariable. Because the table shows a sorter over the model, view rows are mapped to
 * model rows, and back, through _sorter. isValidForm passes only when the options panel is valid
 * and a state variable has been chosen.
 */
package hec.rss.client;

import hec.rss.model.RssSystem;
import hec.rss.model.StateVariable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rma.swing.RmaInsets;
import rma.swing.RmaJTable;
import rma.swing.RmaJTextField;
import rma.swing.table.RmaTableSorter;

public class StateVariablePanel extends JPanel {

    /**
     * Three headers, which also fix the model's column count.
     */
    private String[] COLNAMES = new String[]{"State Variable", "Parameter Name", "Parameter Type"};
    private RmaJTable _stateVariableTable;
    private JButton _selectButton;
    private RmaJTextField _selectedValueTxt;
    private RmaTableSorter _sorter;
    private StTableModel _tableModel;
    /**
     * Set to the same model as _tableModel in buildControls; every row lookup and list load goes
     * through this field.
     */
    private StTableModel _currentTableModel;
    private StateVariable _selectedStateVariable;
    private TimeSeriesOptionsPanel _tsOptionsPanel;

    StateVariablePanel(IndependentVariableDialog dialog) {
        this();
    }
    /**
     * Lets other classes in the package re-read the table's current selection through the private
     * lookup.
     */
    static void refreshSelectedStateVariable(StateVariablePanel panel) {
        panel.selectStateVariableFromTable();
    }
    StateVariablePanel() {
        super(new GridBagLayout());
        buildControls();
        addListeners();
    }

    protected void buildControls() {

        _stateVariableTable = new RmaJTable() {

            public Dimension getPreferredScrollableViewportSize() {
                // A fixed 500 by 300 preferred size sets the table's initial scroll area.
                return new Dimension(500, 300);
            }
        };
        _tableModel = new StTableModel();
        _tableModel.getDataVector().clear();
        _currentTableModel = _tableModel;
        _stateVariableTable.setModel(_tableModel);
        _stateVariableTable.setEditable(false);
        _stateVariableTable.setAddRemoveEnabled(false);
        _stateVariableTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _stateVariableTable.setColumnSelectionAllowed(false);
        _stateVariableTable.setCellSelectionEnabled(false);
        _stateVariableTable.setRowSelectionAllowed(true);

        //sort stuff start
        _sorter = new RmaTableSorter(_stateVariableTable.getModel());
        // From here the table's model is the sorter, so getSelectedRow returns view rows that must
        // go through getMappedRow before any model lookup.
        _stateVariableTable.setModel(_sorter);
        _sorter.addMouseListenerToHeaderInTable(_stateVariableTable);
        //sort stuff end

        GridBagConstraints cc = new GridBagConstraints();
        cc.gridx = 0;
        cc.gridy = 0;
        cc.gridwidth = 1;
        cc.weightx = 1.;
        cc.weighty = 1.;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.fill = GridBagConstraints.BOTH;
        cc.insets = RmaInsets.insets(5, 5, 0, 5);
        add(_stateVariableTable.getScrollPane(), cc);

        _selectButton = new JButton("Select");
        _selectButton.setMnemonic('S');
        _selectButton.setEnabled(false); //disable button until element from table is selected

        cc = new GridBagConstraints();
        cc.gridx = 0;
        cc.gridy = 1;
        cc.gridwidth = 1;
        cc.anchor = GridBagConstraints.NORTHEAST;
        cc.fill = GridBagConstraints.NONE;
        cc.insets = RmaInsets.insets(5, 5, 0, 5);
        add(_selectButton, cc);

        JLabel selectTitle = new JLabel("Selected Model Time-Series");

        cc = new GridBagConstraints();
        cc.gridx = 0;
        cc.gridy = 2;
        cc.gridwidth = 2;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.fill = GridBagConstraints.NONE;
        cc.insets = RmaInsets.insets(5, 5, 5, 5);
        add(selectTitle, cc);

        _selectedValueTxt = new RmaJTextField();
        _selectedValueTxt.setEditable(false);

        cc = new GridBagConstraints();
        cc.gridx = 0;
        cc.gridy = 3;
        cc.gridwidth = 3;
        cc.weightx = 1.;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.fill = GridBagConstraints.HORIZONTAL;
        cc.insets = RmaInsets.insets(5, 5, 5, 5);
        add(_selectedValueTxt, cc);

        _tsOptionsPanel = new TimeSeriesOptionsPanel();

        cc = new GridBagConstraints();
        cc.gridx = 2;
        cc.gridy = 0;
        cc.gridwidth = 1;
        cc.gridheight = 4;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.fill = GridBagConstraints.NONE;
        cc.insets = RmaInsets.insets(25, 5, 0, 5);
        // The options panel sits to the right and spans all four rows; the 25-pixel top inset
        // lowers it below the table's top edge.
        add(_tsOptionsPanel, cc);

    }

    protected void addListeners() {

        // Each selection change re-reads the chosen row, so clicking a row selects a variable even
        // without pressing Select.
        _stateVariableTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e) {
                selectStateVariableFromTable();
                updateSelectedValueText();
            }
        });

        _stateVariableTable.addMouseListener(new StateVariableMouseListener());

        // The button runs the same lookup as the selection listener.
        _selectButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent actionEvent) {
                selectStateVariableFromTable();
                updateSelectedValueText();
            }
        });


    }

    /**
     * Turns the selected view row into a model row, for example view row 0 mapping to model row 2
     * after sorting, and stores that row's variable. When there is no selection or no mapping,
     * only the text field is cleared and _selectedStateVariable keeps its earlier value.
     */
    private void selectStateVariableFromTable() {
        int row = _stateVariableTable.getSelectedRow();
        if (row == -1) {
            _selectedValueTxt.setText("");
            return;
        }
        row = _sorter.getMappedRow(row);
        if (row == -1) {
            _selectedValueTxt.setText("");
            return;
        }
        _selectedStateVariable = _currentTableModel.getStateVariableAt(row);
        updateSelectedValueText();
    }


    /**
     * true disables the table, the text field and the options panel, and false enables them; the
     * Select button is left as it is.
     */
    public void disableAllFields(boolean def) {
        _stateVariableTable.setEnabled(!def);
        _selectedValueTxt.setEnabled(!def);
            if(def){
                _tsOptionsPanel.disableAllFields();
            }else{
                _tsOptionsPanel.enableAllFields();
            }
    }


    protected void setTSOptionVisible(boolean visible){
        _tsOptionsPanel.setVisible(visible);
    }

    /**
     * The options panel is checked first; a missing state variable then shows a message dialog and
     * returns false.
     */
    public boolean isValidForm() {
        boolean valid = _tsOptionsPanel.isValidForm();
        if(!valid){
            return false;
        }

        String reason = null;
        if (_selectedStateVariable == null) {
            reason = "No StateVariable Selected";
        }
        if (reason != null) {
            JOptionPane.showMessageDialog(this, reason, "Incomplete Form", JOptionPane.INFORMATION_MESSAGE);
        }
        return reason == null;
    }

    /**
     * Drops the chosen variable and clears both the text field and the options panel.
     */
    public void clearPanel() {
        _stateVariableTable.deleteCells();
        _selectedStateVariable = null;
        updateSelectedValueText();
        _tsOptionsPanel.clearPanel();
    }

    /**
     * Sets the variable directly, then asks the model to highlight its row. If the selection
     * changes, the selection listener fires and re-reads the row.
     */
    public void setSelectedStateVariable(StateVariable state) {
        _selectedStateVariable = state;
        updateSelectedValueText();
        _currentTableModel.setSelectedStateVariable(state);
    }

    public void setTimeSeriesOptions(String name, double lag, double period) {
        _tsOptionsPanel.setTimeSeriesOptions(name, lag, period);
    }

    public StateVariable getSelectedStateVariable() {
        return _selectedStateVariable;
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
     * network must not be null. After the new list is loaded, the sorter rebuilds its indexes so
     * that view rows line up with the new rows.
     */
    public void setNetwork(RssSystem network) {
        _currentTableModel.setStateVariables(network.getStateVariableList());
        _sorter.reallocateIndexes();
    }

    /*********** Listeners ************/

    class StateVariableMouseListener extends MouseAdapter {

        /**
         * Any mouse press on the table enables Select; nothing in this class disables it again.
         */
        public void mousePressed(MouseEvent mouseEvent) {
            _selectButton.setEnabled(true);
        }

    }

    void updateSelectedValueText(){
        if(_selectedStateVariable == null){
        _selectedValueTxt.setText("");
        }else{
        _selectedValueTxt.setText(_selectedStateVariable.getName());
        }
    }

     /**************   Table Model ********************/

    class StTableModel extends Tv_Table {

        /**
         * A null list means zero rows.
         */
        protected List _stateVariables;

        public int getRowCount() { return _stateVariables == null ? 0 : _stateVariables.size(); }
        public StTableModel() {
            super(0, Tv_Table.ROW, COLNAMES);
        }

        public Tv_Cell getCellAt(int row, int col) {

            // Out-of-range coordinates give a null cell instead of an exception.
            if (row < 0 || col < 0 || row >= getRowCount() || col >= getColCount())
                return null;

            StateVariable st = getStateVariableAt(row);

            if( col == 0){
                return new Tv_Cell(st.getName());
            }else if (col == 1){
                return new Tv_Cell(st.getParameterName());
            }else{
                String param = "";
                // Parameter types other than the three listed show as an empty string.
                switch(st.getParameterType()){
                    case StateVariable.TYPE_RADIAL_GATE:
                        param = "Radial Gate";
                        break;
                    case StateVariable.TYPE_GATE_OPENING_TABLE:
                        param = "Gate Opening Table";
                        break;
                    case StateVariable.TYPE_REGULATING_LEVEL_TABLE:
                        param = "Regulating Level Table";
                        break;
                }
                return new Tv_Cell(param);
            }

        }


        /**************  convenience/helper methods *********************/

        public void setStateVariables(List stateVrbls) {
            // A null or empty list clears the cells and drops the previous list.
            if (stateVrbls == null || stateVrbls.size() == 0) {
                this.deleteCells();
                _stateVariables = null;
                fireTableStructureChanged();
                return;
            }
            // The caller's list is stored by reference, so later changes to it change the rows
            // shown.
            _stateVariables = stateVrbls;
            fireTableStructureChanged();
        }

        /**
         * Returns null for a row outside 0 to getRowCount minus 1.
         */
        public StateVariable getStateVariableAt(int row) {
            if (row < 0 || row >= getRowCount()) {
                return null;
            }
            if (_stateVariables == null) {
                return null;
            }
            return (StateVariable) _stateVariables.get(row);
        }

        /**
         * Scans model rows in order and stops at the first one equal to varb. It converts that
         * model row to a view row and selects it. If nothing matches, or the view row is negative,
         * the current selection is left unchanged.
         */
        public void setSelectedStateVariable(StateVariable varb){
        int rows = getRowCount();
         for(int row=0; row<rows; row++){
             if(getStateVariableAt(row).equals(varb)){
              int v = _sorter.getViewRow(row);
              if (v >= 0) _stateVariableTable.setRowSelectionInterval(v, v);
              break;
             }
         }
        }

    }

}
