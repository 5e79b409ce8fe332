/*
 * Edits which operation sets an RssAlt alternative uses, through a Swing panel with three parts: a
 * short table pairing each reservoir system operation with a storage-balance choice, a table
 * pairing each reservoir with an operation set, and a combo for a water account set. setSystem
 * must run first, because it creates the rows for a system and installs each row's combo choices.
 * fillPanel then shows the alternative's stored selections in those rows. savePanel writes the
 * table choices back by index and asks the user about invalid rows. The water account combo lists
 * only sets that contain a reservoir and operation-set pair chosen in the operations table. The
 * m_alternative field is shared by all these methods, and while it is null, column 1 of both
 * tables stays read-only.
 */
package hec.rss.client;

import hec.gui.AbstractEditorPanel;
import hec.lang.NamedType;
import hec.rss.model.OpSet;
import hec.rss.model.ResSystemOpSet;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirOp;
import hec.rss.model.ReservoirSysOp;
import hec.rss.model.RssAlt;
import hec.rss.model.RssSystem;
import hec.rss.model.WaterAccountSet;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJTable;
import rma.swing.table.RmaCellEditor;
import rma.swing.table.RmaTableModel;
import rma.util.RMASort;

/**
 * Panel for working with alternative operations.
 */
public class AltOperationsPanel extends AbstractEditorPanel implements AlternativePanel {

    /**
     * Returned by getTabname as this panel's tab title.
     */
    private static String TAB_NAME = "Operations";
    /**
     * Alternative currently shown; null means nothing is loaded, so the combo columns cannot be
     * edited and savePanel() returns true without writing anything.
     */
    private RssAlt m_alternative = null;
    private AlternativeEditor _editor;
    /**
     * Holds the NONE string first, followed by WaterAccountSet objects; any selection that is not
     * a WaterAccountSet is treated as no set.
     */
    private RmaJComboBox _waterAccountCombo;
    /**
     * Records which sets are already in the water account combo so that the same set is never
     * added twice; rebuildWaterAccountCombo and updateWaterAccountCombo clear it before refilling.
     */
    private List<WaterAccountSet> _useWaterAccountSets = new ArrayList<WaterAccountSet>();

    /**
     * Choice placed first in the storage-balance combos and in the water account combo; on save it
     * is not a ResSystemOpSet or WaterAccountSet, so it clears the selection.
     */
    public static final String NONE = "NONE";

    /**
     * Create a new operations panel for the specified editor.
     *
     * @param editor Alternative editor this panel belongs to
     */
    public AltOperationsPanel(AlternativeEditor editor) {
        // The layout is built before _editor is assigned, and the combo listener is only added
        // after NONE is in the combo, so construction itself never reaches the editor.
        buildLayout();
        _editor = editor;
    }

