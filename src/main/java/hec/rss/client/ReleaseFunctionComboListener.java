package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Shows the card of the independent-variable type picked in the dialog's combo. */
class ReleaseFunctionComboListener implements ItemListener
{
  private final IndependentVariableDialog _dialog;

  ReleaseFunctionComboListener(IndependentVariableDialog dialog)
  {
    _dialog = dialog;
  }

  @Override
  public void itemStateChanged(ItemEvent e)
  {
    if (e.getStateChange() == ItemEvent.SELECTED)
    {
      _dialog.releasefunctionComboChanged();
    }
  }
}
