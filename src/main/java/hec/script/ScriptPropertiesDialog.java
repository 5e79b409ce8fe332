/*
 * Builds an editable table from the node's script list and writes the rows back into that same
 * Vector when Save is pressed. Only entries that are String arrays of at least three items are
 * shown. Because save() clears the Vector first, entries that were skipped are gone after a save.
 * The Vector is shared with the caller, so the caller sees the new list at once. Close only hides
 * the frame, and rows with a blank name are dropped on save.
 */
package hec.script;

import hec.model.TsNode;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the scripts and HTML pages attached to a map node: a name, the program mode it runs in
 * and the file. Save puts the rows (String[] {name, mode, file}) into the node's script list.
 */
public class ScriptPropertiesDialog extends JFrame {

   private final Vector _scriptInfo;
   final DefaultTableModel _model = new DefaultTableModel(new Object[] {"Name", "Mode", "Script or HTML File"}, 0);
   final JTable _table = new JTable(_model);

   public ScriptPropertiesDialog(TsNode node, Vector scriptInfo, String[] modeNames) {
      super(node.getName() + " Scripts/html");
      _scriptInfo = scriptInfo;
      setDefaultCloseOperation(HIDE_ON_CLOSE);
      // Skips anything that is not a String array or has fewer than three items. Such entries
      // never reach the table, so save() does not write them back.
      for (Object o : scriptInfo) {
         if (o instanceof String[] && ((String[]) o).length >= 3) {
            _model.addRow((String[]) o);
         }
      }
      if (modeNames != null) {
         _table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox(modeNames)));
      }
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      JButton add = new JButton("Add");
      // A new row takes the first mode name as its mode, or an empty mode when no mode names were
      // given.
      add.addActionListener(e -> _model.addRow(new Object[] {"", modeNames != null && modeNames.length > 0 ? modeNames[0] : "", ""}));
      JButton remove = new JButton("Remove");
      remove.addActionListener(e -> {
         int r = _table.getSelectedRow();
         if (r >= 0) _model.removeRow(r);
      });
      JButton save = new JButton("Save");
      save.addActionListener(e -> save());
      JButton close = new JButton("Close");
      close.addActionListener(e -> setVisible(false));
      buttons.add(add);
      buttons.add(remove);
      buttons.add(save);
      buttons.add(close);
      getContentPane().add(new JScrollPane(_table), BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      setSize(500, 250);
   }

   /** Replaces the node's script list with the named rows of the table. */
   public void save() {
      // Commits a cell that is still being edited, so the value just typed is in the model before
      // the rows are read.
      if (_table.isEditing()) {
         _table.getCellEditor().stopCellEditing();
      }
      // Clearing first means an empty table leaves an empty list, not the old one.
      _scriptInfo.clear();
      for (int r = 0; r < _model.getRowCount(); r++) {
         // Surrounding spaces are trimmed, so "  run " is stored as "run". A name of only spaces
         // trims to empty and the row is skipped.
         String name = String.valueOf(_model.getValueAt(r, 0)).trim();
         if (name.length() > 0) {
            _scriptInfo.addElement(new String[] {name, String.valueOf(_model.getValueAt(r, 1)),
               String.valueOf(_model.getValueAt(r, 2))});
         }
      }
   }
}