    /**
     * Reservoir table whose paste on column 1 picks the matching combo item; on any other column
     * it returns 1 without calling the superclass paste.
     */
    RmaJTable operationsTable = new RmaJTable(this) {

        @Override
        protected int pasteCell(String text, int row, int col) {
            // Returns 0 after the matched item has been stored in the cell, and 1 when the text
            // matches no item in that row's combo.
            if (col == 1) {
                Object item = findSysOpItem(text, row);
                if (item != null) {
                    selectSysOpItem(item, row, col);
                    setValueAt(item, row, col);
                    return 0;
                }
            }
            return 1;
        }

        // Compares pasted text with the toString() of each item in the row's operation-set combo,
        // and the first match wins. Null or empty text never matches.
        private Object findSysOpItem(String sysOp, int row) {
            // Always reads the row editor of column 1, which setSystem installs per row; if that
            // editor is not a DefaultCellEditor, no combo is found and the result is null.
            TableCellEditor rowEditor = getCellEditor(row, 1);
            Component c = rowEditor instanceof DefaultCellEditor ? ((DefaultCellEditor) rowEditor).getComponent() : null;
            if (sysOp != null && !sysOp.isEmpty() && c instanceof JComboBox) {
                JComboBox rowCombo = (JComboBox) c;
                int num = rowCombo.getItemCount();
                for (int i = 0; i < num; i++) {
                    Object item = rowCombo.getItemAt(i);
                    if (item != null && sysOp.equals(item.toString())) {
                        return item;
                    }
                }
            }
            return null;
        }

        // Selecting through the combo and then committing makes the pasted value pass through the
        // combo, so listeners on that combo react as they would to a user's pick.
        private void selectSysOpItem(Object item, int row, int col) {
            // nothing to do while another cell is being edited
            if (isEditing() && (getEditingRow() != row || getEditingColumn() != col)) {
                return;
            }
            // Uses the editor for this particular row, the one that setSystem created with that
            // reservoir's operation sets.
            TableCellEditor cellEditor = getCellEditor(row, col);
            // Only an RmaCellEditor wrapping a JComboBox is driven; otherwise the selection step
            // is skipped, and pasteCell still stores the item with setValueAt.
            if (cellEditor instanceof RmaCellEditor) {
                RmaCellEditor editor = (RmaCellEditor) cellEditor;
                Component editorComponent = editor.getComponent();
                if (editorComponent instanceof JComboBox) {
                    JComboBox combo = (JComboBox) editorComponent;
                    editCellAt(row, col);
                    combo.setSelectedItem(item);
                    commitEdit(true);
                }
            }

        }
    };
    /**
     * Storage-balance table, one row per reservoir system operation, with the same combo-matching
     * paste as the operations table.
     */
    RmaJTable sysopTable = new RmaJTable(this) {

        /**
         * Override of getPreferredScrollableViewportSize to set the preferred
         * height to a smaller value
         *
         * @return the preferred size
         */
        @Override
        public Dimension getPreferredScrollableViewportSize() {
            Dimension size = super.getPreferredScrollableViewportSize();
            // Fixes the viewport height at 50 pixels; together with weighty 0 in buildLayout, this
            // keeps the table short and leaves extra height for the operations table.
            size.height = 50;
            return size;
        }

        @Override
        protected int pasteCell(String text, int row, int col) {
            // Column 1 pastes must match a combo item or fail with 1; pastes on other columns go
            // to the default RmaJTable handling.
            if (col == 1) {
                Object item = findSysOpItem(text, row);
                if (item != null) {
                    selectSysOpItem(item, row, col);
                    setValueAt(item, row, col);
                    return 0;
                }
                return 1;
            }
            return super.pasteCell(text, row, col);
        }

        // Same matching as in the operations table: the first combo item whose toString() equals
        // the non-empty pasted text.
        private Object findSysOpItem(String sysOp, int row) {
            TableCellEditor rowEditor = getCellEditor(row, 1);
            Component c = rowEditor instanceof DefaultCellEditor ? ((DefaultCellEditor) rowEditor).getComponent() : null;
            if (sysOp != null && !sysOp.isEmpty() && c instanceof JComboBox) {
                JComboBox rowCombo = (JComboBox) c;
                int num = rowCombo.getItemCount();
                for (int i = 0; i < num; i++) {
                    Object item = rowCombo.getItemAt(i);
                    if (item != null && sysOp.equals(item.toString())) {
                        return item;
                    }
                }
            }
            return null;
        }

        private void selectSysOpItem(Object item, int row, int col) {
            // nothing to do while another cell is being edited
            if (isEditing() && (getEditingRow() != row || getEditingColumn() != col)) {
                return;
            }
            // Takes the editor set on the column rather than the row editor that findSysOpItem
            // searched.
            TableColumn column = getColumnModel().getColumn(col);
            TableCellEditor cellEditor = column.getCellEditor();
            if (cellEditor instanceof RmaCellEditor) {
                RmaCellEditor editor = (RmaCellEditor) cellEditor;
                Component editorComponent = editor.getComponent();
                if (editorComponent instanceof JComboBox) {
                    JComboBox combo = (JComboBox) editorComponent;
                    editCellAt(row, col);
                    combo.setSelectedItem(item);
                    commitEdit(true);
                }
            }

        }
    };

