/*
 * Tests the independent-variable dialog and the panels it uses. Each dialog case builds the dialog
 * on the event thread through SwingProbe.onEdt, gives it a network and sometimes an element or a
 * variable, and reads back the variable or the table state. The sorted-table cases check that
 * selecting a state or global variable picks the view row, not the model row. The last cases cover
 * the time-series options panel: its lag reset, and its check that period functions have a
 * positive period.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import hec.rss.model.IndependentVariable;
import hec.rss.model.RssSystem;
import hec.rss.model.StateVariable;
import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.GlobalVariableType;

import java.awt.Frame;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import rma.swing.table.RmaTableSorter;

/** F6: defining an independent variable. */
class IndependentVariableDialogTest
{
  /**
   * Holds the dialog of the current test so close() can dispose it. It stays null for tests that
   * build no dialog.
   */
  private IndependentVariableDialog _dialog;

  @AfterEach
  void close() throws Exception
  {
    // Disposal runs on the event thread, like the construction did.
    SwingProbe.onEdt(() -> { if (_dialog != null) _dialog.dispose(); });
  }

  @Test
  void stateVariableTypeRoundTripsWithItsFunction() throws Exception
  {
    RssSystem sys = new RssSystem("Net");
    // A is created first, so B is not the network's first state variable and its index has to
    // round-trip exactly.
    sys.newStateVariable("A");
    StateVariable b = sys.newStateVariable("B");
    IndependentVariable in = new IndependentVariable(IndependentVariable.STATE_VARIABLE_TYPE);
    in.setStateVariable(b);
    // Sets a period-average function with a lag of 0 and a period of 6. The asserts below expect
    // the dialog to return the function as "Period Average" and the period as 6.0.
    in.setTimeSeriesOptions(IndependentVariable.TS_PERAVG_TYPE, 0.0, 6.0);

    IndependentVariable[] out = new IndependentVariable[1];
    SwingProbe.onEdt(() -> {
      _dialog = new IndependentVariableDialog((Frame)null, true);
      _dialog.setNetwork(sys);
      _dialog.setIndependentVariable(in);
      out[0] = _dialog.getIndependentVariable();
    });
    assertEquals(IndependentVariable.STATE_VARIABLE_TYPE, out[0].getType());
    assertEquals(b.getIndex(), out[0].getStateVariableId());
    assertEquals("Period Average", out[0].getTimeSeriesFunction());
    assertEquals(6.0, out[0].getTimeSeriesPeriod());
  }

  @Test
  void modelVariablesOfAReservoirAreOfferedBeforeAnyRun() throws Exception
  {
    RssSystem sys = new RssSystem("Net");
    hec.rss.model.ReservoirElement res = sys.addElement(new hec.rss.model.ReservoirElement("Upper"));
    JTable[] table = new JTable[1];
    SwingProbe.onEdt(() -> {
      _dialog = new IndependentVariableDialog((Frame)null, true);
      _dialog.setNetwork(sys);
      _dialog.setElement(res);
      // Finds the first ModelVariablePanel in the dialog, then the first table inside it.
      table[0] = SwingProbe.findAll(SwingProbe.findAll(_dialog, IndependentVariableDialog$ModelVariablePanel.class).get(0), JTable.class).get(0);
    });
    // the network has no computed run, yet the reservoir's series (inflow, elevation, storage, outflow) can be picked
    assertEquals(4, table[0].getRowCount());
    // Column 0 names the element and column 1 names the series. Row 1 is Pool Elevation and row 3
    // is Flow-Out.
    assertEquals("Upper", table[0].getValueAt(0, 0));
    assertEquals("Pool Elevation", table[0].getValueAt(1, 1));
    assertEquals("Flow-Out", table[0].getValueAt(3, 1));
  }

  @Test
  void savedModelVariableOpensWithItsSeriesSelected() throws Exception
  {
    RssSystem sys = new RssSystem("Net");
    hec.rss.model.ReservoirElement res = sys.addElement(new hec.rss.model.ReservoirElement("Upper"));
    IndependentVariable in = new IndependentVariable(IndependentVariable.MODEL_VARIABLE_TYPE);
    // Takes the element's active proxy at index 1, the same row the next test expects to be
    // selected, and pairs it with the pool elevation model variable.
    in.setModalVariableInfo((hec.model.TSRecordProxy)res.getActiveTSProxies(null, 0).get(1), res,
                            hec.rss.model.RssModelVariableSet.getModelVariable(hec.rss.model.RssModelVariableConstants.POOL_ELEVATION));
    IndependentVariable[] out = new IndependentVariable[1];
    JTable[] table = new JTable[1];
    SwingProbe.onEdt(() -> {
      _dialog = new IndependentVariableDialog((Frame)null, true);
      _dialog.setNetwork(sys);
      _dialog.setElement(res);
      _dialog.setIndependentVariable(in);
      table[0] = SwingProbe.findAll(SwingProbe.findAll(_dialog, IndependentVariableDialog$ModelVariablePanel.class).get(0), JTable.class).get(0);
      out[0] = _dialog.getIndependentVariable();
    });
    // no run computed: the element's own Pool Elevation row is selected and kept
    assertEquals(1, table[0].getSelectedRow());
    assertEquals(res.getKeyString(), out[0].getTSProxyName());
    assertEquals(in.getModelVariableId(), out[0].getModelVariableId());
  }

