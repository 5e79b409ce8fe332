/*
 * Shows the release-function rule editor in a visible dialog, loads it with rules built in a small
 * network, edits its tables and combos, and checks what savePanel writes back into the rule. Each
 * test covers one form of the rule's function: a date table, a plain paired-value table, seasonal
 * curves, and the hour-of-day multiplier dialog. Setup and edits run on the event thread, and
 * dialogs the panel opens are reached with SwingProbe.later and waitFor. One test checks that the
 * operations panel picks this editor for a release-function rule.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientTestSupport;
import hec.model.PairedValues;
import hec.model.SeasonalPairedValues;
import hec.model.SeasonalRecord;
import hec.rss.model.IndependentVariable;
import hec.rss.model.OpRuleRef;
import hec.rss.model.OpSet;
import hec.rss.model.ReleaseFuncOpRule;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssSystem;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** F7: the release-function rule editor fills from a rule and saves the edits back. */
class RulePanelTest
{
  /**
   * Created on the event thread in open() and placed in a packed, visible dialog, so its tables
   * take part in focus and cell editing.
   */
  private RulePanel _panel;

  @BeforeEach
  void open() throws Exception
  {
    ClientTestSupport.newApp("rss");
    SwingProbe.onEdt(() -> {
      _panel = new RulePanel();
      JDialog d = new JDialog();
      d.getContentPane().add(_panel);
      d.pack();
      d.setVisible(true);
    });
  }

  @AfterEach
  void close() throws Exception
  {
    ClientTestSupport.disposeAll();
  }

  private static ReleaseFuncOpRule rule(IndependentVariable iv)
  {
    // The rule sits in an operation set of a reservoir in a network, so it has the reservoir
    // operation the operations panel needs.
    RssSystem sys = new RssSystem("Net");
    ReservoirElement res = sys.addElement(new ReservoirElement("Res"));
    OpSet set = new OpSet("Ops");
    res.getReservoirOp().addOpSet(set);
    ReleaseFuncOpRule rule = new ReleaseFuncOpRule("Max Release");
    rule.setIndependentVariable(iv);
    // Starting at the maximum limit type makes the later switch to Minimum a real change.
    rule.setLimitType(ReleaseFuncOpRule.LIMIT_MAX);
    set.addRule(rule);
    return rule;
  }

  @Test
  void dateFunctionEditsAreSaved() throws Exception
  {
    ReleaseFuncOpRule rule = rule(new IndependentVariable(IndependentVariable.DATE_TYPE));
    SeasonalRecord sr = new SeasonalRecord();
    // Two records with values 100 and 200; the saved arrays keep both and add the new row.
    sr.setArrays(new int[] {1440, 182 * 1440}, new double[] {100, 200});
    rule.setSeasonalRecord(sr);
    OpRuleRef ref = new OpRuleRef(rule);
    SwingProbe.onEdt(() -> _panel.setRuleRef(ref));
    // Loading a rule does not count as a change.
    assertFalse(_panel.isModified());

    // DateTimeTablePanel is a subclass, so it is filtered out to reach the plain date table.
    DateTablePanel dates = SwingProbe.findAll(_panel, DateTablePanel.class).stream()
        .filter(p -> !(p instanceof DateTimeTablePanel)).findFirst().get();
    assertEquals("01Jan", dates._model.getValueAt(0, 0));
    assertEquals(3, dates._model.getRowCount()); // two rows and the spare one
    SwingProbe.onEdt(() -> {
      dates._model.setValueAt("01Dec", 2, 0); // a new row in the spare one
      dates._model.setValueAt(50.0, 2, 1);
      dates._table.editCellAt(1, 1); // typed: the edit stops once, the plot follows
      ((javax.swing.JTextField)dates._table.getEditorComponent()).setText("250");
      dates._table.getCellEditor().stopCellEditing();
      _panel._limitTypeCombo.setSelectedIndex(0); // Minimum
      // "Step" is saved as interpolation type 2.
      _panel._interpolationCombo.setSelectedItem("Step");
    });
    assertTrue(_panel.isModified());
    SwingProbe.onEdt(() -> assertTrue(_panel.savePanel()));

    assertEquals(ReleaseFuncOpRule.LIMIT_MIN, rule.getLimitType());
    SeasonalRecord saved = rule.getSeasonalRecord();
    // The row typed into the spare row becomes a third time entry after the two existing ones.
    assertArrayEquals(new int[] {1440, 182 * 1440, 335 * 1440}, saved.getTimeArray());
    // Row 1's typed 250 replaces 200, and the spare row's 50 follows it.
    assertArrayEquals(new double[] {100, 250, 50}, saved.getDataArray(), 1e-9);
    assertEquals(2, saved.getInterpolationType());
    // A save clears the modified state.
    assertFalse(_panel.isModified());
  }

