/*
 * Modal dialog that collects a DSS file name and a pathname, and reports through canceled()
 * whether it was closed by a successful OK. The OK handler runs the pathname through
 * isValidPathname; on failure it shows a message in the status label and leaves the dialog open.
 * Cancel and the window's close button both leave _canceled true. Callers set the starting file
 * and pathname, show the dialog, then read canceled(), getFilename() and getPathname() once
 * setVisible returns, since the dialog is modal.
 */
package hec.dssgui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/**
 * Modal dialog asking where to save a data set: a DSS file and a pathname
 * "/A/B/C/D/E/F/". OK is taken only with a well-formed pathname.
 */
public class SaveAs extends RmaJDialog {

   private final JTextField _fileField = new JTextField(30);
   private final JButton _browse = new JButton("Browse...");
   private final JTextField _pathField = new JTextField(40);
   private final JLabel _status = new JLabel(" ");
   /**
    * Starts true, so every way of closing other than a passing OK reads as canceled.
    */
   private boolean _canceled = true;

   public SaveAs() {
      // No owner frame, and modal: setVisible(true) blocks the caller until the dialog is hidden.
      super((java.awt.Frame) null, "Save As", true);
      getContentPane().setLayout(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.insets = new Insets(5, 5, 0, 5);
      gbc.anchor = GridBagConstraints.WEST;
      gbc.gridx = 0;
      gbc.gridy = 0;
      getContentPane().add(new JLabel("DSS File:"), gbc);
      gbc.gridx = 1;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1.0;
      getContentPane().add(_fileField, gbc);
      gbc.gridx = 2;
      gbc.weightx = 0.0;
      getContentPane().add(_browse, gbc);
      gbc.gridx = 0;
      gbc.gridy = 1;
      getContentPane().add(new JLabel("Pathname:"), gbc);
      gbc.gridx = 1;
      // The pathname field spans the two columns used by the file field and the Browse button.
      gbc.gridwidth = 2;
      getContentPane().add(_pathField, gbc);
      gbc.gridx = 0;
      gbc.gridy = 2;
      gbc.gridwidth = 3;
      getContentPane().add(_status, gbc);
      ButtonCmdPanel cmd = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
      cmd.addCmdPanelListener(e -> {
         // Only OK goes through validation; any other button id is handled as Cancel.
         if (e.getID() == ButtonCmdPanel.OK_BUTTON) {
            ok();
         } else {
            _canceled = true;
            setVisible(false);
         }
      });
      gbc.gridy = 3;
      getContentPane().add(cmd, gbc);
      _browse.addActionListener(e -> browse());
      addWindowListener(new java.awt.event.WindowAdapter() {
         public void windowClosing(java.awt.event.WindowEvent we) {
            // Closing from the window frame counts as a cancel.
            _canceled = true;
         }
      });
      pack();
      setLocationRelativeTo(null);
   }

   public void setPathname(String pathname) {
      _pathField.setText(pathname == null ? "" : pathname);
   }

   public String getPathname() {
      // Trimmed, so spaces typed around the pathname don't make ok() reject it.
      return _pathField.getText().trim();
   }

   public void setFilename(String filename) {
      _fileField.setText(filename == null ? "" : filename);
   }

   public String getFilename() {
      return _fileField.getText().trim();
   }

   /** Only the pathname can be changed; the file stays as set. */
   public void disableFileBrowser() {
      _fileField.setEditable(false);
      _browse.setEnabled(false);
   }

   /** True unless the dialog was closed by OK. */
   public boolean canceled() {
      return _canceled;
   }

   /** A pathname has seven slashes, at the start and the end, and a non-blank B or C part. */
   static boolean isValidPathname(String p) {
      if (p == null || p.length() < 2 || !p.startsWith("/") || !p.endsWith("/")) {
         return false;
      }
      // The split limit of -1 keeps trailing empty parts; without it "//B/////" would lose them
      // and fail the count. Here its inner text "/B////" splits into ["", "B", "", "", "", ""],
      // six parts with parts[1] = "B", so it passes.
      String[] parts = p.substring(1, p.length() - 1).split("/", -1);
      // parts[1] is the B part and parts[2] the C part; a blank A, D, E or F is allowed.
      return parts.length == 6 && (parts[1].trim().length() > 0 || parts[2].trim().length() > 0);
   }

   void ok() {
      if (!isValidPathname(getPathname())) {
         _status.setText("Enter a pathname of the form /A/B/C/D/E/F/.");
         return;
      }
      // Only the pathname is checked; the file field is returned as typed.
      _canceled = false;
      setVisible(false);
   }

   private void browse() {
      // The chooser opens at whatever the file field currently holds.
      JFileChooser chooser = new JFileChooser(getFilename());
      chooser.setFileFilter(new FileNameExtensionFilter("*.dss", "dss"));
      if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
         String f = chooser.getSelectedFile().getAbsolutePath();
         // The check ignores case, so "DATA.DSS" is kept as it is while "data" becomes "data.dss".
         if (!f.toLowerCase().endsWith(".dss")) {
            f += ".dss";
         }
         _fileField.setText(f);
      }
   }
}
