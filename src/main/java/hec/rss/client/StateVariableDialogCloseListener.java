package hec.rss.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** The state-variable editor's close button: closeEditor (which asks to save). */
class StateVariableDialogCloseListener extends WindowAdapter
{
  private final StateVariableDialog _dialog;

  StateVariableDialogCloseListener(StateVariableDialog dialog)
  {
    _dialog = dialog;
  }

  @Override
  public void windowClosing(WindowEvent e)
  {
    _dialog.closeEditor();
  }
}
