/*
 * Creates a simulation from a modal form. The form starts with defaults: a start at 0000 today, an
 * end seven days later, a lookback one day earlier, and a name built from the start's date and
 * time. handleAction enables OK only while the name, start and end fields are not blank and an
 * alternative is selected. jBOK_actionPerformed reads and checks the times, then loads the
 * selected alternatives through the mode. It then asks the mode to create the simulation and keeps
 * the result for getSimulation. jBCancel_actionPerformed leaves that result null.
 */
package hec.rss.client;

import hec.heclib.util.HecTime;
import hec.heclib.util.HecTimeArray;
import hec.rss.model.RssAlt;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTextField;
import rma.util.RMAIO;

/**
 * Creates a simulation: its name (by default the start date and time, until the user types one),
 * description, start, end and lookback times, and the alternatives it runs. A blank start time is
 * an error.
 */
public class CreateSimulationDialog extends RmaJDialog
{
	/** The date and time typed into a field, read as a HecTime. */
	static class DateGroup
	{
		private final JTextField _field;

		DateGroup(JTextField field)
		{
			_field = field;
		}

		/** one element: the field's time (undefined when it cannot be read) */
		HecTimeArray getDateTime()
		{
			HecTimeArray a = new HecTimeArray(1);
			HecTime t = new HecTime();
			// Trimmed text goes straight to HecTime; jBOK_actionPerformed checks isDefined to
			// catch text it could not read.
			t.set(_field.getText().trim());
			a.set(0, t);
			return a;
		}
	}

	final RmaJTextField jTFName = new RmaJTextField(25);
	final JTextField jTFDescription = new JTextField(25);
	final JTextField jTFStartTime = new JTextField(18);
	final JTextField jTFEndTime = new JTextField(18);
	final JTextField jTFLookbackTime = new JTextField(18);
	final DateGroup m_StartDateGroup = new DateGroup(jTFStartTime);
	private final DateGroup _endDateGroup = new DateGroup(jTFEndTime);
	private final DateGroup _lookbackDateGroup = new DateGroup(jTFLookbackTime);
	private final JList<String> _altList;
	private final ButtonCmdPanel _buttons = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
	private final RSimSimulationMode _mode;
	/**
	 * Stays null until OK succeeds; cancel sets it back to null.
	 */
	private RssSimulation _created;

	public CreateSimulationDialog(Frame owner, RSimSimulationMode mode)
	{
		super(owner, "Create Simulation", true);
		_mode = mode;
		_altList = new JList<>(mode.getAlternativeNames().toArray(new String[0]));
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		HecTime start = new HecTime();
		start.setCurrent();
		// Keeps today's date but replaces the current time with 0000, so the default window begins
		// at midnight.
		start.set(start.date(4), "0000");
		HecTime end = new HecTime(start);
		// The end is start plus 7 days and the lookback is start minus 1 day, so the defaults
		// already pass OK's ordering check.
		end.addDays(7);
		HecTime lookback = new HecTime(start);
		lookback.addDays(-1);
		jTFStartTime.setText(start.dateAndTime(4));
		jTFEndTime.setText(end.dateAndTime(4));
		jTFLookbackTime.setText(lookback.dateAndTime(4));
		// Goes through setDefaultName so the name does not count as typed.
		setDefaultName(this, start.date(4) + ", " + start.time());

		JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
		fields.add(new JLabel("Name:"));
		fields.add(jTFName);
		fields.add(new JLabel("Description:"));
		fields.add(jTFDescription);
		fields.add(new JLabel("Lookback Time:"));
		fields.add(jTFLookbackTime);
		fields.add(new JLabel("Start Time:"));
		fields.add(jTFStartTime);
		fields.add(new JLabel("End Time:"));
		fields.add(jTFEndTime);
		JPanel main = new JPanel(new BorderLayout(5, 5));
		main.add(fields, BorderLayout.NORTH);
		JPanel alts = new JPanel(new BorderLayout());
		alts.add(new JLabel("Alternatives:"), BorderLayout.NORTH);
		alts.add(new JScrollPane(_altList), BorderLayout.CENTER);
		main.add(alts, BorderLayout.CENTER);
		main.add(_buttons, BorderLayout.SOUTH);
		setContentPane(main);

		CreateSimulationActionListener al = new CreateSimulationActionListener(this);
		jTFName.addActionListener(al);
		jTFStartTime.addActionListener(al);
		jTFEndTime.addActionListener(al);
		jTFLookbackTime.addActionListener(al);
		// Each change of the alternative selection re-checks OK at once.
		_altList.addListSelectionListener(e -> handleAction(this));
		jTFStartTime.addFocusListener(new CreateSimulationFocusListener(this));
		_buttons.addCmdPanelListener(new CreateSimulationButtonListener(this));
		addWindowListener(new CreateSimulationDialogWindowAdapter(this));
		// A new JList has no selection, so OK starts disabled until an alternative is picked.
		handleAction(this);
		pack();
	}

