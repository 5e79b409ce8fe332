/*
 * Runs the script panel's compile step when the attached control fires. The ScriptOpRulePanel
 * reference is stored but not used by the handler.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScriptPanelActionListener implements ActionListener
{
   final ScriptOpRulePanel scriptOpPanel;
   final ScriptOpRulePanel$ScriptPanel scriptPanel;

   ScriptPanelActionListener(ScriptOpRulePanel$ScriptPanel scriptPanel, ScriptOpRulePanel scriptOpPanel)
   {
      this.scriptPanel = scriptPanel;
      this.scriptOpPanel = scriptOpPanel;
   }
   
   public void actionPerformed(ActionEvent e)
   {
      ScriptOpRulePanel$ScriptPanel.runCompile(scriptPanel);
   }

}
