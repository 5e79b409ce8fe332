package hec.rss.server;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

/**
 * Determines which button was pressed on the reach dlg command panel and calls
 * the appropriate method.
 */
class ReachDlgButtonListener implements ButtonCmdPanelListener {
  final ReachDlg panel;

  ReachDlgButtonListener(ReachDlg panel) {
    this.panel = panel;
  }

  @Override
  public void buttonCmdActionPerformed(ActionEvent e) {
    // IDs 2, 4 and 8 run OK, Apply and Help on the dialog, and any other ID is ignored.
    switch (e.getID()) {
      case 2:
        panel.okAction();
        break;
      case 4:
        panel.applyAction();
        break;
      case 8:
        panel.helpAction();
        break;
      default:
        break;
    }
  }
}
