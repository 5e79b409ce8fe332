/*
 * Hosts an AltGlobalTablePanel above OK, Apply and Cancel buttons and carries edits of one table
 * global variable back to the AlternativeEditor that opened it. Every save runs through saveTable,
 * which has the panel write the variable, marks the editor modified, passes it the variant and
 * variable, and clears this dialog's own modified flag. A trailing asterisk on the title mirrors
 * that flag.
 */
package hec.rss.client.globalvariable;

import hec.lang.NamedType;
import hec.model.TsVariant;
import hec.rss.client.AlternativeEditor;
import hec.rss.model.RssAlt;
import hec.rss.model.RssSystem;
import hec.rss.model.globalvariable.TableGlobalVariable;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;

/**
 * A dialog for editing a table global variable.
 * <p>
 * Saves/Cancels data edits from the dialog.
 */
final class EditTableGlobalVariableDlg extends RmaJDialog {
    /**
     * The dialog opens 600 wide by 500 high and cannot be shrunk below 550 by 450.
     */
    private static final int DEFAULT_HEIGHT = 500;
    private static final int DEFAULT_WIDTH = 600;
    private static final int MIN_HEIGHT = 450;
    private static final int MIN_WIDTH = 550;

    private final AlternativeEditor _parent;
    private AltGlobalTablePanel _tablePanel;

    private ButtonCmdPanel _okCancelPanel;

