/*
 * A dialog asks for a new table name, keeps OK enabled only while the trimmed text is non-blank,
 * and checks the name on OK. A name equal to an existing one, ignoring case, is rejected with a
 * message. Otherwise the trimmed name goes to the consumer and the dialog is disposed. Key events
 * in the name field go to NewTableNameKeyAdapter, which can refresh the OK state through the
 * static updateOkState. Cancel disposes without calling the consumer.
 */
package hec.rss.client.globalvariable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JOptionPane;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJLabel;
import rma.swing.RmaJTextField;

/**
 * Dialog for entering a new table name, which is checked against the
 * existing names when confirmed.
 *
 */
final class NewTableNameDialog extends RmaJDialog {
    /**
     * Called at most once, and only with a trimmed, non-blank name that is not a duplicate.
     */
    private final Consumer<String> _nameConsumer;
    /**
     * Held as given, so later changes to the caller's list affect the duplicate check.
     */
    private final List<String> _existingNames;
    private ButtonCmdPanel _okCancelPanel;
    private RmaJTextField _nameField;

    /**
     * Creates the dialog.
     *
     * @param parent parent window
     * @param modal  modality flag
     * @param existingNames names that cannot be reused
     * @param nameConsumer receiver for the accepted name
     */
    NewTableNameDialog(Window parent, boolean modal, List<String> existingNames, Consumer<String> nameConsumer) {
        super(parent, "New Table", modal);
        _nameConsumer = nameConsumer;
        _existingNames = existingNames;
        setLayout(new GridBagLayout());
        buildLayout();
        addListeners();
        pack();
        // Keeps the packed height but fixes the width at 300.
        setSize(300, getHeight());
        setLocationRelativeTo(parent);
    }

    private void addListeners() {
        _nameField.addKeyListener(new NewTableNameKeyAdapter(this));
        // 8 is the OK button, 4 the Cancel button
        _okCancelPanel.getButton(8).addActionListener(this::onOk);
        _okCancelPanel.getButton(4).addActionListener(this::onCancel);
        // The field starts empty, so this first call leaves OK disabled.
        updateOkButtonState();
    }

    private void closeDialog() {
        dispose();
    }

    private void updateOkButtonState() {
        _okCancelPanel.getButton(8).setEnabled(_nameField.getText().trim().length() > 0);
    }

    private void confirmName() {
        String newName = _nameField.getText().trim();
        // Repeats the enabled-state rule, so a blank name reaching here does nothing and leaves
        // the dialog open.
        if (newName.isEmpty()) {
            return;
        }
        // Matching ignores case after trimming: with "Flow" already present, an entry of " flow "
        // trims to "flow" and is rejected.
        if (_existingNames.stream().anyMatch(name -> namesMatch(newName, name))) {
            // The dialog stays open so the user can edit the name and confirm again.
            JOptionPane.showMessageDialog(this, newName + " already exists. Please enter a unique table name.", "Duplicate Name", JOptionPane.ERROR_MESSAGE);
        } else {
            _nameConsumer.accept(newName);
            dispose();
        }
    }

    private void buildLayout() {
        GridBagConstraints gbc = new GridBagConstraints();

        // Name panel
        RmaJLabel nameLabel = new RmaJLabel("Name:");
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        // RELATIVE width makes the label next-to-last in its row, and the field's REMAINDER then
        // ends the row.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.INSETS5505;
        add(nameLabel, gbc);
        _nameField = new RmaJTextField();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        // This row takes all the extra vertical space, so the button row stays at its preferred
        // height.
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        add(_nameField, gbc);

        // OK Cancel panel
        _okCancelPanel = new ButtonCmdPanel();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.SOUTHEAST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.insets(5, 5, 5, 5);
        add(_okCancelPanel, gbc);
    }

    private static boolean namesMatch(String newName, String name) {
        return name.equalsIgnoreCase(newName);
    }

    private void onCancel(ActionEvent e) {
        closeDialog();
    }

    private void onOk(ActionEvent e) {
        confirmName();
    }

    /**
     * Enables or disables the OK button based on whether at least one
     * non-whitespace character has been entered.
     *
     * @param dialog the dialog instance to update
     */
    static void updateOkState(NewTableNameDialog dialog) {
        // A static entry point that lets the key adapter refresh the OK button without access to
        // the private method.
        dialog.updateOkButtonState();
    }

}
