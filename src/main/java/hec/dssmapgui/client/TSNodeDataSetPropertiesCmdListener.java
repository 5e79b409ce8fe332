/*
 * Sends button panel commands to the properties dialog, choosing the handler by the event's ID
 * rather than its source.
 */
package hec.dssmapgui.client;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

class TSNodeDataSetPropertiesCmdListener implements ButtonCmdPanelListener {

    final TSNodeDataSetProperties dlg;

    TSNodeDataSetPropertiesCmdListener(TSNodeDataSetProperties d) {
        super();
        dlg = d;
    }

    public void buttonCmdActionPerformed(java.awt.event.ActionEvent e) {

        // The event ID holds the ButtonCmdPanel button constant; any ID other than OK or Cancel is
        // ignored.
        switch( e.getID() ){

            // OK
            case ButtonCmdPanel.OK_BUTTON:
                dlg.OKButton_ActionPerformed(e);
                break;

            // Cancel
            case ButtonCmdPanel.CANCEL_BUTTON:
                dlg.CancelButton_ActionPerformed(e);
                break;

          }

    }


}
