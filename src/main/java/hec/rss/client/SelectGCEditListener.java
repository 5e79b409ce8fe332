/*
 * Forwards an action event to the panel's edit_Action.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectGCEditListener implements ActionListener
{
   final SelectGCPanel panel;

   SelectGCEditListener(SelectGCPanel selectGCPanel)
   {
      panel = selectGCPanel;
   }
   
   public void actionPerformed(ActionEvent e)
   {
      panel.edit_Action();
   }

}
