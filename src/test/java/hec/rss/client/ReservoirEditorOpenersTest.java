/*
 * Each test starts with a network of two reservoirs, where Lake has a dam, a gate with two
 * capacity rows, and an operation set holding one induced-surcharge rule, and opens the reservoir
 * editor on it. The tests press the editor's buttons, wait for the dialog each one opens, edit it,
 * press OK, and then poll the model until the change appears. Clicks that open a dialog are posted
 * with SwingProbe.later, so the test thread can go on to SwingProbe.waitFor while the dialog is
 * shown. Two tests then write the network to a file and read it into a new system to check the
 * stored values.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import hec.client.ClientTestSupport;
import hec.gfx2d.G2dDialog;
import hec.io.Identifier;
import hec.rss.model.CreditReservoirRef;
import hec.rss.model.InducedSurchargeOpRule;
import hec.rss.model.OpSet;
import hec.rss.model.ReservoirDamElement;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirOutletElement;
import hec.rss.model.RssSystem;
import rma.swing.ButtonCmdPanel;

/** Jobs F10 (with the rule's inflow options and plot inflows), F13, F21, F22, H10: the reservoir editor's buttons open the dialogs, and OK saves into the network. */
class ReservoirEditorOpenersTest
{
	/**
	 * Model objects built in open() and shared by the tests, which read them to see what the
	 * dialogs stored.
	 */
	private RssSystem _sys;
	private ReservoirElement _lake, _other;
	private ReservoirOutletElement _gate;
	private ReservoirEditorDlg _dlg;
	private InducedSurchargeOpRule _rule;

	@BeforeEach
	void open() throws Exception
	{
		ClientTestSupport.newApp("rss");
		_sys = new RssSystem("net");
		_lake = _sys.addElement(new ReservoirElement("Lake"));
		_other = _sys.addElement(new ReservoirElement("Other"));
		_sys.addOutlet(_lake, new ReservoirDamElement("Dam"));
		_gate = new ReservoirOutletElement("Gate");
		_sys.addOutlet(_lake, _gate);
		_gate.setCapacity(new double[] {900, 1100}, new double[] {0, 5000});
		_lake.getStorageFunction().setTable(new double[] {900, 1100}, new double[] {0, 80000});
		_other.getStorageFunction().setTable(new double[] {500, 600}, new double[] {0, 1000});
		OpSet set = new OpSet("Normal");
		InducedSurchargeOpRule rule = _rule = new InducedSurchargeOpRule("Surcharge");
		// The rule's table maps 1000 to 100 and 1100 to 900.
		rule.setTable(new double[] {1000, 1100}, new double[] {100, 900});
		set.addRule(rule);
		_lake.getReservoirOp().addOpSet(set);
		SwingProbe.onEdt(() -> {
			_dlg = new ReservoirEditorDlg(null);
			_dlg.setRssSystem(_sys);
			_dlg.setVisible(true);
		});
	}

