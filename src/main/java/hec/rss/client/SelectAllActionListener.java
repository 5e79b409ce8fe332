/*
 * Toggles the check column of every element table row with a single button, and relabels the
 * button to offer the opposite action next time.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectAllActionListener implements ActionListener
{
   final SelectElementsWizardPanel panel;

   SelectAllActionListener(SelectElementsWizardPanel selectElementsWizardPanel)
   {
      panel = selectElementsWizardPanel;
   }
   
   public void actionPerformed(ActionEvent e)
   {
      // The button's label decides the action. If it reads the second label, every row is checked;
      // any other label unchecks every row.
      boolean select = SelectElementsWizardPanel.getSelectAllButton(panel).getText().equals(SelectElementsWizardPanel.getButtonLabels()[1]);
      for (int i=0; i < SelectElementsWizardPanel.getElementTable(panel).getRowCount(); i++) {
         SelectElementsWizardPanel.getElementTable(panel).setValueAt(select, i, 0);
      }
      SelectElementsWizardPanel.getElementTable(panel).repaint();
      // After checking all rows the button shows the first label, and after unchecking it shows
      // the second, so each click reverses the last one.
      SelectElementsWizardPanel.getSelectAllButton(panel).setText(select ? SelectElementsWizardPanel.getButtonLabels()[0] : SelectElementsWizardPanel.getButtonLabels()[1]);
   }

}
