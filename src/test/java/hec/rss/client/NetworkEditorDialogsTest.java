/*
 * Drives the network editors' dialogs and panels directly through their listeners, button panels
 * and accessors, mostly without showing them. find searches a container tree for a component, and
 * focusLost delivers focus-lost events by hand. Each test checks what the editor keeps, refuses or
 * cancels on a given input. Every window a test registers with keep is disposed after that test.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JWindow;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import hec.rss.model.Element;
import hec.rss.model.JunctionElement;
import hec.rss.model.ReachElement;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssSystem;
import hec.rss.model.WaterAccount;
import hec.rss.model.WaterAccountSet;
import hec.rss.server.RssComputeOptions;
import rma.swing.ButtonCmdPanel;

/** Jobs F9, F10, F13, F18, F20, F22, F23, F28: the network editors' dialogs through their listeners. */
class NetworkEditorDialogsTest
{
	/**
	 * Windows registered by keep during one test.
	 */
	private final List<java.awt.Window> _windows = new ArrayList<>();

	@AfterEach
	void dispose()
	{
		// Disposes each registered window, shown or not.
		_windows.forEach(java.awt.Window::dispose);
	}

	/**
	 * Returns its argument, so a window can be created and registered in a single expression.
	 */
	private <T extends java.awt.Window> T keep(T w)
	{
		_windows.add(w);
		return w;
	}

	/**
	 * Depth-first and in component order: a matching child is returned before its own children are
	 * searched. Returns null when nothing matches.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Component> T find(Container c, Class<T> cls, Predicate<T> p)
	{
		for (Component k : c.getComponents())
		{
			// The cast is unchecked, but cls.isInstance has already confirmed the type before p
			// sees it.
			if (cls.isInstance(k) && p.test((T) k))
			{
				return (T) k;
			}
			if (k instanceof Container)
			{
				T t = find((Container) k, cls, p);
				if (t != null)
				{
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * Calls each focus listener directly, since no real focus change happens in a headless test.
	 */
	static void focusLost(Component c)
	{
		for (FocusListener l : c.getFocusListeners())
		{
			l.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
		}
	}

	@Test
	void pumpCountSetsLimitRows()
	{
		JPumpCardPanel p = new JPumpCardPanel();
		p.getPumpCountField().setText("3");
		// A count of 3 gives three operating limit rows.
		focusLost(p.getPumpCountField());
		assertEquals(3, p.getOperatingLimitsTable().getRowCount());
		p.getPumpCountField().setText("x");
		// Text that is not a number leaves the table at its last good size.
		focusLost(p.getPumpCountField());
		assertEquals(3, p.getOperatingLimitsTable().getRowCount(), "bad count leaves the rows");
	}

	@Test
	void inducedSurchargeOptionsShowDefaultAndOkSaves()
	{
		JDialog owner = keep(new JDialog());
		InducedSurchargeAdvanceOptDialog d = keep(new InducedSurchargeAdvanceOptDialog(owner, false));
		RssComputeOptions opt = new RssComputeOptions();
		// The default is read before fill, so the field can be compared with it.
		int def = opt._inducedSurchargeMaxIterations;
		d.fill(opt);
		JTextField f = find(d.getContentPane(), JTextField.class, x -> true);
		assertEquals(String.valueOf(def), f.getText());
		f.setText("40");
		// OK parses the field and writes 40 back into the same options object.
		find(d.getContentPane(), ButtonCmdPanel.class, x -> true).fireButton(ButtonCmdPanel.OK_BUTTON);
		assertEquals(40, opt._inducedSurchargeMaxIterations);

		InflowTimeSeriesOptionsDialog o = keep(new InflowTimeSeriesOptionsDialog(owner, false));
		// Function 0 with period 3. The period field is off for this function, and turns on when
		// the combo switches to function 1.
		o.fill(0, 3);
		assertFalse(o._periodFld.isEnabled(), "period unused for the current value");
		o._functionCombo.setSelectedIndex(1);
		assertTrue(o._periodFld.isEnabled());
		// Cancel does not apply the combo change, but OK afterwards does, along with the period of
		// 3.
		o.getButtonCmdPanel().fireButton(ButtonCmdPanel.CANCEL_BUTTON);
		assertEquals(0, o.getFunction(), "cancel keeps the old function");
		o.getButtonCmdPanel().fireButton(ButtonCmdPanel.OK_BUTTON);
		assertEquals(1, o.getFunction());
		assertEquals(3, o.getPeriod());
	}

