/*
 * Handles the OK and Cancel buttons of a replace-datum dialog. Cancel only hides the dialog. OK
 * asks for confirmation, and on Yes writes the group panel's datum type and local datum name into
 * each chosen row of the global panel's sorter model, then repaints the table. Either button
 * closes the dialog.
 */
package hec.rss.client.datum;

import hec.rss.model.VerticalDatumType;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

class ReplaceDatumListener implements ButtonCmdPanelListener {
    final JDialog dialog;
    final VerticalDatumGroupPanel groupPanel;
    /**
     * Rows fixed at construction; the table selection is not read again when OK is pressed.
     */
    final int[] selectedRows;
    final VerticalDatumGlobalPanel globalPanel;

    ReplaceDatumListener(VerticalDatumGlobalPanel verticalDatumGlobalPanel, JDialog dialog,
        VerticalDatumGroupPanel groupPanel, int[] selectedRows) {
      this.globalPanel = verticalDatumGlobalPanel;
      this.dialog = dialog;
      this.groupPanel = groupPanel;
      this.selectedRows = selectedRows;
    }

    @Override
    public void buttonCmdActionPerformed(ActionEvent e) {
      switch (e.getID()) {
        case ButtonCmdPanel.CANCEL_BUTTON:
          dialog.setVisible(false);
          break;
        case ButtonCmdPanel.OK_BUTTON:
          int r = JOptionPane.showConfirmDialog(dialog, "Replace all selected rows with entered data?", "",
              JOptionPane.YES_NO_OPTION);
          if (r == JOptionPane.YES_OPTION) {
            VerticalDatumType type = groupPanel.getType();
            String name = groupPanel.getLocalDatumName();
            for (int i = 0; i < selectedRows.length; i++) {
              // Column 2 takes the type and column 4 the local name; every other column of the row
              // keeps its value.
              globalPanel.mSorterTableModel.setValueAt(type, selectedRows[i], 2);
              globalPanel.mSorterTableModel.setValueAt(name, selectedRows[i], 4);
            }
            globalPanel.mTable.repaint();
          }
          // Also reached after a No answer, so declining closes the dialog with nothing changed.
          dialog.setVisible(false);
          break;
        default:
          break;
      }
    }
  }
