/*
 * Opens the screens reached from the rule panel and from the network and simulation mode menus,
 * then acts on each one. Every test installs a local workspace in a temporary directory first.
 * Menu items are found by their text. Dialogs that would block the caller are opened with
 * SwingProbe.later and then waited for, by class or by title. The tests check what each screen
 * stores after OK: seasonal rows on the rule, the chosen junction, the station rows, a run's
 * output records and a new plot data type.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientApp;
import hec.client.ClientMode;
import hec.client.ClientTestSupport;
import hec.client.ClientWorkspace;
import hec.client.DataTypeEditor;
import hec.client.LocalRmiWorkspace;
import hec.client.ScalarOutputDialog;
import hec.gfx2d.DataTypeProperties;
import hec.model.OutputVariable;
import hec.model.SeasonalRecord;
import hec.rss.client.jfx.ComputedRun;
import hec.rss.model.IndependentVariable;
import hec.rss.model.JunctionElement;
import hec.rss.model.OpRuleRef;
import hec.rss.model.OpSet;
import hec.rss.model.ReleaseFuncOpRule;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssSystem;

import java.awt.Window;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJIntegerField;
import rma.swing.RmaJTextField;

/** The screens reached from the rule panel and the network and simulation mode menus. */
class MiscScreenOpenersTest
{
  /**
   * JUnit supplies a new temporary directory for each test.
   */
  @TempDir
  Path dir;

  @BeforeEach
  void app() throws Exception
  {
    // Runs before each test, so every screen finds a workspace.
    ClientApp.setWorkspace(new ClientWorkspace(ClientTestSupport.newApp("rss"), new LocalRmiWorkspace(dir.toFile())));
  }

  @AfterEach
  void close() throws Exception
  {
    ClientTestSupport.disposeAll();
  }