  @Test
  void pairedValuesKeepTheirWrapperAndFlags() throws Exception
  {
    ReleaseFuncOpRule rule = rule(new IndependentVariable(IndependentVariable.TIME_SERIES_TYPE));
    PairedValues pv = new PairedValues();
    pv.setData(new double[] {0, 10}, new double[] {5, 50});
    SeasonalPairedValues spv = new SeasonalPairedValues();
    spv.setData(pv, "01Jan");
    // A single season with no seasonal flag is a plain table.
    rule.setFunctionRelease(spv);
    SwingProbe.onEdt(() -> _panel.setRuleRef(new OpRuleRef(rule)));

    PairedValuesPanel table = SwingProbe.findAll(_panel, PairedValuesPanel.class).get(0);
    SwingProbe.onEdt(() -> {
      // Row 1, column 1 changes y at x = 10 from 50 to 60.
      table._model.setValueAt(60.0, 1, 1);
      _panel._nameDescPanel.setName("Renamed");
      _panel._hourOfDayMultiplyerCB.setSelected(true);
      // "Cubic" is saved as interpolation type 1 on the paired values.
      _panel._interpolationCombo.setSelectedItem("Cubic");
      assertTrue(_panel.savePanel());
    });

    assertEquals("Renamed", rule.getName());
    assertTrue(rule.useTimeOfDayMultiplier());
    SeasonalPairedValues out = rule.getFunctionRelease();
    // The table keeps its seasonal wrapper with the flag still off.
    assertFalse(out.hasSeasonalVariation());
    assertArrayEquals(new double[] {5, 60}, out.getPairedValues().getYArray(), 1e-9);
    assertEquals(1, out.getPairedValues().getInterpolationType());

    // seasonal variation of a plain table starts with one season on 01Jan
    SwingProbe.later(_panel::editSeasonalVariation);
    // The seasonal dialog is modal-style, so it was opened through later and is hidden here
    // instead of answered.
    SeasonalVariationJDialog seasons = SwingProbe.waitFor(SeasonalVariationJDialog.class);
    SwingProbe.onEdt(() -> {
      assertEquals("01Jan", seasons.seasonalTable.getCell(0, 0).toString());
      seasons.setVisible(false);
    });
  }

