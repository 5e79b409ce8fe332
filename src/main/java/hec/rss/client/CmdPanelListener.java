/*
 * Closes the independent-variable dialog from its OK and Cancel buttons and sets the dialog's
 * cancel flag, which the caller reads after the dialog hides.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/** The independent-variable dialog's OK (only when the form is valid) and Cancel. */
class CmdPanelListener implements ButtonCmdPanelListener
{
  private final IndependentVariableDialog _dialog;

  CmdPanelListener(IndependentVariableDialog dialog)
  {
    _dialog = dialog;
  }

  @Override
  public void buttonCmdActionPerformed(ActionEvent e)
  {
    switch (e.getID())
    {
      case ButtonCmdPanel.OK_BUTTON:
        // An invalid form leaves the dialog open and its cancel flag unchanged.
        if (_dialog.isValidDialog())
        {
          IndependentVariableDialog.setCanceled(_dialog, false);
          _dialog.setVisible(false);
        }
        break;
      case ButtonCmdPanel.CANCEL_BUTTON:
        IndependentVariableDialog.setCanceled(_dialog, true);
        _dialog.setVisible(false);
        break;
      default:
        break;
    }
  }
}