  @Test
  void stateVariableTableSelectsTheViewRowOfASortedTable() throws Exception
  {
    RssSystem sys = new RssSystem("Net");
    StateVariable a = sys.newStateVariable("A");
    StateVariable b = sys.newStateVariable("B");
    // This panel is built and driven on the test thread, not through onEdt.
    StateVariablePanel panel = new StateVariablePanel();
    panel.setNetwork(sys);
    JTable table = SwingProbe.findAll(panel, JTable.class).get(0);
    assertEquals(2, table.getRowCount());
    ((RmaTableSorter)table.getModel()).sortByColumn(0, false); // B above A
    panel.setSelectedStateVariable(a);
    // A sits in model row 0, but after the descending sort it is view row 1, and that view row is
    // what gets selected.
    assertEquals(1, table.getSelectedRow());
    // Re-reads the selection from the table and checks that the view-to-model mapping still yields
    // A.
    StateVariablePanel.refreshSelectedStateVariable(panel);
    assertEquals(a, panel.getSelectedStateVariable());
  }

  @Test
  void globalVariableTableSelectsTheViewRowOfASortedTable() throws Exception
  {
    RssSystem sys = new RssSystem("Net");
    GlobalVariable a = sys.newGlobalVariable(GlobalVariableType.TIME_SERIES, "A");
    sys.newGlobalVariable(GlobalVariableType.TIME_SERIES, "B");
    SwingProbe.onEdt(() -> {
      _dialog = new IndependentVariableDialog((Frame)null, true);
      _dialog.setNetwork(sys);
      IndependentVariableDialog$GlobalVariablePanel panel = SwingProbe.findAll(_dialog, IndependentVariableDialog$GlobalVariablePanel.class).get(0);
      // Built and queried inside onEdt, so every table call runs on the event thread.
      JTable table = IndependentVariableDialog$GlobalVariablePanel.getGlobalVariableTable(panel);
      ((RmaTableSorter)table.getModel()).sortByColumn(0, false); // B above A
      panel.setSelectedGlobalVariable(a);
      assertEquals(1, table.getSelectedRow());
      IndependentVariableDialog$GlobalVariablePanel.refreshSelectedGlobalVariable(panel);
      assertEquals(a, panel.getSelectedGlobalVariable());
    });
  }

  @Test
  void uncheckingTheZoneBoxWithAPlainNameResetsTheOptions() throws Exception
  {
    SwingProbe.onEdt(() -> {
      // The name field is given "Gauge", which asserts nothing about zones, so unchecking the box
      // resets the options.
      _dialog = new IndependentVariableDialog((java.awt.Dialog)null, true, true, "Elevation");
      TimeSeriesPanel panel = SwingProbe.findAll(_dialog, TimeSeriesPanel.class).get(0);
      SwingProbe.findAll(panel, rma.swing.RmaJTextField.class).get(0).setText("Gauge");
      SwingProbe.findAll(panel, TimeSeriesOptionsPanel.class).get(0).setTimeSeriesOptions("Period Average", 2.0, 6.0);
      rma.swing.RmaJCheckBox check = SwingProbe.findAll(panel, rma.swing.RmaJCheckBox.class).get(0);
      // The box is forced on first, so the doClick that follows always turns it off.
      check.setSelected(true);
      check.doClick();
      // The lag set to 2.0 just above is back to 0.0 after the reset.
      assertEquals(0.0, panel.getTimeSeriesOptionLag());
    });
  }

  @Test
  void periodFunctionsNeedAPositivePeriod()
  {
    TimeSeriesOptionsPanel p = new TimeSeriesOptionsPanel();
    // Offset Value passes with a period of 0, and the lag and period are kept as given.
    p.setTimeSeriesOptions("Offset Value", 3.0, 0.0);
    assertNull(p.checkForm());
    assertEquals(3.0, p.getLag());
    assertEquals(0.0, p.getPeriod());
    p.setTimeSeriesOptions("Period Maximum", 0.0, 0.0);
    // Period Maximum with a period of 0 gets a non-null result from checkForm, which the test
    // treats as refused.
    assertNotNull(p.checkForm());
  }
}
