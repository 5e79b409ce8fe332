/*
 * Treats closing the simulation dialog's window as a cancel by calling the dialog's
 * jBCancel_actionPerformed handler directly, with no check of the event source.
 */
package hec.rss.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener to the dialog's window events.
 *
 */
class CreateSimulationDialogWindowAdapter extends WindowAdapter {
  final CreateSimulationDialog csDlg;
  CreateSimulationDialogWindowAdapter(CreateSimulationDialog paramCreateSimulationDialog) {
    this.csDlg = paramCreateSimulationDialog;
  }

  @Override
  public void windowClosing(WindowEvent we) {
    csDlg.jBCancel_actionPerformed();
  }
}
