/*
 * A modal dialog that asks for a folder name and has the owning file dialog create that folder.
 * Both the OK button and Enter in the name field go through okPressed. okPressed trims the name,
 * ignores a blank one and calls the owner's makeDirectory. On success the dialog is disposed; on
 * failure it shows an error and stays open so the user can try another name.
 */
package hec.csinterface;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the name of a new folder in the file dialog's current folder.
 */
class RmiFileDialog$NewDirDialog extends JDialog {
    private static final long serialVersionUID = 1L;
    final RmiFileDialog owner;
    final JTextField nameField = new JTextField(20);

    RmiFileDialog$NewDirDialog(RmiFileDialog owner) {
        super(owner, "New Folder", true);
        this.owner = owner;
        JPanel p = new JPanel(new BorderLayout(4, 4));
        p.add(new JLabel("Folder name:"), BorderLayout.WEST);
        p.add(nameField, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        ok.addActionListener(new NewDirOkListener(this));
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new NewDirCancelListener(this));
        buttons.add(ok);
        buttons.add(cancel);
        // Enter in the field acts like OK.
        nameField.addActionListener(new NewDirOkListener(this));
        getContentPane().add(p, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    /** OK: make the folder; a blank name does nothing. */
    static void okPressed(RmiFileDialog$NewDirDialog d) {
        String name = d.nameField.getText().trim();
        // A blank name leaves the dialog open with no message.
        if (name.isEmpty()) {
            return;
        }
        // makeDirectory resolves the name against the owner's current folder and relists that
        // folder on success.
        if (d.owner.makeDirectory(name)) {
            d.dispose();
        } else {
            // The dialog is not disposed here, so the typed name stays for editing.
            JOptionPane.showMessageDialog(d, "Cannot create folder " + name, "New Folder", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Cancel. */
    static void cancelPressed(RmiFileDialog$NewDirDialog d) {
        d.dispose();
    }
}
