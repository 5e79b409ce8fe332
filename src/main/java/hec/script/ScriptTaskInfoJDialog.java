/*
 * Shows a read-only text summary of one JobTask. The constructor only lays out the dialog, and
 * fillForm must be called to put text in it. Script, user, interval and start lines appear only
 * when the task's job is a ScriptJob.
 */
package hec.script;

import hec.model.JobTask;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import rma.swing.RmaJDialog;

/** Shows everything known about one scheduled script job. */
public class ScriptTaskInfoJDialog extends RmaJDialog
{
	private final JTextArea _text = new JTextArea(10, 40);

	public ScriptTaskInfoJDialog(Frame owner, boolean modal)
	{
		super(owner, "Script Job Information", modal);
		_text.setEditable(false);
		getContentPane().add(new JScrollPane(_text), BorderLayout.CENTER);
		JButton close = new JButton("Close");
		close.addActionListener(e -> setVisible(false));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(close);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	public void fillForm(JobTask task)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("Name: ").append(task.getName()).append('\n');
		sb.append("Status: ").append(task.getStatus()).append('\n');
		// A last-run time of zero or less prints "Never". Any other value is taken as milliseconds
		// since the epoch and printed with Date.toString.
		sb.append("Last Run: ").append(task.getLastRunTime() > 0 ? new Date(task.getLastRunTime()).toString() : "Never").append('\n');
		// "Server" or "Client" is chosen from the task's class alone.
		sb.append("Location: ").append(task instanceof ServerScriptJobTask ? "Server" : "Client").append('\n');
		if (task.getJob() instanceof ScriptJob)
		{
			ScriptJob job = (ScriptJob) task.getJob();
			sb.append("Script: ").append(job.getScriptName()).append('\n');
			sb.append("User: ").append(job.getUser()).append('\n');
			sb.append("Interval: ").append(job.getIntervalString()).append('\n');
			sb.append("Start: ").append(job.getStartDate() == null ? "Unknown" : job.getStartDate().toString()).append('\n');
		}
		_text.setText(sb.toString());
		// Moves the caret to the start so the scroll pane shows the first line, not the end of the
		// text.
		_text.setCaretPosition(0);
	}
}
