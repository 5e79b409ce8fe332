package hec.rss.server;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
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
      case ButtonCmdPanel.APPLY_BUTTON:
        panel.okAction();
        break;
      case ButtonCmdPanel.CANCEL_BUTTON:
        panel.applyAction();
        break;
      case ButtonCmdPanel.OK_BUTTON:
        panel.helpAction();
        break;
      default:
        break;
    }
  }
}
