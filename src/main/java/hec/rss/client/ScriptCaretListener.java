/*
 * Turns each caret move in a state-variable script area into a one-based "row,column" label on the
 * parent script panel, and clears the label when the caret offset can't be mapped to a line.
 */
package hec.rss.client;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;

/** Shows the caret's "row,column" (both from 1) in a state-variable script tab. */
class ScriptCaretListener implements CaretListener
{
  private final StateVariableDialog$ScriptBuilderPanel _panel;
  private final StateVariableDialog _dialog;

  ScriptCaretListener(StateVariableDialog$ScriptBuilderPanel panel, StateVariableDialog dialog)
  {
    _panel = panel;
    _dialog = dialog;
  }

  @Override
  public void caretUpdate(CaretEvent e)
  {
    AbstractScriptBuilderPanel.ScriptTextArea area = StateVariableDialog$ScriptBuilderPanel.scriptTextAreaOf(_panel);
    try
    {
      int dot = e.getDot();
      // Both lookups count from 0, and the column is the offset within the line; a caret at offset
      // 15 on line index 2, which starts at offset 12, shows "3,4".
      int row = area.getLineOfOffset(dot);
      int col = dot - area.getLineStartOffset(row);
      StateVariableDialog$ScriptBuilderPanel.parentPanelOf(_panel).getLineColTxt().setText((row + 1) + "," + (col + 1));
    }
    catch (BadLocationException ex)
    {
      StateVariableDialog$ScriptBuilderPanel.parentPanelOf(_panel).getLineColTxt().setText("");
    }
  }
}
