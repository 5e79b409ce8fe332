/*
 * On a window close, flags the independent-variable dialog as canceled and then hides it.
 */
package hec.rss.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class IndependentVariableWindowAdapter extends WindowAdapter {
  final IndependentVariableDialog ivd;

  IndependentVariableWindowAdapter(IndependentVariableDialog paramIndependentVariableDialog) {
    this.ivd = paramIndependentVariableDialog;
  }
  @Override
  public void windowClosing(WindowEvent windowevent1) {
    // The flag is set before hiding, so anything that runs once the dialog is hidden already sees
    // it as canceled.
    IndependentVariableDialog.setCanceled(ivd, true);
    ivd.setVisible(false);
  }
}
