package hec.rss.client;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/** Brings the state-variable editor's Edit menu up to date each time it opens. */
class EditMenuListener implements MenuListener
{
  private final StateVariableDialog _dialog;

  EditMenuListener(StateVariableDialog dialog)
  {
    _dialog = dialog;
  }

  @Override
  public void menuSelected(MenuEvent e)
  {
    _dialog.updateEditMenu();
  }

  @Override
  public void menuDeselected(MenuEvent e)
  {
  }

  @Override
  public void menuCanceled(MenuEvent e)
  {
  }
}
