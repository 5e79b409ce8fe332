/*
 * Opens a properties dialog for the item under a stored mouse event when an action fires, so the
 * point that was clicked, not the current selection, picks the item. The event's source decides
 * which of the dialog's file list, file table or directory list is searched. That item's
 * Identifier fills a new FilePropertiesJDialog, which is then shown.
 */
package hec.csinterface;

import hec.io.FilePropertiesJDialog;
import hec.io.Identifier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

class PropertiesMouseListener implements ActionListener{

    final MouseEvent event;

    final RmiFileDialog dialog;

    PropertiesMouseListener(RmiFileDialog rmiFileDialog,MouseEvent event){
        this.dialog = rmiFileDialog;
        this.event = event;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {

        // Built with a null event, the listener does nothing.
        if(event == null) {
            return;
        }

        int location;

        Identifier identifier = null;
        // JList.locationToIndex returns the nearest cell, so a point below the last row still
        // picks that row; -1 comes only from an empty list.
        if(event.getSource() == dialog.jL_files) {
            location = dialog.jL_files.locationToIndex(event.getPoint());
            if(location < 0) {
                return;
            }
            identifier = (Identifier)dialog.jL_files.getModel().getElementAt(location);
        } else if(event.getSource() == dialog.jTbl_files) {
            // rowAtPoint gives a view row, or -1 off the rows; it is mapped to the model row
            // because sorting can reorder the view.
            location = dialog.jTbl_files.rowAtPoint(event.getPoint());
            if(location < 0) {
                return;
            }

            // Model column 0 holds the Identifier, wherever the user has dragged that column.
            identifier = (Identifier)dialog.jTbl_files.getModel().getValueAt(dialog.jTbl_files.convertRowIndexToModel(location), 0);

        } else if(event.getSource() == dialog.jL_directorys) {
            location = dialog.jL_directorys.locationToIndex(event.getPoint());
            if(location < 0) {
                return;
            }
            identifier = (Identifier)dialog.jL_directorys.getModel().getElementAt(location);
        }
        if(identifier != null) {
            FilePropertiesJDialog fpd = new FilePropertiesJDialog(dialog,true);
            fpd.fillForm(identifier);
            fpd.setVisible(true);
        }

    }

}
