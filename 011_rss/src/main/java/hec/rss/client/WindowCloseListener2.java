package hec.rss.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** The state-variable editor's close button: closeEditor (which asks to save). */
class WindowCloseListener2 extends WindowAdapter
{
  private final StateVariableDialog _dialog;

  WindowCloseListener2(StateVariableDialog dialog)
  {
    _dialog = dialog;
  }

  @Override
  public void windowClosing(WindowEvent e)
  {
    _dialog.closeEditor();
  }
}
