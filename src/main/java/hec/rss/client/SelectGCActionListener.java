/*
 * Lets the user pick reservoirs for the credit reservoir's table through a modal selection dialog,
 * then brings the table in line with the choice. The current column-0 objects are gathered as the
 * starting selection, and the dialog's result replaces them in the panel's shared selected-objects
 * list. Rows whose object was not chosen are deleted, and a row is appended for each newly chosen
 * object. Because the selected-objects list is cleared and refilled here, its contents between
 * calls are only this working set.
 */
package hec.rss.client;

import hec.client.SelectionListDialog;
import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.rss.model.CreditReservoirRef;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import rma.swing.table.RmaTableModel;

class SelectGCActionListener implements ActionListener
{
   final SelectGCPanel panel;

   SelectGCActionListener(SelectGCPanel selectGCPanel)
   {
      panel = selectGCPanel;
   }
   
   public void actionPerformed(ActionEvent e)
   {
      // Column 0 of each row holds the reservoir object, so those objects make up the dialog's
      // initial selection.
      SelectGCPanel.getSelectedObjects(panel).clear();
      for (int row = 0; row < SelectGCPanel.getGcTable(panel).getRowCount(); row++) {
         SelectGCPanel.getSelectedObjects(panel).add(SelectGCPanel.getGcTable(panel).getValueAt(row, 0));
      }
      SelectionListDialog dialog;
      Window w = SwingUtilities.windowForComponent(panel);
      // The dialog is built with whichever owner type the panel's window has, a JFrame or
      // otherwise a JDialog.
      if (w instanceof JFrame) {
         dialog = new SelectionListDialog((JFrame)w, true, "Reservoirs");
      }
      else {
         dialog = new SelectionListDialog((JDialog)w, true, "Reservoirs");
      }
      dialog.setData(SelectGCPanel.getAvailableReservoirs(panel), SelectGCPanel.getSelectedObjects(panel));
      SelectGCPanel.getSelectedObjects(panel).clear();
      dialog.setModal(true);
      dialog.setDescVisible(false);
      // The dialog is modal, so this call blocks until the user closes it and the selection can
      // then be read.
      dialog.setVisible(true);
      SelectGCPanel.getSelectedObjects(panel).addAll(dialog.getSelectedObjectsVector());

      //Make a copy.
      if(SelectGCPanel.getCreditReservoir(panel).getCreditResRefVec() != null) {
         SelectGCPanel.setCreditRefs(panel, new Vector(SelectGCPanel.getCreditReservoir(panel).getCreditResRefVec()));
      } else {
         SelectGCPanel.setCreditRefs(panel, (Vector)null);
      }

      // remove the rows that are no longer selected, from the end so indices stay valid
      int numRows = SelectGCPanel.getGcTable(panel).getRowCount();
      boolean found;
      for (int row = numRows - 1; row >= 0; row--) {
         found = false;
         for (int sel = 0; sel < SelectGCPanel.getSelectedObjects(panel).size(); sel++) {
            // Matching uses identity (==), not equals, so a row is kept only if the dialog returns
            // the very same object. Each match is removed from the list, so only new selections
            // remain. For example, with rows A and B and a selection of B and C, row A is deleted
            // and the list is left holding only C.
            if (SelectGCPanel.getSelectedObjects(panel).get(sel) == SelectGCPanel.getGcTable(panel).getValueAt(row, 0)) {
               found = true;
               SelectGCPanel.getSelectedObjects(panel).remove(sel);
               break;
            }
         }
         if (found == false) {
            ((RmaTableModel)SelectGCPanel.getGcTable(panel).getModel()).deleteRow(row);
         }
      }

      // Whatever is still in the list was not already in the table and still needs a row.
      if (SelectGCPanel.getSelectedObjects(panel).size() != 0) {
         boolean appendRow;
         for (int sel = 0; sel < SelectGCPanel.getSelectedObjects(panel).size(); sel++) {
            appendRow = true;
            for (int row = 0; row < SelectGCPanel.getGcTable(panel).getRowCount(); row++) {
               if (SelectGCPanel.getSelectedObjects(panel).get(sel) == SelectGCPanel.getGcTable(panel).getValueAt(row, 0)) {
                  appendRow = false;
                  break;
               }
            }
            if (appendRow) {
               Vector newRow = new Vector(4);
               newRow.add(SelectGCPanel.getSelectedObjects(panel).get(sel));
               // Each new row starts with two storage values of negative infinity, in the credit
               // reservoir's unit system, and a false flag.
               newRow.add(new ParamDouble(Double.NEGATIVE_INFINITY, Parameter.PARAMID_STOR, SelectGCPanel.getCreditReservoir(panel).getUnitSystem()));
               newRow.add(new ParamDouble(Double.NEGATIVE_INFINITY, Parameter.PARAMID_STOR, SelectGCPanel.getCreditReservoir(panel).getUnitSystem()));
               newRow.add(Boolean.valueOf(false));
               SelectGCPanel.getGcTable(panel).appendRow(newRow);
            }
         }
        }
   }

}
