/*
 * Tests the state-variable editor. On open the first variable is selected and its Main script
 * shows in the second script tab. Editing marks the dialog modified, and saving writes the script
 * back and clears the flag. Picking another variable loads it, with a template for an empty
 * script, and export writes three labelled sections that import reads back after an outside edit.
 * open and tabs are static so the search test reuses them.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.rss.model.RssSystem;
import hec.rss.model.StateVariable;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** F2 and F3: the state-variable editor and its script import/export. */
class StateVariableDialogTest
{
  private StateVariableDialog _dialog;

  @AfterEach
  void close() throws Exception
  {
    // The check for null covers a test that fails before it opens the dialog.
    SwingProbe.onEdt(() -> { if (_dialog != null) _dialog.dispose(); });
  }

  static StateVariableDialog open(RssSystem sys) throws Exception
  {
    StateVariableDialog[] d = new StateVariableDialog[1];
    SwingProbe.onEdt(() -> {
      d[0] = new StateVariableDialog((Frame)null, false);
      d[0].fillForm(sys);
      d[0].setVisible(true);
    });
    // Flushes pending event-thread work so the form is filled before the test reads it.
    SwingProbe.flush();
    return d[0];
  }

  /** The Initialization, Main and CleanUp script tabs, in that order. */
  static List<StateVariableDialog$ScriptPanel> tabs(StateVariableDialog d)
  {
    return SwingProbe.findAll(d.getContentPane(), StateVariableDialog$ScriptPanel.class);
  }

  @Test
  void editsAndSavesTheSelectedVariable() throws Exception
  {
    RssSystem sys = new RssSystem("Net");
    StateVariable a = sys.newStateVariable("A");
    a.setParamName("FLOW");
    a.setParamType(hec.data.Parameter.getAvailableParameters()[1]);
    a.setScript("x = 1\n");
    StateVariable b = sys.newStateVariable("B");
    b.setParamName("STOR");
    b.setParamType(hec.data.Parameter.getAvailableParameters()[1]);
    _dialog = open(sys);

    // With two variables, the one created first is selected on open.
    assertEquals(a, StateVariableDialog.getStateVariable(_dialog));
    // Index 1 is the Main tab, which holds the variable's main script.
    StateVariableDialog$ScriptPanel main = tabs(_dialog).get(1);
    assertEquals("x = 1\n", main.getScriptPanel().getScriptText());

    SwingProbe.onEdt(() -> main.getScriptPanel().setScriptText("x = 2\n"));
    assertTrue(_dialog.isModified());
    // saveStateVariable runs on the event thread and must report success.
    SwingProbe.onEdt(() -> assertTrue(_dialog.saveStateVariable()));
    assertEquals("x = 2\n", a.getScript());
    assertFalse(_dialog.isModified());

    // picking the other variable loads it
    SwingProbe.onEdt(() -> _dialog.setSelectedStateVariable(b));
    assertEquals(b, StateVariableDialog.getStateVariable(_dialog));
    // an empty script shows the template
    assertTrue(tabs(_dialog).get(1).getScriptPanel().getScriptText().startsWith("# Main script"));
  }

  @Test
  void exportWritesThreeSectionsAndImportReadsThemBack(@TempDir Path dir) throws Exception
  {
    RssSystem sys = new RssSystem("Net");
    StateVariable a = sys.newStateVariable("A");
    a.setParamName("FLOW");
    a.setParamType(hec.data.Parameter.getAvailableParameters()[1]);
    a.setInitScript("i = 0\n");
    a.setScript("m = 1\n");
    a.setCleanupScript("c = 2\n");
    _dialog = open(sys);
    File file = dir.resolve("a.py").toFile();

    // later queues the export without waiting, because it waits for the file chooser that choose
    // finds and approves.
    SwingProbe.later(() -> _dialog.exportStateVariable());
    choose(file);
    String text = Files.readString(file.toPath());
    // Each section header comes before its own script in the exported text.
    assertTrue(text.indexOf("INITIALIZATION SECTION") < text.indexOf("i = 0"));
    assertTrue(text.indexOf("COMPUTATION SECTION") < text.indexOf("m = 1"));
    assertTrue(text.indexOf("CLEANUP SECTION") < text.indexOf("c = 2"));

    // Only the main script is changed on disk; after import, Main shows 42 while Initialization
    // keeps i = 0.
    Files.writeString(file.toPath(), text.replace("m = 1", "m = 42"));
    SwingProbe.later(() -> _dialog.importStateVariable());
    choose(file);
    SwingProbe.flush();
    assertTrue(tabs(_dialog).get(1).getScriptPanel().getScriptText().contains("m = 42"));
    assertTrue(tabs(_dialog).get(0).getScriptPanel().getScriptText().contains("i = 0"));
  }

  /**
   * Waits for a file chooser to appear, then selects the file and approves on the event thread,
   * and flushes so the import or export finishes.
   */
  private static void choose(File file) throws Exception
  {
    JFileChooser chooser = SwingProbe.waitFor(JFileChooser.class);
    SwingProbe.onEdt(() -> {
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    SwingProbe.flush();
  }
}
