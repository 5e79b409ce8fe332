/*
 * Edits an outlet's capacity schedule, and how often it repeats, in a dialog built around a
 * CapacitySchedulePanel. editSchedule loads the outlet's rows and repeat and shows the dialog
 * modally. Once the dialog hides, it writes both back only if the cancel flag has been cleared.
 * The flag starts set, so hiding the dialog without first clearing it leaves the outlet unchanged.
 * isValidForm checks the rows one at a time, and displayRepeatDialog changes the repeat that is
 * saved with the schedule.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import hec.rss.model.ReservoirOutletElement;
import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/** Edits a capacity schedule; OK closes only on a valid form, closing the window cancels. */
public class CapacityScheduleDialog extends RmaJDialog
{
	/**
	 * These are the choices the Repeat dialog offers; the first, "None", is the repeat until one
	 * is loaded or chosen.
	 */
	static final String[] REPEAT = {"None", "Daily", "Weekly", "Monthly", "Yearly"};

	private boolean _canceled = true;
	private String _repeat = REPEAT[0];
	private final CapacitySchedulePanel _schedulePanel = new CapacitySchedulePanel();
	private final JButton _repeatButton = new JButton("Repeat...");
	private final ButtonCmdPanel _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);

	public CapacityScheduleDialog(Frame owner, boolean modal)
	{
		super(owner, "Capacity Schedule", modal);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(_schedulePanel, BorderLayout.CENTER);
		JPanel south = new JPanel(new BorderLayout());
		south.add(_repeatButton, BorderLayout.WEST);
		south.add(_cmdPanel, BorderLayout.EAST);
		getContentPane().add(south, BorderLayout.SOUTH);
		_repeatButton.addActionListener(new RepeatDialogListener(this));
		_cmdPanel.addCmdPanelListener(new CapacityScheduleButtonListener(this));
		addWindowListener(new CapacityScheduleDialogWindowAdapter(this));
		// Hiding rather than disposing on close lets the modal setVisible return while
		// editSchedule can still read the panel; editSchedule disposes the dialog itself
		// afterwards.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		pack();
	}

	/** Edits the outlet's capacity schedule in a modal dialog; OK saves it into the outlet. */
	public static void editSchedule(Component parent, ReservoirOutletElement outlet)
	{
		CapacityScheduleDialog d = new CapacityScheduleDialog(JOptionPane.getFrameForComponent(parent), true);
		d._schedulePanel.setSchedule(outlet.getCapacitySchedule());
		d._repeat = outlet.getScheduleRepeat();
		d.setLocationRelativeTo(parent);
		d.setVisible(true);
		// The modal setVisible blocks until the dialog hides, so the flag read here is the one
		// left by the buttons or the window listener.
		if (!d._canceled)
		{
			outlet.setCapacitySchedule(d._schedulePanel.getSchedule(), d._repeat);
		}
		d.dispose();
	}

	static void setCanceled(CapacityScheduleDialog d, boolean canceled) { d._canceled = canceled; }

	public boolean isCanceled() { return _canceled; }
	public CapacitySchedulePanel getSchedulePanel() { return _schedulePanel; }
	public ButtonCmdPanel getButtonCmdPanel() { return _cmdPanel; }
	public String getRepeat() { return _repeat; }

	/** Every row needs a date and a capacity that is a number not below zero. */
	public boolean isValidForm()
	{
		// getSchedule has already dropped rows that are blank in both columns, and the first bad
		// row ends the check with false. For example, a row with date text and capacity "" fails
		// parseDouble and reports a capacity that is not a number.
		Vector<Object[]> rows = _schedulePanel.getSchedule();
		for (int i = 0; i < rows.size(); i++)
		{
			Object[] r = rows.get(i);
			String msg = null;
			if (r[0] == null || r[0].toString().trim().isEmpty())
			{
				msg = "Row " + (i + 1) + " has no date.";
			}
			else
			{
				try
				{
					// A null capacity and a value such as -5 get the same message; 0 passes.
					if (r[1] == null || Double.parseDouble(r[1].toString().trim()) < 0)
					{
						msg = "Row " + (i + 1) + " has a negative or missing capacity.";
					}
				}
				catch (NumberFormatException e)
				{
					msg = "Row " + (i + 1) + " has a capacity that is not a number.";
				}
			}
			if (msg != null)
			{
				// The message appears only while the dialog is on screen, so the check can also
				// run on a hidden dialog without popping up errors.
				if (isVisible())
				{
					JOptionPane.showMessageDialog(this, msg, "Invalid Schedule", JOptionPane.ERROR_MESSAGE);
				}
				return false;
			}
		}
		return true;
	}

	/** Asks how often the schedule repeats. */
	public void displayRepeatDialog()
	{
		Object s = JOptionPane.showInputDialog(this, "Repeat the schedule:", "Repeat", JOptionPane.QUESTION_MESSAGE,
				null, REPEAT, _repeat);
		// A null answer means the user cancelled, which keeps the previous repeat.
		if (s != null)
		{
			_repeat = s.toString();
		}
	}
}