    /**
     * The panel must exist before listeners are wired and the dialog is sized, so initComponents
     * runs first. The system and variant reach the panel before fillPanel, which ends by clearing
     * any modified flag that loading raised.
     */
    EditTableGlobalVariableDlg(AlternativeEditor parent, RssAlt alt, TsVariant tsVariant, boolean isInput) {
        super(parent, "Edit Table Global Variable", isInput);
        _parent = parent;
        setLayout(new GridBagLayout());

        initComponents();

        addListeners();

        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setMinimumSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));
        this.setLocationRelativeTo(parent);
        // With this setting the frame's close button does not hide the dialog by itself. Closing
        // from the frame is left to the window listener added in addListeners, which can reach
        // confirmAndClose through requestClose.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        //setup the block
        _tablePanel.setSystem(alt.getSystem());

        //load data
        applyVariant(tsVariant);
        fillPanel(alt);
    }

    private void addListeners() {
        addFocusListener(createFocusListener());
        // OK button
        _okCancelPanel.getButton(8).addActionListener(this::onOkClicked);

        // Apply button
        _okCancelPanel.getButton(2).addActionListener(this::onApplyClicked);
        // Cancel button
        _okCancelPanel.getButton(4).addActionListener(this::onCancelClicked);
        addWindowListener(new EditTableWindowAdapter(this));
    }

    /**
     * On the Apply path a failed save is reported in a message box. The dialog stays open with its
     * modified flag still set.
     */
    private void trySave() {
        try {
            saveTable();
        } catch (NoTableSelectedException | IOException | IllegalArgumentException e) {
            showSaveError(e);
        }
    }

    private FocusListener createFocusListener() {
        return new EditTableFocusAdapter(this);
    }

    /**
     * If the GlobalVariable has been modified, prompt the user and
     * asks if it should be saved.
     */
    private void confirmAndClose() {
        // The prompt appears only when there are unsaved edits and the OK button is enabled;
        // otherwise the dialog hides at once without saving.
        if (isModified() && _okCancelPanel.getButton(8).isEnabled()) {
            TableGlobalVariable gv = _tablePanel.getTableGlobalVariable();

            int result = javax.swing.JOptionPane.showConfirmDialog(this, gv.getName() + " has changed. Save Changes?",
                                                                   "Confirm Save", javax.swing.JOptionPane.YES_NO_CANCEL_OPTION);

            // OK_OPTION has the same value as YES_OPTION, so Yes saves, and a failed save shows
            // the error and leaves the dialog up. No hides without saving, and Cancel or
            // dismissing the prompt keeps everything open.
            if (result == javax.swing.JOptionPane.OK_OPTION) {
                // Attempt saving data
                saveAndClose();
            } else if (result == javax.swing.JOptionPane.NO_OPTION) {
                // Close the dialog
                this.setVisible(false);
            } else {
                // Keep the dialog open
            }
        } else {
            // Simply close the dialog
            this.setVisible(false);
        }
    }

    /**
     * Saves the alternative and closes the dialog
     */
    private void saveAndClose() {
        // setVisible(false) is reached only when saveTable returns normally, so a failed OK leaves
        // the dialog up with the error shown.
        try {
            saveTable();

            // Close the dialog if no errors
            this.setVisible(false);
        } catch (NoTableSelectedException | IOException | IllegalArgumentException e) {
            showSaveError(e);
        }
    }

    private void showSaveError(Exception e) {
        javax.swing.JOptionPane.showMessageDialog(this, e.getMessage(), "Save Failed",
                                                  javax.swing.JOptionPane.ERROR_MESSAGE);
    }

    /**
     * @throws IOException              if saving fails
     * @throws NoTableSelectedException if there is no table
     */
    private void saveTable() throws NoTableSelectedException, IOException {
        TableGlobalVariable gv = _tablePanel.getTableGlobalVariable();

        // A false return from saveTableVariable becomes an IOException whose message, for example
        // "Failed to save Flows", is what showSaveError displays. The editor is marked modified
        // and updated only on success.
        try {
            if (_tablePanel.saveTableVariable(gv)) {
                _parent.setModified(true);
                _parent.updateGlobalVariable(_tablePanel.getTSVariant(), gv);
                setModified(false);
            } else {
                throw new IOException("Failed to save " + gv.getName());
            }
        } catch (NoTableSelectedException e) {
            throw e;
        }
    }

    @Override
    public void setModified(boolean isModified) {
        super.setModified(isModified);

        // Toggles one trailing asterisk. Setting true on "Edit Table Global Variable" gives "Edit
        // Table Global Variable*", and a second true leaves it unchanged. False strips the last
        // character only when it is an asterisk.
        String title = this.getTitle();

        if (isModified) {
            if (!title.endsWith("*")) {
                setTitle(title + "*");
            }
        } else if (title.endsWith("*")) {
            setTitle(title.substring(0, title.length() - 1));
        }

    }

    private void initComponents() {
        _tablePanel = new AltGlobalTablePanel(this, _parent);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.gridy = GridBagConstraints.RELATIVE;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1.0d;
        constraints.weighty = 1d;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = RmaInsets.INSETS5500;
        add(_tablePanel, constraints);

        // OK, Apply and Cancel buttons
        _okCancelPanel = new ButtonCmdPanel(14);

        constraints = new GridBagConstraints();
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.gridy = GridBagConstraints.RELATIVE;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1.0d;
        constraints.weighty = 0d;
        constraints.anchor = GridBagConstraints.SOUTHEAST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = RmaInsets.insets(5, 5, 5, 10);
        add(_okCancelPanel, constraints);
    }

    public void fillPanel(NamedType namedType) {
        _tablePanel.fillPanel(namedType);
        setModified(false);
    }

    public void fillPanel(TableGlobalVariable tgv) {
        _tablePanel.fillPanel(tgv);
        // Deferred with invokeLater, so the flag is cleared only after events already on the
        // queue, such as any raised while filling, have been handled.
        SwingUtilities.invokeLater(this::clearModifiedFlag);
    }

    @Override
    public void setVisible(boolean state) {
        super.setVisible(state);
        if (state) {
            // onShown runs on a later turn of the event queue, after the show request, to reapply
            // the current size and recompute the complex column widths.
            java.awt.EventQueue.invokeLater(this::onShown);
        }
    }

    public void setSystem(RssSystem sys) {
        _tablePanel.setSystem(sys);
    }

    /*package*/ void applyVariant(TsVariant tsVariant) {
        _tablePanel.setTSVariant(tsVariant);
    }

    private void onShown() {
        setSize(getSize().width, getSize().height);         //to keep a fixed size we may call this.
        _tablePanel.updateComplexColumnWidths();
    }

    private void clearModifiedFlag() {
        setModified(false);
    }

    private void onCancelClicked(ActionEvent e) {
        confirmAndClose();
    }

    private void onApplyClicked(ActionEvent e) {
        trySave();
    }

    private void onOkClicked(ActionEvent e) {
        saveAndClose();
    }

    // Internal class field accessors used by adapter listeners.
    static void requestClose(EditTableGlobalVariableDlg dlg) {
        dlg.confirmAndClose();
    }

    static AltGlobalTablePanel getTablePanel(EditTableGlobalVariableDlg dlg) {
        return dlg._tablePanel;
    }

}