	@Test
	void releaseDecisionReportOkSavesCancelDismisses()
	{
		List<String> report = new ArrayList<>(Arrays.asList("B"));
		// report is a mutable list that the editor overwrites on OK, so it is built with new
		// ArrayList.
		ReleaseDecisionReportEditor ed = keep(new ReleaseDecisionReportEditor(null, Arrays.asList("A", "B", "C"), report));
		assertEquals(Arrays.asList("B"), ed.getList().getSelectedValuesList());
		ed.getButtonCmdPanel().fireButton(ButtonCmdPanel.OK_BUTTON);
		assertFalse(ed.isDismissed(), "OK without a change closes the editor too");
		// Selecting indices 0 and 2 gives A and C, which replace B in report.
		ed.getList().setSelectedIndices(new int[] {0, 2});
		ed.getButtonCmdPanel().fireButton(ButtonCmdPanel.OK_BUTTON);
		assertEquals(Arrays.asList("A", "C"), report);
		assertFalse(ed.isDismissed());
		ed.getList().clearSelection();
		// Cancel with an empty selection dismisses the editor and leaves report as A and C.
		ed.getButtonCmdPanel().fireButton(ButtonCmdPanel.CANCEL_BUTTON);
		assertTrue(ed.isDismissed());
		assertEquals(Arrays.asList("A", "C"), report, "cancel saves nothing");
	}

	@Test
	void waterAccountSetEditorSavesOnSetSwitch()
	{
		RssSystem sys = new RssSystem("net");
		// s2 starts with one account named Old, so switching to it shows that account.
		WaterAccountSet s1 = new WaterAccountSet("Set 1"), s2 = new WaterAccountSet("Set 2");
		s2.addWaterAccount(new WaterAccount("Old", 5));
		sys.getWaterAccountSetList().add(s1);
		sys.getWaterAccountSetList().add(s2);
		WaterAccountSetEditor ed = keep(new WaterAccountSetEditor(null));
		ed.fillForm(sys);
		ed.getTree().addAccount(new WaterAccount("Irrigation", 100));
		assertTrue(ed.isModified());
		// Switching sets while s1 is modified saves the added account into s1 first.
		ed.getSelectorPanel().setSelectedItem(s2);
		assertEquals(1, s1.getWaterAccounts().size(), "modified set saved on switch");
		assertEquals("Old", ed.getTree().getAccounts().get(0).getName());

		WaterAccountPanel wp = new WaterAccountPanel();
		// Two available locations. The list stays off until the use box is checked.
		wp.fillPanel(Arrays.asList(new WaterAccount("A", 1)), null, Arrays.asList("Res1", "Res2"), null);
		assertFalse(wp.getAvailableList().isEnabled(), "off until the account is used");
		wp.getUseCheck().setSelected(true);
		wp.getAvailableList().setSelectedIndex(1);
		// Moves the selected location, Res2, into the selected locations.
		wp.selectLocationAction();
		assertEquals(Arrays.asList("Res2"), wp.getSelectedLocations());
	}

	@Test
	void conditionalPanelTakesValueEdits()
	{
		ConditionalPanel p = new ConditionalPanel();
		// Typing into the second constant field counts as an edit, and getConstant(1) reads it.
		ConditionalPanel.getValueConstantField2(p).setText("12.5");
		assertEquals(12.5, p.getConstant(1));
		assertTrue(p.isModified());
		// setValues fills values 1, 2 and 3 and clears the modified flag. Constant 1 is then 2.0.
		p.setValues(new double[] {1, 2, 3}, "01Jan2020", 1);
		assertFalse(p.isModified(), "filling is not an edit");
		assertEquals(2.0, p.getConstant(1));
		ConditionalPanel.getValueConstantField1(p).setText("abc");
		// Text that is not a number reads back as NaN, not as an error.
		assertTrue(Double.isNaN(p.getConstant(0)));
	}

	@Test
	void capacityScheduleOkOnlyWhenValidCloseCancels()
	{
		CapacityScheduleDialog d = keep(new CapacityScheduleDialog(null, false));
		java.util.Vector<Object[]> rows = new java.util.Vector<>();
		// One row with a negative capacity, which OK refuses, leaving the dialog canceled.
		rows.add(new Object[] {"01Jan", "-5"});
		d.getSchedulePanel().setSchedule(rows);
		d.getButtonCmdPanel().fireButton(ButtonCmdPanel.OK_BUTTON);
		assertTrue(d.isCanceled(), "negative capacity refused");
		// Fixing the capacity to 250 lets OK go through.
		CapacitySchedulePanel.getScheduleTable(d.getSchedulePanel()).setValueAt("250", 0, 1);
		d.getButtonCmdPanel().fireButton(ButtonCmdPanel.OK_BUTTON);
		assertFalse(d.isCanceled());
		// Calls each window listener directly, so closing sets canceled again without a real
		// window.
		for (java.awt.event.WindowListener l : d.getWindowListeners())
		{
			l.windowClosing(new java.awt.event.WindowEvent(d, java.awt.event.WindowEvent.WINDOW_CLOSING));
		}
		assertTrue(d.isCanceled());
	}

