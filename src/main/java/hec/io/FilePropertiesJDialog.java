/*
 * Shows a read-only summary of the file an Identifier names: the constructor lays out four label
 * pairs and a Close button, and each fillForm call reads the file system afresh and repacks the
 * dialog.
 */
package hec.io;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Shows a file's name, folder, size and last change. */
public class FilePropertiesJDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private final JLabel _name = new JLabel();
	private final JLabel _folder = new JLabel();
	private final JLabel _size = new JLabel();
	private final JLabel _modified = new JLabel();

	public FilePropertiesJDialog(Dialog owner, boolean modal) {
		super(owner, "File Properties", modal);
		JPanel grid = new JPanel(new GridLayout(4, 2, 6, 4));
		grid.add(new JLabel("Name:"));
		grid.add(_name);
		grid.add(new JLabel("Folder:"));
		grid.add(_folder);
		grid.add(new JLabel("Size:"));
		grid.add(_size);
		grid.add(new JLabel("Modified:"));
		grid.add(_modified);
		JButton close = new JButton("Close");
		close.addActionListener(new DialogCloseListener(this));
		JPanel south = new JPanel();
		south.add(close);
		getContentPane().add(grid, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		pack();
		// Placed after pack so the final size is known when centring over the owner.
		setLocationRelativeTo(owner);
	}

	public void fillForm(Identifier id) {
		File f = new File(id.getPath());
		_name.setText(id.getName());
		_folder.setText(f.getParent() == null ? "" : f.getParent());
		// Directories and missing files both show an empty size, since isFile is false for each.
		_size.setText(f.isFile() ? f.length() + " bytes" : "");
		// A missing file shows empty text rather than the epoch date that lastModified's 0 would
		// give.
		_modified.setText(f.exists() ? DateFormat.getDateTimeInstance().format(new Date(f.lastModified())) : "");
		pack();
	}
}
