/*
 * A dialog that lists the files of one folder whose names match a wildcard mask and lets the user
 * pick one. Callers set the workspace, mode, path, mask and remote flag, then call fillDialog
 * before showing it. Afterwards ok and getIdentifier give the result. Remote listings come from
 * the workspace and local ones from the file system.
 */
package hec.client;

import hec.io.Identifier;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Picks a file of one folder, on this machine or (remote) through the workspace's file list.
 * The file mask may use * and ?.
 */
public class RemoteFileChooser extends JDialog
{
	private final DefaultListModel<Identifier> _files = new DefaultListModel<>();
	private final JList<Identifier> _list = new JList<>(_files);
	private final JLabel _pathLabel = new JLabel();
	private ClientWorkspace _workspace;
	private int _mode = JFileChooser.OPEN_DIALOG;
	private String _path;
	private String _mask = "*";
	private boolean _remote;
	private boolean _ok;

	public RemoteFileChooser(Frame owner, boolean modal)
	{
		super(owner, modal);
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			// OK counts as a choice only when a row is selected.
			_ok = _list.getSelectedValue() != null;
			setVisible(false);
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> {
			_ok = false;
			setVisible(false);
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(_pathLabel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(_list), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(450, 350);
		setLocationRelativeTo(owner);
	}

	public void setWorkspace(ClientWorkspace workspace)
	{
		_workspace = workspace;
	}

	/** JFileChooser.OPEN_DIALOG or SAVE_DIALOG. */
	public void setMode(int mode)
	{
		_mode = mode;
	}

	public void setPath(String path)
	{
		_path = path;
	}

	/** File name mask, e.g. "scheduler.*". */
	public void setFile(String mask)
	{
		_mask = mask == null ? "*" : mask;
	}

	public void setIsRemote(boolean remote)
	{
		_remote = remote;
	}

	/** Lists the files of the folder that match the mask. */
	public void fillDialog()
	{
		_files.clear();
		_pathLabel.setText((_mode == JFileChooser.SAVE_DIALOG ? "Save in: " : "Look in: ") + _path);
		// Quotes the mask, then ends the quoting around each wildcard. E.g. scheduler.* becomes
		// \Qscheduler.\E.*\Q\E, which matches scheduler.log but not xscheduler.log, because
		// matches needs the whole name.
		Pattern p = Pattern.compile(Pattern.quote(_mask).replace("?", "\\E.\\Q").replace("*", "\\E.*\\Q"));
		if (_remote)
		{
			// With no workspace, or when it returns no list, the dialog stays empty. Each entry is
			// cast to Identifier.
			List ids = _workspace == null ? null : _workspace.getFileList(_path, null);
			if (ids == null)
				return;
			for (Object o : ids)
			{
				Identifier id = (Identifier) o;
				if (p.matcher(id.getName()).matches())
					_files.addElement(id);
			}
			return;
		}
		// listFiles gives null for a path that is not a folder or cannot be read, which also
		// leaves the list empty.
		File[] files = _path == null ? null : new File(_path).listFiles();
		if (files == null)
			return;
		// Local files are sorted by path and subfolders are left out. Remote entries keep the
		// workspace's order.
		java.util.Arrays.sort(files);
		for (File f : files)
		{
			if (f.isFile() && p.matcher(f.getName()).matches())
				_files.addElement(new Identifier(f.getPath(), f.getName(), null, null));
		}
	}

	/** True when the dialog was closed with OK and a file chosen. */
	public boolean ok()
	{
		return _ok;
	}

	public Identifier getIdentifier()
	{
		return _list.getSelectedValue();
	}
}
