/*
 * Modal dialog that asks for a new rule name. enterPressed trims the text and rejects an empty
 * name or one that matches an existing name, ignoring case. Only after that check does it clear
 * the canceled flag and hide the dialog. After the dialog closes, callers read isCanceled and
 * getRuleName.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rma.swing.RmaJDialog;

/** Asks for the name of a new rule; the name must be given and not used by the other rules. */
public class RuleDlg extends RmaJDialog
{
	private final JTextField _nameField = new JTextField(20);
	private final JButton _okButton = new JButton("OK");
	private final JButton _cancelButton = new JButton("Cancel");
	private final List<String> _existingNames;
	/**
	 * Stays true unless enterPressed accepts a name, so any other way of closing reads as
	 * canceled.
	 */
	private boolean _canceled = true;

	public RuleDlg(Window owner, String title, List<String> existingNames)
	{
		super(owner);
		setTitle(title);
		setModal(true);
		_existingNames = existingNames;
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p.add(new JLabel("Rule Name:"));
		p.add(_nameField);
		JPanel b = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		b.add(_okButton);
		b.add(_cancelButton);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(p, BorderLayout.CENTER);
		getContentPane().add(b, BorderLayout.SOUTH);
		_nameField.addActionListener(new RuleDlgEnterListener(this));
		_okButton.addActionListener(new RuleDlgEnterActionListener(this));
		_cancelButton.addActionListener(new RuleDlgButtonListener(this));
		pack();
	}

	/** Cancel. */
	public void buttonPressed()
	{
		_canceled = true;
		setVisible(false);
	}

	/** OK or Enter: closes only on a valid name. */
	public void enterPressed()
	{
		String name = getRuleName();
		String msg = null;
		if (name.isEmpty())
		{
			msg = "Please enter a rule name.";
		}
		else if (_existingNames != null && _existingNames.stream().anyMatch(n -> n.equalsIgnoreCase(name)))
		{
			msg = "A rule named \"" + name + "\" already exists.";
		}
		if (msg != null)
		{
			// The message box shows only while the dialog is on screen; a call while it is hidden
			// just returns, and the dialog stays canceled.
			if (isVisible())
			{
				JOptionPane.showMessageDialog(this, msg, "Invalid Name", JOptionPane.ERROR_MESSAGE);
			}
			return;
		}
		_canceled = false;
		setVisible(false);
	}

	public String getRuleName() { return _nameField.getText().trim(); }
	public void setRuleName(String n) { _nameField.setText(n); }
	public boolean isCanceled() { return _canceled; }
}
