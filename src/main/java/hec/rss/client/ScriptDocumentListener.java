/*
 * Reacts to inserts and removals in a state-variable script document. It shows the document's new
 * length on the parent script panel, red when that length exceeds StateVariableDialog's character
 * limit, and flags the dialog modified.
 */
package hec.rss.client;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Keeps a state-variable script tab's character count (red above the limit) and marks the editor
 * modified on every edit.
 */
class ScriptDocumentListener implements DocumentListener
{
  private final StateVariableDialog$ScriptBuilderPanel _panel;
  private final StateVariableDialog _dialog;

  ScriptDocumentListener(StateVariableDialog$ScriptBuilderPanel panel, StateVariableDialog dialog)
  {
    _panel = panel;
    _dialog = dialog;
  }

  private void changed(DocumentEvent e)
  {
    int len = e.getDocument().getLength();
    StateVariableDialog$ScriptPanel parent = StateVariableDialog$ScriptBuilderPanel.parentPanelOf(_panel);
    if (parent != null)
    {
      parent.getCharLengthText().setText(String.valueOf(len));
      // Only a length strictly above the limit turns red; at or below the limit, the
      // look-and-feel's text field colour comes back.
      parent.getCharLengthText().setForeground(len > StateVariableDialog.getCharacterLimit()
          ? Color.RED : UIManager.getColor("TextField.foreground"));
    }
    // This runs even when there is no parent panel, so the edit still counts.
    _dialog.setModified(true);
  }

  @Override
  public void insertUpdate(DocumentEvent e)
  {
    changed(e);
  }

  @Override
  public void removeUpdate(DocumentEvent e)
  {
    changed(e);
  }

  /**
   * Attribute-only changes leave the text and its length alone, so they neither update the count
   * nor mark the dialog modified.
   */
  @Override
  public void changedUpdate(DocumentEvent e)
  {
  }
}
