/*
 * Shows the directories stored in the settings as a list and lets the user add or remove entries.
 * Every change is written back at once by save, which stores the whole list joined by the path
 * separator and sets or clears the default key from the first entry. Adding goes through the inner
 * AddLocationDialog, whose addLocation passes the typed path to addDirectory and keeps the dialog
 * open with a message when it is refused.
 */
package hec.client;

import hec.properties.HECProperties;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Options tab listing the directories DSS file lists start in. The first one is the default
 * directory (client.dssListDirectory); all are kept in client.directories.
 */
public class OptionsDirectoryPanel extends JPanel
{
	static final String DIRECTORIES_KEY = "client.directories";
	static final String DEFAULT_KEY = "client.dssListDirectory";

	private final HECProperties _props;
	private final DefaultListModel<String> _model = new DefaultListModel<>();
	private final JList<String> _list = new JList<>(_model);

	public OptionsDirectoryPanel(ClientApp app)
	{
		super(new BorderLayout(5, 5));
		_props = app.getProperties();
		String dirs = _props.getProp(DIRECTORIES_KEY, "");
		// Splits on the platform path separator (";" on Windows, ":" elsewhere); empty pieces are
		// skipped, so the "" default gives an empty list.
		for (String d : dirs.split(File.pathSeparator))
		{
			if (!d.isEmpty())
				_model.addElement(d);
		}
		add(new JLabel("DSS file directories (the first is the default):"), BorderLayout.NORTH);
		add(new JScrollPane(_list), BorderLayout.CENTER);
		JButton add = new JButton("Add...");
		// The dialog is owned by this panel's window, which is null when the panel is not in one.
		add.addActionListener(e -> new AddLocationDialog(SwingUtilities.getWindowAncestor(this)).setVisible(true));
		JButton remove = new JButton("Remove");
		remove.addActionListener(e -> {
			int i = _list.getSelectedIndex();
			// With nothing selected the index is -1 and nothing happens; removing the first entry
			// makes the next one the default when saved.
			if (i >= 0)
			{
				_model.remove(i);
				save();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(add);
		buttons.add(remove);
		add(buttons, BorderLayout.SOUTH);
	}

	public int getLocationCount()
	{
		return _model.getSize();
	}

	public String getLocation(int i)
	{
		return _model.get(i);
	}

	/** Adds an existing directory once; returns false for a missing or repeated one. */
	boolean addDirectory(String dir)
	{
		File f = new File(dir);
		if (!f.isDirectory())
			return false;
		// Stored as an absolute path, e.g. "data" typed in /home/u becomes /home/u/data, and
		// duplicates are judged by that string.
		String path = f.getAbsolutePath();
		if (_model.contains(path))
			return false;
		_model.addElement(path);
		save();
		return true;
	}

	private void save()
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < _model.getSize(); i++)
		{
			// The separator goes only between entries, e.g. /a and /b give "/a:/b" on Unix.
			if (i > 0)
				sb.append(File.pathSeparator);
			sb.append(_model.get(i));
		}
		_props.setProp(DIRECTORIES_KEY, sb.toString());
		// An empty list removes the default key rather than storing an empty value.
		if (_model.isEmpty())
			_props.remove(DEFAULT_KEY);
		else
			_props.setProp(DEFAULT_KEY, _model.get(0));
		// The settings are saved on every change, not when the options dialog closes.
		_props.save();
	}

	/** Asks for one directory to add. */
	public class AddLocationDialog extends JDialog
	{
		final JTextField _path = new JTextField(30);
		final JLabel _message = new JLabel(" ");

		public AddLocationDialog(Window owner)
		{
			// Application-modal, so other windows of the program are blocked until it is hidden.
			super(owner, "Add Directory", Dialog.ModalityType.APPLICATION_MODAL);
			JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
			row.add(new JLabel("Directory:"));
			row.add(_path);
			JButton browse = new JButton("Browse...");
			browse.addActionListener(e -> {
				// The chooser starts in the typed path.
				JFileChooser chooser = new JFileChooser(_path.getText());
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
					_path.setText(chooser.getSelectedFile().getPath());
			});
			row.add(browse);
			JButton add = new JButton("Add");
			add.addActionListener(new AddLocationActionListener(this, OptionsDirectoryPanel.this));
			JButton cancel = new JButton("Cancel");
			cancel.addActionListener(e -> setVisible(false));
			JPanel buttons = new JPanel();
			buttons.add(add);
			buttons.add(cancel);
			getContentPane().add(row, BorderLayout.NORTH);
			getContentPane().add(_message, BorderLayout.CENTER);
			getContentPane().add(buttons, BorderLayout.SOUTH);
			pack();
			setLocationRelativeTo(owner);
		}

		public void setPath(String path)
		{
			_path.setText(path);
		}

		/** Adds the directory typed and closes; a missing or repeated one keeps the dialog open. */
		void addLocation()
		{
			// Trimmed so stray spaces around a pasted path do not make it fail; on success the
			// dialog is disposed, while Cancel only hides it.
			if (addDirectory(_path.getText().trim()))
			{
				setVisible(false);
				dispose();
			}
			else
			{
				_message.setText("Not a new, existing directory");
			}
		}
	}
}
