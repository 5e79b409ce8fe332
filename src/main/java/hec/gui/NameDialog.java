/*
 * Shows a NameDescriptionPanel with OK and Cancel. OK runs checkName and closes only when it
 * returns null, setting _canceled to false. Cancel hides the dialog and leaves _canceled true,
 * because each setVisible(true) resets it. setName records the name the dialog opens with, and
 * checkName lets that name through even when it is in the existing list.
 */
package hec.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.Document;

import rma.swing.RmaJDialog;

/**
 * Asks for a name and a description. OK refuses an empty name and a name already in the list of
 * existing names (the name the dialog was opened with excepted); the comparison ignores case.
 */
public class NameDialog extends RmaJDialog
{
	private final NameDescriptionPanel _panel = new NameDescriptionPanel();
	private List<String> _existingNames = new ArrayList<>();
	private String _initialName = "";
	private boolean _canceled = true;

	public NameDialog(Window owner, String title, boolean modal)
	{
		super(owner, title, modal);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(_panel, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		ok.addActionListener(e -> okAction());
		cancel.addActionListener(e -> setVisible(false));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(owner);
	}

	public void setNameFieldDocument(Document document)
	{
		_panel.setNameDocument(document);
	}

	public void setExistingNames(List<String> names)
	{
		// Copies the list, so later changes to the caller's list do not affect the check; null
		// becomes an empty list.
		_existingNames = names == null ? new ArrayList<>() : new ArrayList<>(names);
	}

	@Override
	public void setName(String name)
	{
		// _panel is still null if setName is called from a superclass constructor, since field
		// initializers run after it. The call then falls back to the component name.
		if (_panel == null)
		{
			super.setName(name);
			return;
		}
		_initialName = name == null ? "" : name;
		_panel.setName(name);
	}

	@Override
	public String getName()
	{
		// The name is trimmed, so "  Flow " is checked as "Flow" and a blank name counts as empty.
		return _panel == null ? super.getName() : _panel.getName().trim();
	}

	public void setDescription(String description)
	{
		_panel.setDescription(description);
	}

	public String getDescription()
	{
		return _panel.getDescription();
	}

	public boolean isCanceled()
	{
		return _canceled;
	}

	@Override
	public void setVisible(boolean visible)
	{
		// Resetting on each show means a reused dialog reports canceled unless OK is pressed
		// again.
		if (visible) _canceled = true;
		super.setVisible(visible);
	}

	/** @return the reason the typed name is refused, or null when it can be used */
	public String checkName()
	{
		String name = getName();
		if (name.isEmpty()) return "Please enter a name.";
		// The initial name passes before the list is searched, so renaming "Flow" to "FLOW" is
		// allowed even if "Flow" is listed.
		if (name.equalsIgnoreCase(_initialName)) return null;
		for (String existing : _existingNames)
		{
			if (name.equalsIgnoreCase(existing)) return "The name " + name + " is already in use.";
		}
		return null;
	}

	void okAction()
	{
		String error = checkName();
		if (error != null)
		{
			JOptionPane.showMessageDialog(this, error, getTitle(), JOptionPane.WARNING_MESSAGE);
			return;
		}
		// Set before hiding, because a modal show returns once the dialog is hidden and the caller
		// then reads isCanceled.
		_canceled = false;
		super.setVisible(false);
	}
}
