package hec.rss.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/** The watershed-info dialog's Close button: closes it once a pending comment is dealt with. */
class WatershedInfoCmdPanelListener implements ButtonCmdPanelListener
{
  private final WatershedInfoDialog _dialog;

  WatershedInfoCmdPanelListener(WatershedInfoDialog dialog)
  {
    _dialog = dialog;
  }

  @Override
  public void buttonCmdActionPerformed(ActionEvent e)
  {
    if (e.getID() == ButtonCmdPanel.CLOSE_BUTTON && _dialog.canClose())
    {
      _dialog.setVisible(false);
    }
  }
}
