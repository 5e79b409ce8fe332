/*
 * Keeps the script editor's character count field up to date as text is inserted or removed. Each
 * edit also marks the owning rule panel as modified. The count turns red when it exceeds
 * ScriptOpRulePanel.maxScriptLength(); otherwise it goes back to the look-and-feel's default text
 * field color.
 */
package hec.rss.client;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ScriptTextChangeListener implements DocumentListener
{
   final ScriptOpRulePanel scriptOpPanel;
   final ScriptOpRulePanel$ScriptPanel scriptPanel;

   ScriptTextChangeListener(ScriptOpRulePanel$ScriptPanel scriptPanel, ScriptOpRulePanel scriptOpPanel)
   {
      this.scriptPanel = scriptPanel;
      this.scriptOpPanel = scriptOpPanel;
   }
   
   public void insertUpdate(DocumentEvent e)
   {
      // Marking the panel modified first means the edit is recorded even if the count update below
      // fails.
      scriptOpPanel.setModified(true);
      int len = ScriptOpRulePanel$ScriptPanel.getEditorTextArea(scriptPanel).getDocument().getLength();
      ScriptOpRulePanel$ScriptPanel.getCharCountField(scriptPanel).setText(String.valueOf(len));
      // The limit is strict: a length equal to the maximum keeps the normal color, and only one
      // character more turns it red.
      if (len > ScriptOpRulePanel.maxScriptLength()) {
         ScriptOpRulePanel$ScriptPanel.getCharCountField(scriptPanel).setForeground(Color.RED);
      }
      else {
         // The default color is read again from UIManager, so the field follows the current look
         // and feel instead of a fixed color.
         ScriptOpRulePanel$ScriptPanel.getCharCountField(scriptPanel).setForeground( UIManager.getColor("TextField.foreground"));
      }        
   }

   public void removeUpdate(DocumentEvent e)
   {
      scriptOpPanel.setModified(true);
      int len = ScriptOpRulePanel$ScriptPanel.getTextArea(scriptPanel).getDocument().getLength();
      ScriptOpRulePanel$ScriptPanel.getCharCountField(scriptPanel).setText(String.valueOf(len));
      if (len > ScriptOpRulePanel.maxScriptLength()) {
         ScriptOpRulePanel$ScriptPanel.getCharCountField(scriptPanel).setForeground(Color.RED);
      }
      else {
         ScriptOpRulePanel$ScriptPanel.getCharCountField(scriptPanel).setForeground( UIManager.getColor("TextField.foreground"));
      }        
   }

   /**
    * Swing fires this event for attribute changes, which do not change the text length, so nothing
    * needs updating.
    */
   public void changedUpdate(DocumentEvent e)
   {
   }
   
}
