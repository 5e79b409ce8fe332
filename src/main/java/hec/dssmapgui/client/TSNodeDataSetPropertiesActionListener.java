/*
 * Routes action events from the node data set properties dialog to the matching dialog method by
 * comparing the event source with the dialog's component fields.
 */
package hec.dssmapgui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TSNodeDataSetPropertiesActionListener implements ActionListener {

    final TSNodeDataSetProperties dlg;

    TSNodeDataSetPropertiesActionListener(TSNodeDataSetProperties d) {
        super();
        dlg = d;
    }

    public void actionPerformed(ActionEvent e) {

        Object source = e.getSource();

        // Sources are matched by identity, in this order; an event from any other component does
        // nothing.
        if( source ==  dlg.OKButton)
            dlg.OKButton_ActionPerformed(e);
        else
        if( source ==  dlg.CancelButton)
            dlg.CancelButton_ActionPerformed(e);
        else
        if( source == dlg.thresholdColorsButton )
            dlg.jButtonThresholdColors_actionPerformed(e);
        else
        if( source == dlg._dataNameField )
            dlg.changeDataSets();

    }

}
