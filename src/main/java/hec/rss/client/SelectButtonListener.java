/*
 * Forwards each press of the Select button to
 * IndependentVariableDialog$GlobalVariablePanel.handleSelectionChanged for the panel given at
 * construction.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The global-variable panel's Select button: takes the selected row's variable. */
class SelectButtonListener implements ActionListener
{
  private final IndependentVariableDialog$GlobalVariablePanel _panel;

  SelectButtonListener(IndependentVariableDialog$GlobalVariablePanel panel)
  {
    _panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    IndependentVariableDialog$GlobalVariablePanel.handleSelectionChanged(_panel);
  }
}