	/** OK is enabled once there are a name, a start and end time and an alternative. */
	static void handleAction(CreateSimulationDialog dialog)
	{
		// Only blankness is tested here. The lookback and description may be blank, and unreadable
		// times are caught on OK.
		boolean ok = !dialog.jTFName.getText().trim().isEmpty() && !dialog.jTFStartTime.getText().trim().isEmpty()
			&& !dialog.jTFEndTime.getText().trim().isEmpty() && !dialog._altList.isSelectionEmpty();
		dialog._buttons.getButton(ButtonCmdPanel.OK_BUTTON).setEnabled(ok);
	}

	/** Sets the name without counting it as typed by the user. */
	static void setDefaultName(CreateSimulationDialog dialog, String name)
	{
		dialog.jTFName.setTextUnmodified(name);
	}

	public JList<String> getAlternativeList()
	{
		return _altList;
	}

	/** the simulation OK created, or null */
	public RssSimulation getSimulation()
	{
		return _created;
	}

	void jBOK_actionPerformed()
	{
		// Tested before parsing, so a blank start gets its own message and the focus.
		if (jTFStartTime.getText().trim().isEmpty())
		{
			RMAIO.postError(this, "Cannot have a blank Simulation Start Time!");
			jTFStartTime.requestFocus();
			return;
		}
		HecTime start = m_StartDateGroup.getDateTime().element(0);
		HecTime end = _endDateGroup.getDateTime().element(0);
		// A blank lookback becomes a copy of the start. It then equals the start, which the
		// ordering check accepts.
		HecTime lookback = jTFLookbackTime.getText().trim().isEmpty() ? new HecTime(start) : _lookbackDateGroup.getDateTime().element(0);
		if (!start.isDefined() || !end.isDefined() || !lookback.isDefined())
		{
			RMAIO.postError(this, "Cannot read the lookback, start or end time.");
			return;
		}
		// The end must be strictly later than the start, but the lookback may equal it. An end
		// equal to the start is refused.
		if (!end.greaterThan(start) || lookback.greaterThan(start))
		{
			RMAIO.postError(this, "The end time must follow the start time, and the lookback time must not.");
			return;
		}
		List<RssAlt> alts = new ArrayList<>();
		for (String name : _altList.getSelectedValuesList())
		{
			// Names whose alternative loads as null are skipped. Only when none load is the
			// selection refused.
			RssAlt alt = _mode.loadAlternative(name);
			if (alt != null)
				alts.add(alt);
		}
		if (alts.isEmpty())
		{
			RMAIO.postError(this, "Select an alternative to simulate.");
			return;
		}
		// A refusal from the mode shows its message and keeps the dialog open, with _created
		// unchanged.
		try
		{
			_created = _mode.createSimulation(jTFName.getText().trim(), jTFDescription.getText().trim(), start, end, lookback, alts);
		}
		catch (IllegalArgumentException e)
		{
			RMAIO.postError(this, e.getMessage());
			return;
		}
		setVisible(false);
		dispose();
	}

	void jBCancel_actionPerformed()
	{
		_created = null;
		setVisible(false);
		dispose();
	}
}
