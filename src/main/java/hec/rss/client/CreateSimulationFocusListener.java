/*
 * When the start time field loses focus, rejects a blank start time. If the user has not edited
 * the name field, it sets a default name built from the start date and time, such as "<date>,
 * <time>".
 */
package hec.rss.client;

import hec.heclib.util.HecTime;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import rma.util.RMAIO;

class CreateSimulationFocusListener implements FocusListener {
    final CreateSimulationDialog dialog;

    CreateSimulationFocusListener(CreateSimulationDialog createsimulationdialog) {
        dialog = createsimulationdialog;
    }

    public void focusGained(FocusEvent focusevent) {
    }

    public void focusLost(FocusEvent focusevent) {
        // Temporary focus loss, such as switching to another window, is skipped, so the check runs
        // only when focus really moves on.
        if(focusevent.isTemporary())
            return;
        if(dialog.jTFStartTime.getText().equals("")) {
            RMAIO.postError(dialog, "Cannot have a blank Simulation Start Time!");
            dialog.jTFStartTime.requestFocus();
            return;
        }
        if(!dialog.jTFName.isModified()) {
            HecTime hectime = dialog.m_StartDateGroup.getDateTime().element(0);
            String s = hectime.date(4) + ", " + hectime.time();
            CreateSimulationDialog.setDefaultName(dialog, s);
        }
    }
}