	@Test
	void streamStationingUsesIndexWhenBlank(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir)
	{
		RssSystem sys = new RssSystem("net");
		sys.addElement(new ReachElement("R1"));
		sys.addElement(new JunctionElement("J1"));
		AssignStreamStationingPanel p = new AssignStreamStationingPanel();
		p.fillPanel(sys);
		assertEquals(2, p.getRows().size());
		p.applyStream(new int[] {0}, "Main River");
		assertEquals("Main River", p.getRows().get(0).streamName);
		// A blank stream name marks the row index based and fills in the node's stream index as
		// its name.
		p.applyStream(new int[] {1}, "  ");
		assertTrue(p.getRows().get(1).indexBased);
		assertEquals(Integer.toString(p.getRows().get(1).node.getStreamIndex()), p.getRows().get(1).streamName);
		// OK keeps them on the network, which writes and reads them
		p.savePanel(sys);
		// Writes the network to a temporary file and reads it into a new system to check the
		// stream data persists.
		hec.io.Identifier id = new hec.io.Identifier(dir.resolve("net.net").toString());
		assertTrue(sys.writeFile(id));
		RssSystem back = new RssSystem();
		assertTrue(back.readFile(id));
		assertEquals("Main River", back.findElement("R1").getDownstreamNode().getStreamName());
		// R1's downstream node keeps its stream name and stream index 0 through the file.
		assertEquals(0, back.findElement("R1").getDownstreamNode().getStreamIndex());
		// J1, named by its index, reads back with an empty stream name.
		assertEquals("", back.findElement("J1").getDownstreamNode().getStreamName());
	}

	@Test
	void choosingAReservoirFillsOnlyTheRowsUpToTheNextReservoir()
	{
		RssSystem sys = new RssSystem("net");
		ReservoirElement upper = sys.addElement(new ReservoirElement("Upper"));
		Element upperDam = sys.addOutlet(upper, new hec.rss.model.ReservoirDamElement("Upper Dam"));
		ReservoirElement lower = sys.addElement(new ReservoirElement("Lower"));
		Element lowerDam = sys.addOutlet(lower, new hec.rss.model.ReservoirDamElement("Lower Dam"));
		List<Element> rows = Arrays.asList(upper, upperDam, lower, lowerDam);
		AssignNetworkElementsPanel p = new AssignNetworkElementsPanel();
		p.fillPanel(rows, Arrays.asList(upper, lower));
		// Assigning Upper on row 0 fills the rows up to the next reservoir, which is only Upper
		// Dam on row 1.
		AssignNetworkElementsPanel.getElementTable(p).setValueAt(upper, 0, 2);
		assertEquals("Upper Dam", p.getAssignment(1).toString());
		// Row 2, Lower, stays editable.
		assertTrue(AssignNetworkElementsPanel.getElementTable(p).isCellEnabled(2, 2), "the next reservoir's row stays open");
		// Lower Dam on row 3 is left unassigned.
		assertNull(p.getAssignment(3));
	}

	@Test
	void selectElementsNeedsASelection()
	{
		List<Element> els = Arrays.asList(new ReservoirElement("Res"), new ReachElement("Reach"));
		SelectElementsWizardPanel w = new SelectElementsWizardPanel();
		w.setElements(els);
		// The first click selects both elements and the second clears them, so the button toggles.
		SelectElementsWizardPanel.getSelectAllButton(w).doClick();
		assertEquals(2, w.getSelectedElements().size());
		SelectElementsWizardPanel.getSelectAllButton(w).doClick();
		assertEquals(0, w.getSelectedElements().size());

		SelectElementDialog d = keep(new SelectElementDialog(null, "Pick", els));
		// OK without a selection keeps the dialog canceled.
		d.getButtonCmdPanel().fireButton(ButtonCmdPanel.OK_BUTTON);
		assertTrue(d.isCanceled(), "OK without a selection does nothing");
		d.getElementList().setSelectedIndex(1);
		d.getButtonCmdPanel().fireButton(ButtonCmdPanel.OK_BUTTON);
		// OK returns the selected element itself, not a copy.
		assertSame(els.get(1), d.getSelectedElement());
	}

	@Test
	void ruleDialogsCheckNamesAndCloseCancels()
	{
		RuleDlg r = keep(new RuleDlg(null, "New Rule", Arrays.asList("Max Release")));
		// A name matching an existing one except for case is refused.
		r.setRuleName("max release");
		r.enterPressed();
		assertTrue(r.isCanceled(), "a used name is refused");
		r.setRuleName("Min Flow");
		r.enterPressed();
		assertFalse(r.isCanceled());
		assertEquals("Min Flow", r.getRuleName());

		JNameSelectDialog n = keep(new JNameSelectDialog(null, "Pick", Arrays.asList("A", "B")));
		n.getList().setSelectedIndex(1);
		n.getButtonCmdPanel().fireButton(ButtonCmdPanel.OK_BUTTON);
		assertEquals("B", n.getSelectedName());
		// Closing through the window listeners clears the chosen name, so a close after OK still
		// counts as a cancel.
		for (java.awt.event.WindowListener l : n.getWindowListeners())
		{
			l.windowClosing(new java.awt.event.WindowEvent(n, java.awt.event.WindowEvent.WINDOW_CLOSING));
		}
		assertNull(n.getSelectedName(), "closing the window cancels");
	}
}
