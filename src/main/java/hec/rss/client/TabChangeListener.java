package hec.rss.client;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Tells the state-variable editor that another script tab was picked. */
class TabChangeListener implements ChangeListener
{
  private final StateVariableDialog _dialog;

  TabChangeListener(StateVariableDialog dialog)
  {
    _dialog = dialog;
  }

  @Override
  public void stateChanged(ChangeEvent e)
  {
    _dialog.tabChangedAction();
  }
}
