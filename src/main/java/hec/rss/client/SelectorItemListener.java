package hec.rss.client;

import hec.rss.model.StateVariable;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Loads the state variable picked in the editor's selector. Unsaved edits of the one shown are
 * offered for saving first; Cancel puts the selection back.
 */
class SelectorItemListener implements ItemListener
{
  private final StateVariableDialog _dialog;
  private boolean _reverting;

  SelectorItemListener(StateVariableDialog dialog)
  {
    _dialog = dialog;
  }

  @Override
  public void itemStateChanged(ItemEvent e)
  {
    if (e.getStateChange() != ItemEvent.SELECTED || _reverting) return;
    StateVariable current = StateVariableDialog.getStateVariable(_dialog);
    Object selected = e.getItem();
    if (selected == current) return;
    if (!_dialog.askToSave())
    {
      _reverting = true;
      StateVariableDialog.getSelectorPanel(_dialog).setSelectedItem(current);
      _reverting = false;
      return;
    }
    StateVariable sv = (StateVariable)selected;
    _dialog.fillForm(sv);
    StateVariableDialog.getSelectorPanel(_dialog).setDescription(sv == null ? "" : sv.getDescription());
  }
}
