/*
 * On every item change of the script rule panel's selector, re-reads the Java class fields through
 * ScriptOpRulePanel.refreshJavaClassFields.
 */
package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ScriptOpItemListener implements ItemListener
{
   final ScriptOpRulePanel panel;

   ScriptOpItemListener(ScriptOpRulePanel scriptOpRulePanel)
   {
      panel = scriptOpRulePanel;
   }
   
   public void itemStateChanged(ItemEvent e)
   {
      ScriptOpRulePanel.refreshJavaClassFields(panel);
   }

}
