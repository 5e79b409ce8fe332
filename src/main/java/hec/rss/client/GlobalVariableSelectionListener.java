/*
 * Keeps the Select button of the global-variable panel in step with its table, enabling it only
 * while a row is selected.
 */
package hec.rss.client;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Enables the global-variable panel's Select button while a row is selected. */
class GlobalVariableSelectionListener implements ListSelectionListener
{
  private final IndependentVariableDialog$GlobalVariablePanel _panel;

  GlobalVariableSelectionListener(IndependentVariableDialog$GlobalVariablePanel panel)
  {
    _panel = panel;
  }

  @Override
  public void valueChanged(ListSelectionEvent e)
  {
    // Events from a selection still in progress are skipped, so the button changes once the
    // selection settles.
    if (e.getValueIsAdjusting()) return;
    boolean selected = IndependentVariableDialog$GlobalVariablePanel.getGlobalVariableTable(_panel).getSelectedRow() >= 0;
    IndependentVariableDialog$GlobalVariablePanel.getSelectButton(_panel).setEnabled(selected);
  }
}