  @Test
  void seasonalCurvesSaveAndUncheckingKeepsTheFirstCurve() throws Exception
  {
    ReleaseFuncOpRule rule = rule(new IndependentVariable(IndependentVariable.TIME_SERIES_TYPE));
    PairedValues winter = new PairedValues(), summer = new PairedValues();
    winter.setData(new double[] {0, 10}, new double[] {5, 50});
    summer.setData(new double[] {0, 10}, new double[] {7, 70});
    SeasonalPairedValues spv = new SeasonalPairedValues();
    spv.setData(winter, "01Jan");
    spv.setData(summer, "01Jul");
    // Both curves count as seasons only when this flag is on.
    spv.setHasSeasonalVariation(true);
    rule.setFunctionRelease(spv);
    SwingProbe.onEdt(() -> _panel.setRuleRef(new OpRuleRef(rule)));

    SeasonalPairedValuesPanel table = RulePanel.getSeasonalVariablePanel(_panel);
    // The two seasons are listed in date order with curve indices 0 and 1.
    assertArrayEquals(new int[] {1440, 182 * 1440}, table.getDateTimes());
    assertArrayEquals(new int[] {0, 1}, table.getIndices());
    assertFalse(table.hasInvalidData());
    SwingProbe.onEdt(() -> {
      table._model.setValueAt(80.0, 1, 2); // summer curve at x = 10
      assertTrue(_panel.savePanel());
    });
    SeasonalPairedValues out = rule.getFunctionRelease();
    assertTrue(out.hasSeasonalVariation());
    assertEquals(java.util.List.of("01Jan", "01Jul"), out.getDates());
    // The winter curve is left as it was; the summer curve holds 7 and the new 80.
    assertArrayEquals(new double[] {7, 80}, out.getPairedValues("01Jul").getYArray(), 1e-9);

    SwingProbe.onEdt(() -> {
      // Turning seasonal variation off keeps only the first season's curve, {5, 50} on the first
      // date.
      _panel.applySeasonalVariation(false);
      assertTrue(_panel.savePanel());
    });
    out = rule.getFunctionRelease();
    assertFalse(out.hasSeasonalVariation());
    assertEquals(java.util.List.of("01Jan"), out.getDates());
    assertArrayEquals(new double[] {5, 50}, out.getPairedValues().getYArray(), 1e-9);
  }

  @Test
  void operationsPanelShowsRulePanelForReleaseFunctionRules() throws Exception
  {
    ReleaseFuncOpRule rule = rule(new IndependentVariable(IndependentVariable.DATE_TYPE));
    // The panel is built off the event thread but filled and selected on it.
    JOperationsPanel ops = new JOperationsPanel();
    SwingProbe.onEdt(() -> {
      ops.setReservoirOp(rule.getReservoirOp());
      ops.getTree().setSelectionRow(2); // root, set, rule
    });
    assertTrue(ops.getRuleEditor() instanceof RulePanel);
    assertEquals("Max Release", ((RulePanel)ops.getRuleEditor())._nameDescPanel.getName());
  }

  /** Sets hour 6 in the open hour-of-day dialog and presses OK. */
  private static void answerHourDialog(double value) throws Exception
  {
    TimeOfDayMultiplierJDialog d = SwingProbe.waitFor(TimeOfDayMultiplierJDialog.class);
    SwingProbe.onEdt(() -> {
      // Column 1 of row 6 holds that hour's multiplier.
      SwingProbe.findAll(d.getContentPane(), javax.swing.JTable.class).get(0).setValueAt(value, 6, 1);
      SwingProbe.findAll(d.getContentPane(), rma.swing.ButtonCmdPanel.class).get(0)
          .getButton(rma.swing.ButtonCmdPanel.OK_BUTTON).doClick();
    });
    // Drains the event queue so the work done on OK has finished before the caller asserts.
    SwingProbe.flush();
  }

  @Test
  void hourMultiplierBackToDefaultsIsDroppedAndUnticked() throws Exception
  {
    ReleaseFuncOpRule rule = rule(new IndependentVariable(IndependentVariable.DATE_TYPE));
    SwingProbe.onEdt(() -> _panel.setRuleRef(new OpRuleRef(rule)));

    // The hour dialog blocks while shown, so it is opened through later and answered from the test
    // thread.
    SwingProbe.later(() -> _panel.editHourOfDayMultiplier());
    answerHourDialog(0.5);
    assertEquals(0.5, rule.getTimeOfDayMultiplier().getMultiplier(6), 1e-9);
    assertTrue(_panel._hourOfDayMultiplyerCB.isSelected());
    // Storing a multiplier ticks the checkbox and marks the panel modified.
    assertTrue(_panel.isModified());

    SwingProbe.later(() -> _panel.editHourOfDayMultiplier());
    // Setting hour 6 back to 1.0 gives a multiplier with no changed hours, which is dropped as
    // null and unticks the checkbox.
    answerHourDialog(1.0);
    assertEquals(null, rule.getTimeOfDayMultiplier());
    assertFalse(_panel._hourOfDayMultiplyerCB.isSelected());
  }
}