  /**
   * Returns the first item whose text matches, and fails the test when none does.
   */
  private static JMenuItem item(JMenu menu, String text)
  {
    // getItem gives null for entries that are not menu items, such as separators, so those are
    // skipped.
    for (int i = 0; i < menu.getItemCount(); i++)
      if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) return menu.getItem(i);
    throw new AssertionError("no item " + text);
  }

  private static JDialog waitForDialog(String title) throws InterruptedException
  {
    // Polls every 50 ms, up to 200 times, for a showing JDialog with exactly this title.
    for (int i = 0; i < 200; i++)
    {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog)w).getTitle())) return (JDialog)w;
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog " + title);
  }

  @Test
  void dateTableEditButtonStoresTheSeasonalRecordDialogRows() throws Exception
  {
    RssSystem sys = new RssSystem("Net");
    ReservoirElement res = sys.addElement(new ReservoirElement("Res"));
    OpSet set = new OpSet("Ops");
    res.getReservoirOp().addOpSet(set);
    ReleaseFuncOpRule rule = new ReleaseFuncOpRule("Max Release");
    rule.setIndependentVariable(new IndependentVariable(IndependentVariable.DATE_TYPE));
    set.addRule(rule);
    SeasonalRecord sr = new SeasonalRecord();
    // Two rows with values 100 and 200. Row 1 is edited below.
    sr.setArrays(new int[] {1440, 182 * 1440}, new double[] {100, 200});
    // The parameter id is set so the test can check later that the saved record keeps it.
    sr.setParameterId(7);
    rule.setSeasonalRecord(sr);
    RulePanel panel = new RulePanel();
    SwingProbe.onEdt(() -> {
      JDialog d = new JDialog();
      d.getContentPane().add(panel);
      d.pack();
      d.setVisible(true);
      // The panel is shown in a packed dialog before the rule reference is set.
      panel.setRuleRef(new OpRuleRef(rule));
    });
    DateTablePanel dates = SwingProbe.findAll(panel, DateTablePanel.class).stream()
        .filter(p -> !(p instanceof DateTimeTablePanel)).findFirst().get();
    JButton edit = SwingProbe.findAll(dates, JButton.class).stream()
        .filter(b -> "Edit...".equals(b.getText())).findFirst().get();

    // The click is queued without waiting, and the test then polls for the dialog it opens.
    SwingProbe.later(edit::doClick);
    SeasonalRecordJDialog dlg = SwingProbe.waitFor(SeasonalRecordJDialog.class);
    SwingProbe.onEdt(() -> {
      // Edits the model's row 1, column 1 with text. The panel below expects it to come back as
      // the number 250.0.
      dlg.seasonalTable.getModel().setValueAt("250", 1, 1);
      dlg.cmdOK_Action();
    });
    // Lets queued event-thread work finish before the panel's state is read.
    SwingProbe.flush();
    assertTrue(panel.isModified());
    // After OK the seasonal dialog's rows replace the date table's rows.
    assertEquals(250.0, dates._model.getValueAt(1, 1));
    SwingProbe.onEdt(() -> assertTrue(panel.savePanel()));
    SeasonalRecord saved = rule.getSeasonalRecord();
    assertArrayEquals(new int[] {1440, 182 * 1440}, saved.getTimeArray());
    // Only row 1 changed: 200 became 250, and the times stay as they were.
    assertArrayEquals(new double[] {100, 250}, saved.getDataArray(), 1e-9);
    assertEquals(7, saved.getParameterId()); // the record keeps its own settings
  }

  @Test
  void junctionsItemPicksTheJunctionInTheSelectElementDialog() throws Exception
  {
    RssSystem sys = new RssSystem("Net");
    sys.addElement(new JunctionElement("North"));
    sys.addElement(new JunctionElement("South"));
    // The menu reads the network through the supplier each time an item needs it.
    JMenu edit = NetworkEditMenu.install(null, new ClientMode(null, "Network"), () -> sys);

    SwingProbe.later(() -> item(edit, "Junctions...").doClick());
    SelectElementDialog sel = SwingProbe.waitFor(SelectElementDialog.class);
    JButton ok = sel.getButtonCmdPanel().getButton(ButtonCmdPanel.OK_BUTTON);
    SwingProbe.onEdt(ok::doClick);
    // OK with nothing selected leaves the selection dialog open.
    assertTrue(sel.isVisible(), "OK needs a selection");
    SwingProbe.onEdt(() -> {
      // Index 1 is South, the second junction added.
      sel.getElementList().setSelectedIndex(1);
      ok.doClick();
    });
    assertFalse(sel.isCanceled());
    // Choosing South opens that junction's editor, found here by its title.
    waitForDialog("Junction - South");
  }

  @Test
  void streamStationingItemListsTheNetworkNodes() throws Exception
  {
    RssSystem sys = new RssSystem("Net");
    sys.addElement(new ReservoirElement("Upper"));
    sys.addElement(new JunctionElement("Confluence"));
    JMenu edit = NetworkEditMenu.install(null, new ClientMode(null, "Network"), () -> sys);

    SwingProbe.onEdt(() -> item(edit, "Assign Stream Stationing...").doClick());
    AssignStreamStationingPanel p = SwingProbe.waitFor(AssignStreamStationingPanel.class);
    // One row per element. Row 1 is Confluence.
    assertEquals(2, p.getTable().getRowCount());
    assertEquals("Confluence", p.getTable().getValueAt(1, 0));
    // nodes without a stream name show their stream index
    assertEquals(String.valueOf(p.getRows().get(1).node.getStreamIndex()), p.getTable().getValueAt(1, 2));
  }

  @Test
  void outputVariablesItemShowsTheRunsRecordsInTheScalarWindow() throws Exception
  {
    ComputedRun c = new ComputedRun(dir);
    // The results menu gets the single computed run from this supplier.
    JMenu results = RssModeMenus.installResults(null, new ClientMode(null, "Simulation"), () -> List.of(c.run));

    SwingProbe.onEdt(() -> item(results, "Output Variables...").doClick());
    ScalarOutputDialog d = SwingProbe.waitFor(ScalarOutputDialog.class);
    JList<?> list = SwingProbe.findAll(d.getContentPane(), JList.class).get(0);
    assertTrue(list.getModel().getSize() > 0);
    SwingProbe.onEdt(() -> list.setSelectedIndex(0));
    OutputVariable v = d.getSelectedVariable();
    assertEquals(d.getSelectedType(), v.getType());
    // A run with N steps gives N + 1 values, since both ends are counted. The table shows one row
    // per value.
    assertEquals(c.rtw.getNumSteps() + 1, v.getValues().length); // one value per step, both ends
    assertEquals(v.getValues().length, SwingProbe.findAll(d.getContentPane(), JTable.class).get(0).getRowCount());
  }

  @Test
  void plotDataTypesItemAddsANewDataType() throws Exception
  {
    // List::of supplies an empty run list. The data type editor needs no run.
    JMenu results = RssModeMenus.installResults(null, new ClientMode(null, "Simulation"), List::of);
    SwingProbe.onEdt(() -> item(results, "Plot Data Types...").doClick());
    DataTypeEditor editor = SwingProbe.waitFor(DataTypeEditor.class);
    int before = editor.getDataTypes().size();
    JButton add = SwingProbe.findAll(editor.getContentPane(), JButton.class).stream()
        .filter(b -> "New...".equals(b.getText())).findFirst().get();

    SwingProbe.later(add::doClick);
    JDialog dlg = waitForDialog("New Data Type");
    SwingProbe.onEdt(() -> {
      SwingProbe.findAll(dlg.getContentPane(), RmaJTextField.class).stream()
          .filter(f -> !(f instanceof RmaJIntegerField)).findFirst().get().setText("Pool Stage");
      SwingProbe.findAll(dlg.getContentPane(), ButtonCmdPanel.class).get(0).getButton(ButtonCmdPanel.OK_BUTTON).doClick();
    });
    SwingProbe.flush();
    List<DataTypeProperties> types = editor.getDataTypes();
    // The new type is added once, at the end of the list, at index before.
    assertEquals(before + 1, types.size());
    assertEquals("Pool Stage", types.get(before).getName());
  }
}