    /**
     * Stacks the storage-balance table at grid row 0, the operations table at row 1 and the water
     * account box at row 2, all in one column.
     */
    private void buildLayout() {
        setLayout(new GridBagLayout());

        // storage balance table
        sysopTable.setModel(new RmaTableModel(new String[]{"Reservoir System", "Storage Balance"},
                new Object[][]{}, new boolean[]{false, true}) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                if (columnIndex == 0) {
                    return false;
                } else {
                    return m_alternative != null;
                }
            }
        });
        sysopTable.setColumnEnabled(false, 0);
        // Rows mirror the system's operations exactly, so pasting must not grow the table, and the
        // row add and remove actions are turned off as well.
        sysopTable.setPasteAddsRows(false);
        // An empty default combo editor; setSystem replaces it per row with that row's choices.
        sysopTable.setComboBoxEditor(1, new Vector());
        sysopTable.setAddRemoveEnabled(false);
        sysopTable.removePopupMenuRowEditingOptions();
        sysopTable.removePopupMenuSumOptions();
        // weighty 0 gives this table none of the extra height.
        add(sysopTable.getScrollPane(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, RmaInsets.insets(5, 5, 5, 5), 0, 0));

        // reservoir operations table
        operationsTable.setModel(new RmaTableModel(new String[]{"Reservoir", "Operation Set"},
                new Object[][]{}, new boolean[]{false, true}) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                if (columnIndex == 0) {
                    return false;
                } else {
                    return m_alternative != null;
                }
            }
        });
        operationsTable.setColumnEnabled(false, 0);
        // Empty default editor here too; setSystem installs per-row combos of operation sets.
        operationsTable.setComboBoxEditor(1, new Vector());
        operationsTable.setAddRemoveEnabled(false);
        operationsTable.setPasteAddsRows(false);
        operationsTable.removePopupMenuRowEditingOptions();
        operationsTable.removePopupMenuSumOptions();
        GridBagConstraints cc = new GridBagConstraints();
        cc.gridx = 0;
        cc.gridy = 1;
        cc.weightx = 1;
        // weighty 1 lets the operations table take all the spare vertical space.
        cc.weighty = 1;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.fill = GridBagConstraints.BOTH;
        cc.insets = RmaInsets.insets(5, 5, 5, 5);
        add(operationsTable.getScrollPane(), cc);

        // water account combo box
        JPanel p = new JPanel(new GridBagLayout());
        // Titled box holding the label and the water account combo; it fills horizontally only.
        p.setBorder(new TitledBorder("Water Account Set Selection"));
        cc = new GridBagConstraints();
        cc.gridx = 0;
        cc.gridy = 2;
        cc.weightx = 1.0;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.fill = GridBagConstraints.HORIZONTAL;
        cc.insets = RmaInsets.insets(0, 5, 5, 5);
        add(p, cc);

        JLabel wal = new JLabel("Water Account Set:");
        cc = new GridBagConstraints();
        cc.gridx = 0;
        cc.gridy = 0;
        cc.weightx = 0;
        cc.weighty = 0;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.fill = GridBagConstraints.HORIZONTAL;
        cc.insets = RmaInsets.insets(5, 5, 5, 5);
        p.add(wal, cc);

        _waterAccountCombo = new RmaJComboBox();
        // NONE is added before any set, so a new panel starts with NONE selected.
        _waterAccountCombo.addItem(NONE);
        cc = new GridBagConstraints();
        cc.gridx = 1;
        cc.gridy = 0;
        cc.weightx = 1;
        cc.weighty = 1;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.fill = GridBagConstraints.HORIZONTAL;
        cc.insets = RmaInsets.insets(0, 0, 5, 0);
        p.add(_waterAccountCombo, cc);
        
        // Registered after NONE has been added, so filling the combo during construction raises no
        // event to this listener.
        _waterAccountCombo.addActionListener(new WaterAccountComboListener(this));
    }
    
    /**
     * Sends the selected set to the editor's yield analysis panel, or null when NONE or nothing is
     * selected, and then marks the panel modified; _editor must already be set.
     */
    void applyWaterAccounts(){

        if (_waterAccountCombo.getSelectedItem() instanceof WaterAccountSet)
            _editor.getYieldAnalysisPanel().setWaterAccounts((WaterAccountSet)_waterAccountCombo.getSelectedItem());
        else
            _editor.getYieldAnalysisPanel().setWaterAccounts(null);
        setModified(true);
    }

    /**
     * Sets enabled of the panel.
     */
    public void setPanelEnabled(boolean enabled) {
        // Enables both tables exactly when an alternative is loaded; the water account combo is
        // left as it is.
        sysopTable.setEnabled(m_alternative != null);
        operationsTable.setEnabled(m_alternative != null);
    }

    /**
     * Return name of the tab
     */
    @Override
    public String getTabname() {
        return TAB_NAME;
    }

    /**
     * Commit the current values of the data in the gui to the specified
     * alternative. Checks to set that some reservoir and operations set
     * selections are correct or that it's OK to allow invalid selections.
     *
     * @param rssAlt ResSim alternative to be updated
     * @return true if successful, false if not
     */
    @Override
    public boolean savePanel(RssAlt rssAlt) {
        // The given alternative becomes the current one before saving, so later fillPanel and
        // combo rebuilds work on it; a null argument makes the save return true without writing.
        m_alternative = rssAlt;
        return savePanel();
    }

    /**
     * Commit the current values of the data in the gui to the specified
     * alternative. Casts NamedType to RssAlt and calls savePanel(RssAlt).
     * <p> Checks that reservoir and operations selections are OK.
     *
     * @param namedType NamedType alternative to be updated
     * @return true if successful, false if not
     */
    @Override
    public boolean savePanel(NamedType namedType) {
        // Anything that is not an RssAlt, null included, fails the save without changing the
        // current alternative.
        if (!(namedType instanceof RssAlt)) {
            return false;
        }
        RssAlt alternative = (RssAlt) namedType;
        return savePanel(alternative);
    }

    /**
     * Commit the current values of the data in the gui to the alternative.
     * Checks to set that some reservoir and operations set
     * selections are correct or that it's OK to allow invalid selections.
     *
     * @return true if successful, false if not
     */
    @Override
    public boolean savePanel() {
        if (m_alternative == null) {
            return true;
        }
        // Commits any cell still being edited so that its value is in the table before the cells
        // are read.
        sysopTable.commitEdit(true);
        int n = sysopTable.getNumRows();
        for (int i = 0; i < n; i++) {
            ReservoirSysOp sy = (ReservoirSysOp) sysopTable.getCell(i, 0);
            Object ss = sysopTable.getCell(i, 1);
            // Rows without a system operation, or whose operation has an empty name, are skipped
            // and leave the alternative unchanged.
            if (sy != null && !"".equals(sy.getName())) {
                // Only a named ResSystemOpSet is stored, by system-operation index and set index;
                // the NONE string or any other value removes that system's selection.
                if (ss != null && ss instanceof ResSystemOpSet && !"".equals(((ResSystemOpSet) ss).getName())) {
                    m_alternative.addResSysOpSetSelection(sy.getIndex(), ((ResSystemOpSet) ss).getIndex());
                } else {
                    // value of "" should never get here since it should be reset
                    // to null when table commits edit
                    m_alternative.removeResSysOpSetSelection(sy.getIndex());
                }
            }
        }
        operationsTable.commitEdit(true);
        List invalidReservoirs = new ArrayList();
        List missingOperationSets = new ArrayList();
        n = operationsTable.getNumRows();
        for (int i = 0; i < n; i++) {
            // Column 0 holds the ReservoirElement that setSystem placed there; rows where
            // findReservoir found nothing stay null here.
            ReservoirElement r = (ReservoirElement) operationsTable.getCell(i, 0);
            ReservoirOp op = r == null ? null : r.getReservoirOp();
            // Rows are reported to the user starting at 1, so table index 0 is shown as row 1.
            int row = i + 1;
            if (r == null || "".equals(r.getName()) || op == null) {
                invalidReservoirs.add(row);
            } else {
                Object os = operationsTable.getCell(i, 1);
                // A String cell, such as the blank first choice, is looked up as an operation-set
                // name; when a set is found, the cell is replaced with the OpSet object and used
                // below.
                if (os instanceof String) {
                    os = op.getOperationSet(os.toString());
                    if (os != null) {
                        operationsTable.setCell(os, i, 1);
                    }
                }
                // Missing choices only add the reservoir name to the report; unlike the system
                // table, no selection is removed from the alternative here.
                if (os == null || !(os instanceof OpSet) || "".equals(((OpSet) os).getName())) {
                    missingOperationSets.add(r.getName());
                } else {
                    m_alternative.addResOpSetSelection(r.getIndex(), ((OpSet) os).getIndex());

                }
            }
        }
        // Both tables' selections have already been written to the alternative before these
        // prompts, so a cancelled save still leaves them written.
        if (invalidReservoirs.size() > 0) {
            _editor.setSelectedTab(this);
            StringBuffer buf = new StringBuffer();
            int numItems = invalidReservoirs.size();
            // Joins the row numbers, for example [2, 5, 7]: index 0 gets ", ", index 1 (numItems -
            // 2) gets " and ", and the last gets nothing, giving "2, 5 and 7"; with [2, 5] this
            // gives "2 and 5".
            for (int i = 0; i < numItems; i++) {
                buf.append(invalidReservoirs.get(i));
                if (i == numItems - 2 && numItems > 1) {
                    buf.append(" and ");
                } else if (i < numItems - 1) {
                    buf.append(", ");
                }
            }
            int result;
            if (numItems > 1) {
                result = JOptionPane.showConfirmDialog(this,
                    "Invalid Reservoir Element Selected in rows - " + buf.toString() + "\n in the operations table.\n"
                    + " Do you want to select an Operations set?",
                    "Invalid Reservoir",
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            } else {
                result = JOptionPane.showConfirmDialog(this,
                    "Invalid Reservoir Element Selected in row - " + buf.toString() + "\n in the operations table.\n"
                    + " Do you want to select an Operations set?",
                    "Invalid Reservoir",
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            }
            // YES means the user wants to go back and choose, so the save stops with false; NO
            // accepts the invalid rows and carries on.
            if (result == JOptionPane.YES_OPTION) {
                return false;
            }
        }
        if (missingOperationSets.size() > 0) {
            _editor.setSelectedTab(this);
            // Puts each reservoir name on its own line, after a leading line break.
            StringBuffer buf = new StringBuffer();
            int numItems = missingOperationSets.size();
            buf.append("\n");
            for (int i = 0; i < numItems; i++) {
                buf.append((String) missingOperationSets.get(i));
                buf.append("\n");
            }
            int result;
            if (missingOperationSets.size() > 1) {
                result = JOptionPane.showConfirmDialog(this,
                    "Invalid Operation Set selected in the following Reservoirs in the operations table: "
                    + buf.toString() + "\n" + "Do you want to select the Operations Set?",
                    "Invalid Operation Set",
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            } else {
                result = JOptionPane.showConfirmDialog(this,
                    "Invalid Operation Set selected in the following Reservoir in the operations table: "
                    + buf.toString() + "\n in the operations table.\n"
                    + "Do you want to select the Operations Set?",
                    "Invalid Operation Set",
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            }
            if (result == JOptionPane.YES_OPTION) {
                return false;
            }
        }
        // Reached only when neither prompt was answered YES; NONE or no selection stores null as
        // the alternative's water account set.
        if (_waterAccountCombo.getSelectedItem() != null && _waterAccountCombo.getSelectedItem() instanceof WaterAccountSet) {
            m_alternative.setWaterAccountSet((WaterAccountSet) _waterAccountCombo.getSelectedItem());
        } else {
            m_alternative.setWaterAccountSet(null);
        }
        // Cleared only on a completed save; the false returns above leave the modified state as it
        // was.
        setModified(false);
        return true;
    }

    /**
     * Update the data displayed in the gui with the alternative parameter.
     * Casts the parameter to RssAlt and displays its selections.
     *
     * @param namedType NamedType to display the data of
     */
    @Override
    public void fillPanel(NamedType namedType) {
        // Anything that is not an RssAlt is ignored, and the current alternative stays as it was.
        if (!(namedType instanceof RssAlt)) {
            return;
        }
        RssAlt alternative = (RssAlt) namedType;
        m_alternative = alternative;
        // insert "NONE" at top of the system operation comboboxes
        for (int j = 0; j < sysopTable.getNumRows(); j++) {
            ReservoirSysOp r = (ReservoirSysOp) sysopTable.getCell(j, 0);
            if (r != null) {
                Vector v;
                v = r.getSystemOpSets();
                // NONE goes first in the row's choices, ahead of the system's operation sets.
                v.add(0, NONE);
                sysopTable.setComboBoxRowEditor(j, 1, v);
                // The alternative's stored set index is looked up in this system operation; when
                // nothing is found, the cell shows NONE.
                ResSystemOpSet systemOpSet = r.getSystemOpSet(alternative.getResSysOpSetSelection(r.getIndex()));
                if (systemOpSet != null) {
                    sysopTable.setCell(systemOpSet, j, 1);
                } else {
                    sysopTable.setCell(NONE, j, 1);
                }
            }
        }
        for (int j = 0; j < operationsTable.getNumRows(); j++) {
            ReservoirElement r = (ReservoirElement) operationsTable.getCell(j, 0);
            if (r != null) {
                ReservoirOp o = r.getReservoirOp();
                if (o != null) {
                    Vector v = o.getOperationSets();
                    // The stored operation-set index for this reservoir is looked up; when there
                    // is no match, the cell is left blank (null). Rows without a ReservoirOp are
                    // not touched.
                    OpSet os = o.getOperationSet(alternative.getResOpSetSelection(r.getIndex()));
                    if (os != null) {
                        operationsTable.setCell(os, j, 1);
                    } else {
                        operationsTable.setCell(null, j, 1);
                    }
                }
            }
        }
        // Runs after the operations cells are set, because the rebuild reads column 1 to decide
        // which water account sets to list.
        rebuildWaterAccountCombo();
        if (alternative.getWaterAccountSet() == null) {
            _waterAccountCombo.setSelectedItem("NONE");
        } else {
            _waterAccountCombo.setSelectedItem(alternative.getWaterAccountSet());
        }
        // Cleared last, after all cells and combos have been set, so the newly loaded panel starts
        // unmodified.
        setModified(false);
    }

    @Override
    public void clearPanel() {
        // Nulling the alternative first makes column 1 read-only again while the rows are removed.
        m_alternative = null;
        // Any pending edit is committed before the cells are deleted, for each table in turn.
        sysopTable.commitEdit(true);
        sysopTable.deleteCells();
        sysopTable.commitEdit(false);
        operationsTable.commitEdit(true);
        operationsTable.deleteCells();
        operationsTable.commitEdit(false);
        // Only the selection changes; the water account sets already in the combo stay in it.
        _waterAccountCombo.setSelectedItem("NONE");
    }

    /**
     * Refills the water account combo from the current system's sets, keeping the previous set
     * selected where possible; m_alternative must be non-null.
     */
    private void rebuildWaterAccountCombo() {
        WaterAccountSet accounts = null;
        
        // Remembers the selected set, but only when it is a WaterAccountSet, so that it can be
        // selected again after the refill.
        if (_waterAccountCombo.getSelectedItem() == null) {
        }
        else if (_waterAccountCombo.getSelectedItem() instanceof WaterAccountSet)
            accounts = (WaterAccountSet)_waterAccountCombo.getSelectedItem();
        _waterAccountCombo.removeAllItems();
        _useWaterAccountSets.clear();
        
        // With no system or no list, the method returns with the combo fully empty, without even
        // NONE.
        if (m_alternative.getSystem() == null || m_alternative.getSystem().getWaterAccountSetList() == null) {
            return;
        }
        List waterAccountSetList = m_alternative.getSystem().getWaterAccountSetList();

        _waterAccountCombo.addItem(NONE);
        _waterAccountCombo.setSelectedItem(NONE);
        if (waterAccountSetList == null) {
            return;
        }
        // A non-empty set is listed once, the first time any valid reservoir row's chosen
        // operation set appears in it; for example, a set containing reservoir 3 with operation
        // set 1 is listed if reservoir 3's row has set index 1 chosen. Listed sets keep the order
        // of the system's list.
        for (int k = 0; k < waterAccountSetList.size(); k++) {
            WaterAccountSet w = (WaterAccountSet) waterAccountSetList.get(k);
            if (w != null) {
                for (int j = 0; j < operationsTable.getNumRows(); j++) {
                    if (w.getSize() != 0) {
	                    ReservoirElement r = (ReservoirElement) operationsTable.getCell(j, 0);
	                    ReservoirOp op = r == null ? null : r.getReservoirOp();
	                    int row = j + 1;
	                    if (r == null || "".equals(r.getName()) || op == null) {
	                    } else {
	                        Object os = operationsTable.getCell(j, 1);
	                        // As in savePanel, a String cell that names an operation set is
	                        // replaced in the table by that OpSet, so this rebuild can change
	                        // cells.
	                        if (os instanceof String) {
	                            os = op.getOperationSet(os.toString());
	                            if (os != null) {
	                                operationsTable.setCell(os, j, 1);
	                            }
	                        }
	                        if (os == null || !(os instanceof OpSet) || "".equals(((OpSet) os).getName())) {
	                        } else {
	                            if (w.containsReservoirOpSet(r.getIndex(), ((OpSet) os).getIndex())) {
	                                if (!_useWaterAccountSets.contains(w)) {
	                                    _waterAccountCombo.addItem(w);
	                                    _useWaterAccountSets.add(w);
	                                }
	                            }
	                        }
	                    }
                    }
                }
            }
        }
        // The remembered set is selected again; when there is none, NONE stays selected from
        // above.
        if(accounts != null)
            _waterAccountCombo.setSelectedItem(accounts);

    }
    /**
     * Brings the combo up to date for one reservoir and operation-set pair. Each set containing
     * the pair is removed and added again at the end, so it appears once. Each set not containing
     * the pair is removed, even if another reservoir's choice had listed it. Empty sets are not
     * skipped here.
     */
    void updateWaterAccountCombo(int reservoirIndex, int opSetIndex) {
        WaterAccountSet accounts = null;

        if (_waterAccountCombo.getSelectedItem() == null) {
        }
        else if (_waterAccountCombo.getSelectedItem() instanceof WaterAccountSet)
            accounts = (WaterAccountSet)_waterAccountCombo.getSelectedItem();
        
        // After this, the tracking list holds only the sets that contain the given pair.
        _useWaterAccountSets.clear();
        List waterAccountSetList = m_alternative.getSystem().getWaterAccountSetList();
        if (waterAccountSetList == null) {
            return;
        }
        WaterAccountSet w = null;
        for (int k = 0; k < waterAccountSetList.size(); k++) {
            w = (WaterAccountSet) waterAccountSetList.get(k);
            if (w != null) {
                if (w.containsReservoirOpSet(reservoirIndex, opSetIndex)) {
                    if (!_useWaterAccountSets.contains(w)) {
                        _useWaterAccountSets.add(w);
                        _waterAccountCombo.removeItem(w);
                        _waterAccountCombo.addItem(w);
                    }
                } else {
                    _waterAccountCombo.removeItem(w);
                }
            }
        }

        // The previous set is selected again; when NONE or nothing was selected, accounts is null
        // and that null is passed on as well.
        _waterAccountCombo.setSelectedItem(accounts);
    }

    @Override
    public void setSystem(RssSystem rssSystem) {
        // Both tables are emptied first; a null system leaves them empty.
        sysopTable.commitEdit(true);
        sysopTable.deleteCells();
        operationsTable.commitEdit(true);
        operationsTable.deleteCells();
        if (rssSystem == null) {
            return;
        }

        ReservoirSysOp[] sysops = rssSystem.getReservoirSysOps();
        // The system operations are copied into a Vector so that RMASort.quickSort can order them
        // before the rows are filled.
        Vector v = new Vector();
        for (int i = 0; i < sysops.length; i++) {
            v.add(sysops[i]);
        }
        int numItems = v.size();
        if (numItems < 1) {
            sysopTable.setNumRows(0);
        } else {
            // The row count is set before any cells are filled, one row per system operation; null
            // entries leave their row blank.
            sysopTable.setNumRows(numItems);
            RMASort.quickSort(v);
            for (int i = 0; i < numItems; i++) {
                ReservoirSysOp r = (ReservoirSysOp) v.elementAt(i);
                if (r != null) {
                    sysopTable.setCell(r, i, 0);
                    if (r == null) {
                        sysopTable.setComboBoxRowEditor(i, 1, new Vector());
                    } else {
                        Vector vv = r.getSystemOpSets();
                        // Row choices are NONE followed by this system operation's operation sets.
                        vv.insertElementAt("NONE", 0);
                        sysopTable.setComboBoxRowEditor(i, 1, vv);
                    }
                }
            }
        } // sorting and adding rows to the system operation table

        numItems = 0;
        String[] names = rssSystem.getReservoirNames();
        // With no reservoir names, the operations table stays empty and the method ends here.
        if (names == null || names.length == 0) {
            operationsTable.setNumRows(0);
            return;
        } else {
            numItems = names.length;
        }
        operationsTable.setNumRows(numItems);
        // Rows follow the sorted reservoir names; a name that findReservoir cannot resolve leaves
        // its row empty, and savePanel later reports it as an invalid row.
        RMASort.quickSort(names);
        for (int i = 0; i < numItems; i++) {
            ReservoirElement r = rssSystem.findReservoir(names[i]);
            if (r != null) {
                operationsTable.setCell(r, i, 0);
                ReservoirOp o = r.getReservoirOp();
                JComboBox cb;
                // A reservoir without operations gets an empty combo, so nothing can be chosen for
                // it.
                if (o == null) {
                    operationsTable.setComboBoxRowEditor(i, 1, new Vector());
                } else {
                    // Copies the operation sets into a new Vector and puts "" first as the blank
                    // choice, which savePanel treats as missing unless an operation set has that
                    // name.
                    Vector vv = new Vector(o.getOperationSets());
                    vv.insertElementAt("", 0);
                    cb = (JComboBox) operationsTable.setComboBoxRowEditor(i, 1, vv);
                    // The listener is attached to this row's own combo, as returned by
                    // setComboBoxRowEditor, and is given this panel.
                    cb.addItemListener(new OperationSetComboListener(this));
                }

            }
        }
    }
}