	@AfterEach
	void close() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	private static JButton button(Container c, String text)
	{
		// Returns the first button with exactly this text; get() throws NoSuchElementException
		// when there is none.
		return SwingProbe.findAll(c, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	private static void waitUntil(BooleanSupplier ok) throws InterruptedException
	{
		// Polls up to 200 times with a 50 ms pause, about 10 seconds in all, then asserts once
		// more so a timeout fails the test.
		for (int i = 0; i < 200 && !ok.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(ok.getAsBoolean());
	}

	@Test
	void outletCardSchedulesAndTabulates() throws Exception
	{
		SwingProbe.onEdt(() -> {
			for (int i = 0; i < _dlg._tree.getRowCount(); i++)
			{
				TreePath p = _dlg._tree.getPathForRow(i);
				// Every row is checked, and the row holding the gate itself is selected, which
				// makes the outlet card show.
				if (((ElementTreeNode) p.getLastPathComponent()).getElement() == _gate) _dlg._tree.setSelectionPath(p);
			}
		});
		SwingProbe.later(() -> button(_dlg._controllerCard, "Schedule...").doClick());
		CapacityScheduleDialog s = SwingProbe.waitFor(CapacityScheduleDialog.class);
		SwingProbe.onEdt(() -> {
			CapacitySchedulePanel.getScheduleTable(s.getSchedulePanel()).setValueAt("01Jun2020", 0, 0);
			CapacitySchedulePanel.getScheduleTable(s.getSchedulePanel()).setValueAt("300", 0, 1);
			s.getButtonCmdPanel().fireButton(ButtonCmdPanel.OK_BUTTON);
		});
		// The store happens on the event thread after OK, so the test polls instead of reading the
		// schedule at once.
		waitUntil(() -> _gate.getCapacitySchedule().size() == 1);
		// The typed "300" is stored as the Double 300.0 in the second slot of the row.
		assertEquals(300.0, _gate.getCapacitySchedule().get(0)[1]);

		SwingProbe.onEdt(() -> {
			_dlg._controllerCard.getCapacityTable().appendRow(new Vector<>(Arrays.asList("900", "0")));
			// The appended 900 row repeats the gate's own elevation, so the tabulation counts 900
			// once: 900, 1000 and 1100 make three rows.
			_dlg._controllerCard.getCapacityTable().appendRow(new Vector<>(Arrays.asList("1000", "4000")));
			button(_dlg._controllerCard, "Tabulate...").doClick();
		});
		CapacityTabulateDialog t = SwingProbe.waitFor(CapacityTabulateDialog.class);
		assertEquals(3, t.getTable().getRowCount(), "the gate's 900 and 1100 rows, plus 1000");
		SwingProbe.onEdt(() -> button(t.getContentPane(), "Plot...").doClick());
		// The plot shows a single plot object.
		assertEquals(1, SwingProbe.waitFor(G2dDialog.class).getPlotpanel().getPlotObjects().size());
	}

	@Test
	void operationsButtonsEditCreditsAndSurcharge() throws Exception
	{
		CreditReservoirRef ref = new CreditReservoirRef(_other);
		// The reference is added to the model directly, before the button is pressed, so the
		// dialog lists the reservoir Other.
		_lake.getReservoirOp().getCreditReservoirs().add(ref);
		SwingProbe.later(() -> button(_dlg.getContentPane(), "Guide Curve Credit...").doClick());
		SelectGCJDialog g = SwingProbe.waitFor(SelectGCJDialog.class);
		SwingProbe.onEdt(() -> {
			// Column 1 of the first row is the value stored as the reference's minimum credit
			// storage.
			SelectGCPanel.getGcTable(g.getPanel()).setValueAt("250", 0, 1);
			g.getButtonCmdPanel().fireButton(ButtonCmdPanel.OK_BUTTON);
		});
		// OK puts a new reference object in place of ref, so the wait compares identity, not
		// values.
		waitUntil(() -> _lake.getReservoirOp().getCreditReservoirs().get(0) != ref);
		assertEquals(250, ((CreditReservoirRef) _lake.getReservoirOp().getCreditReservoirs().get(0)).getMinCreditStorage(), 1e-9);

		SwingProbe.onEdt(() -> {
			assertFalse(button(_dlg.getContentPane(), "Induced Surcharge Plot...").isEnabled(), "only for an induced-surcharge rule");
			// The last row of the operations tree is the surcharge rule; selecting it enables the
			// plot button.
			_dlg._operationsPanel.getTree().setSelectionRow(_dlg._operationsPanel.getTree().getRowCount() - 1);
			button(_dlg.getContentPane(), "Induced Surcharge Plot...").doClick();
		});
		InducedSurchargePlotDialog plot = SwingProbe.waitFor(InducedSurchargePlotDialog.class);
		assertEquals(2, plot.getPlotCount(), "release curve and discharge capacity");

		// The first item of the plot's first menu opens the advanced options.
		SwingProbe.later(() -> plot.getJMenuBar().getMenu(0).getItem(0).doClick());
		InducedSurchargeAdvanceOptDialog o = SwingProbe.waitFor(InducedSurchargeAdvanceOptDialog.class);
		SwingProbe.onEdt(() -> {
			// The first text field holds the value stored as the system's induced-surcharge
			// iteration limit.
			SwingProbe.findAll(o.getContentPane(), JTextField.class).get(0).setText("40");
			SwingProbe.findAll(o.getContentPane(), ButtonCmdPanel.class).get(0).fireButton(ButtonCmdPanel.OK_BUTTON);
		});
		waitUntil(() -> _sys.getComputeOptions()._inducedSurchargeMaxIterations == 40);
	}

	@Test
	void reportButtonSavesAndTheNetworkKeepsIt(@TempDir Path dir) throws Exception
	{
		SwingProbe.later(() -> button(_dlg.getContentPane(), "Release Decision Report...").doClick());
		ReleaseDecisionReportEditor ed = SwingProbe.waitFor(ReleaseDecisionReportEditor.class);
		SwingProbe.onEdt(() -> {
			// The list item at index 1 is the one stored as "Other", as the wait below requires.
			ed.getList().setSelectedIndex(1);
			ed.getButtonCmdPanel().fireButton(ButtonCmdPanel.OK_BUTTON);
		});
		waitUntil(() -> _sys.getReleaseDecisionReport().equals(Arrays.asList("Other")));

		// The schedule and the credit reference are set on the model directly, so the file round
		// trip covers them without the dialogs.
		Vector<Object[]> rows = new Vector<>();
		rows.add(new Object[] {"01Jun2020", "300"});
		_gate.setCapacitySchedule(rows, "Yearly");
		CreditReservoirRef ref = new CreditReservoirRef(_other);
		ref.setMaxCreditStorage(500);
		_lake.getReservoirOp().getCreditReservoirs().add(ref);
		Identifier id = new Identifier(dir.resolve("net.net").toString());
		assertTrue(_sys.writeFile(id));
		RssSystem back = new RssSystem();
		assertTrue(back.readFile(id));
		assertEquals(Arrays.asList("Other"), back.getReleaseDecisionReport());
		ReservoirOutletElement gate = (ReservoirOutletElement) back.findElement("Gate");
		assertEquals("Yearly", gate.getScheduleRepeat());
		// The schedule's date text is kept as read, and its flow "300" reads back as the Double
		// 300.0.
		assertArrayEquals(new Object[] {"01Jun2020", 300.0}, gate.getCapacitySchedule().get(0));
		CreditReservoirRef r = (CreditReservoirRef) back.findReservoir("Lake").getReservoirOp().getCreditReservoirs().get(0);
		assertEquals("Other", r.getReservoirName());
		assertEquals(500, r.getMaxCreditStorage(), 1e-9);
		// A minimum credit storage that was never set reads back as infinite.
		assertTrue(Double.isInfinite(r.getMinCreditStorage()));
	}

	@Test
	void surchargeInflowOptionsAndPlotInflowsSurviveSave(@TempDir Path dir) throws Exception
	{
		// The last row is the surcharge rule, whose editor holds the Define button.
		SwingProbe.onEdt(() -> _dlg._operationsPanel.getTree().setSelectionRow(_dlg._operationsPanel.getTree().getRowCount() - 1));
		SwingProbe.later(() -> button(_dlg._operationsPanel.getRuleEditor(), "Define...").doClick());
		InflowTimeSeriesOptionsDialog io = SwingProbe.waitFor(InflowTimeSeriesOptionsDialog.class);
		SwingProbe.onEdt(() -> {
			// With the current-value function chosen, the period field is off; choosing function 1
			// turns it on.
			assertFalse(io._periodFld.isEnabled(), "no period for the current value");
			io._functionCombo.setSelectedIndex(1);
			assertTrue(io._periodFld.isEnabled());
			// The period of 3 is stored next to function 1 once OK is pressed.
			io._periodFld.setValue(3);
			io.getButtonCmdPanel().fireButton(ButtonCmdPanel.OK_BUTTON);
		});
		waitUntil(() -> _rule.getInflowFunction() == 1);
		assertEquals(3, _rule.getInflowPeriod());
		// then the table's variable, as for the other release-function rules
		IndependentVariableDialog ivd = SwingProbe.waitFor(IndependentVariableDialog.class);
		// Cancel closes the variable dialog so the test can go on to the plot.
		SwingProbe.onEdt(() -> SwingProbe.findAll(ivd, ButtonCmdPanel.class).get(0).fireButton(ButtonCmdPanel.CANCEL_BUTTON));

		SwingProbe.onEdt(() -> button(_dlg.getContentPane(), "Induced Surcharge Plot...").doClick());
		InducedSurchargePlotDialog plot = SwingProbe.waitFor(InducedSurchargePlotDialog.class);
		// The second item of the plot's first menu opens the inflow values table.
		SwingProbe.later(() -> plot.getJMenuBar().getMenu(0).getItem(1).doClick());
		InflowValuesForSurchargePlot iv = SwingProbe.waitFor(InflowValuesForSurchargePlot.class);
		SwingProbe.onEdt(() -> {
			iv.getTable().setValueAt("5000", 0, 0);
			// A cell that is not a number is dropped, and the rest are stored in increasing order:
			// 5000 and 2000 become {2000, 5000}.
			iv.getTable().setValueAt("x", 1, 0);
			iv.getTable().setValueAt("2000", 2, 0);
			iv.getButtonCmdPanel().fireButton(ButtonCmdPanel.OK_BUTTON);
		});
		waitUntil(() -> _rule.getPlotInflows().length == 2);
		assertArrayEquals(new double[] {2000, 5000}, _rule.getPlotInflows(), "numbers only, increasing");
		// The plot is redrawn on the event thread, so the queue is drained before the curves are
		// counted.
		SwingProbe.flush();
		assertEquals(4, plot.getPlotCount(), "release, two inflows and discharge capacity");

		Identifier id = new Identifier(dir.resolve("net.net").toString());
		assertTrue(_sys.writeFile(id));
		RssSystem back = new RssSystem();
		assertTrue(back.readFile(id));
		InducedSurchargeOpRule r = (InducedSurchargeOpRule) back.findReservoir("Lake").getReservoirOp().getOpSet("Normal").getRule("Surcharge");
		assertEquals(1, r.getInflowFunction());
		assertEquals(3, r.getInflowPeriod());
		assertArrayEquals(new double[] {2000, 5000}, r.getPlotInflows());
	}
}
