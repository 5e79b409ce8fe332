/*
 * Toggles the script panel between maximized and restored through maxRestoreAction. The
 * ScriptOpRulePanel reference is stored but not used here.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScriptPanelMaximizeListener implements ActionListener
{
   final ScriptOpRulePanel$ScriptPanel scriptPanel;
   final ScriptOpRulePanel scriptOpPanel;

   ScriptPanelMaximizeListener(ScriptOpRulePanel$ScriptPanel scriptPanel, ScriptOpRulePanel scriptOpPanel)
   {
      this.scriptPanel = scriptPanel;
      this.scriptOpPanel = scriptOpPanel;
   }
   
   public void actionPerformed(ActionEvent e)
   {
      scriptPanel.maxRestoreAction();
   }

}
