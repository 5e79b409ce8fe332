/*
 * Tests searching the scripts of every state variable. A search for "flow" that ignores case finds
 * one line in A and one in B, skips B's init script, and lists each match with its variable, line
 * number and original text. showMatch selects the variable and puts the caret on the matched line.
 * A search for "Flow" that matches case gives a single row.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hec.rss.client.scriptsSearch.ScriptSearchOptions;
import hec.rss.client.scriptsSearch.StateVariableScriptSearchResultsDlg;
import hec.rss.model.RssSystem;
import hec.rss.model.StateVariable;

import java.awt.Window;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** F4: searching all state-variable scripts and going to a match. */
class StateVariableSearchTest
{
  private StateVariableDialog _dialog;

  @AfterEach
  void close() throws Exception
  {
    SwingProbe.onEdt(() -> _dialog.dispose());
  }

  @Test
  void findsLinesInAllVariablesAndGoesToOne() throws Exception
  {
    RssSystem sys = new RssSystem("Net");
    StateVariable a = sys.newStateVariable("A");
    a.setParamType(hec.data.Parameter.getAvailableParameters()[1]);
    a.setScript("x = 1\ny = Flow * 2\n");
    StateVariable b = sys.newStateVariable("B");
    b.setParamType(hec.data.Parameter.getAvailableParameters()[1]);
    b.setScript("z = 0\nw = 3\nv = FLOW + 1\n");
    b.setInitScript("# no match here\n");
    _dialog = StateVariableDialogTest.open(sys);

    SwingProbe.onEdt(() -> _dialog.search(new ScriptSearchOptions("flow", false, true, true, true)));
    StateVariableScriptSearchResultsDlg results = null;
    // The results dialog is found among the windows owned by the state-variable dialog.
    for (Window w : _dialog.getOwnedWindows())
    {
      if (w instanceof StateVariableScriptSearchResultsDlg) results = (StateVariableScriptSearchResultsDlg)w;
    }
    JTable table = SwingProbe.findAll(results.getContentPane(), JTable.class).get(0);
    // Exactly two rows: one from A and one from B. B's init script, "# no match here", does not
    // contain "flow".
    assertEquals(2, table.getRowCount());
    assertEquals("B", table.getValueAt(1, 0));
    // Column 2 counts lines from 1, so B's third line shows as 3.
    assertEquals(3, table.getValueAt(1, 2));
    // the line is listed as written, not lower-cased
    assertEquals("v = FLOW + 1", table.getValueAt(1, 3));

    StateVariableScriptSearchResultsDlg r = results;
    // showMatch runs on the event thread and a flush follows, so the selection and caret are set
    // before the checks.
    SwingProbe.onEdt(() -> r.showMatch(1));
    SwingProbe.flush();
    assertEquals(b, StateVariableDialog.getStateVariable(_dialog));
    // the caret is on the third line (counted from 0: 2)
    assertEquals(2, StateVariableDialogTest.tabs(_dialog).get(1).getScriptPanel().getScriptTextArea().getCaretLineNumber());

    // case-sensitive search finds only the exact spelling
    SwingProbe.onEdt(() -> _dialog.search(new ScriptSearchOptions("Flow", true, false, true, false)));
    // The same table is read again, so the second search refills the results already shown; only
    // A's "Flow" matches the exact case.
    assertEquals(1, table.getRowCount());
  }
}
