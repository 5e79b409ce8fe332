/*
 * Holds a DSS file and a record pathname in two text fields and reads that record as paired data.
 * The Select button opens a record picker that is built on first use, and its OK copies the chosen
 * file and pathname into the fields. A listener on both fields raises the modified flag on every
 * insert or removal, so fillPanel and clearPanel must reset the flag after setting the text.
 * getPairedDataContainer trims both fields and resolves a relative file against the workspace
 * before reading.
 */
package hec.rss.client;

import hec.client.ClientApp;
import hec.client.DSSListSelector;
import hec.client.DialogListener;
import hec.client.ListSelectorDialog;
import hec.hecmath.DSS;
import hec.hecmath.DSSFile;
import hec.io.DSSIdentifier;
import hec.io.DataContainer;
import hec.io.PairedDataContainer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rma.swing.RmaInsets;

/**
 * Names a paired-data record of a DSS file: the file and the pathname, typed or picked with the
 * DSS record selector, and reads the record.
 */
public class PairedDataPanel extends JPanel
{
	protected final JDialog _parentDialog;
	private final JTextField _fileField = new JTextField(30);
	private final JTextField _pathField = new JTextField(30);
	private final JButton _selectButton = new JButton("Select...");
	private DSSListSelector _selector;
	/**
	 * Set true by any text inserted into or removed from either field, and cleared by fillPanel,
	 * clearPanel or setModified(false).
	 */
	private boolean _modified;

	public PairedDataPanel(JDialog parent)
	{
		super(new GridBagLayout());
		_parentDialog = parent;
		addRow(0, "DSS File:", _fileField);
		addRow(1, "Pathname:", _pathField);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 2;
		c.anchor = GridBagConstraints.EAST;
		c.insets = RmaInsets.INSETS5505;
		add(_selectButton, c);
		// getSelector runs on each click, so the picker also opens on whatever file is typed at
		// that moment.
		_selectButton.addActionListener(e -> getSelector().setVisible(true));
		javax.swing.event.DocumentListener dl = new javax.swing.event.DocumentListener()
		{
			@Override
			public void insertUpdate(javax.swing.event.DocumentEvent e)
			{
				setModified(true);
			}

			@Override
			public void removeUpdate(javax.swing.event.DocumentEvent e)
			{
				setModified(true);
			}

			// This reports attribute changes, not text changes, so it leaves the flag alone.
			@Override
			public void changedUpdate(javax.swing.event.DocumentEvent e)
			{
			}
		};
		_fileField.getDocument().addDocumentListener(dl);
		_pathField.getDocument().addDocumentListener(dl);
	}

	private void addRow(int row, String label, JTextField field)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.insets = RmaInsets.INSETS5505;
		add(new JLabel(label), c);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = row;
		// Only the field column takes extra width, so the labels keep their natural size.
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = RmaInsets.INSETS5505;
		add(field, c);
	}

	/** The folder the selector starts in. */
	public String getDefaultDirectory()
	{
		// Gives null when no workspace is open.
		return ClientApp.Workspace() == null ? null : ClientApp.Workspace().getWorkspacePath();
	}

	/** The DSS record picker; OK puts the chosen file and pathname into the fields. */
	public DSSListSelector getSelector()
	{
		if (_selector == null)
		{
			_selector = new DSSListSelector(new DialogListener()
			{
				@Override
				public void dialogOK(ListSelectorDialog dialog)
				{
					// A null selected path leaves both fields as they were, even though the picker
					// still closes.
					if (_selector.getSelectedPath() != null)
					{
						_fileField.setText(_selector.getSelectedFile());
						_pathField.setText(_selector.getSelectedPath());
					}
					_selector.setVisible(false);
				}

				@Override
				public void dialogCancelled(ListSelectorDialog dialog)
				{
					_selector.setVisible(false);
				}

				@Override
				public void executeCommand(ListSelectorDialog dialog, List selectedItems)
				{
				}
			}, "Select Paired Data", 0, 0, false, true);
			// The directory is set only when the picker is created, so a later workspace change
			// does not move it.
			_selector.setDirectory(getDefaultDirectory());
		}
		// A blank file field keeps the picker's previous file.
		if (!getDssFilePath().isEmpty())
			_selector.setDssFilename(getDssFilePath());
		return _selector;
	}

	public void fillPanel(DSSIdentifier id)
	{
		_fileField.setText(id == null || id.getFileName() == null ? "" : id.getFileName());
		_pathField.setText(id == null || id.getDSSPath() == null ? "" : id.getDSSPath());
		// setText fires the document listener, so the flag has to be cleared after both fields are
		// filled.
		setModified(false);
	}

	public void clearPanel()
	{
		_fileField.setText("");
		_pathField.setText("");
		setModified(false);
	}

	public String getDssFilePath()
	{
		return _fileField.getText().trim();
	}

	public String getDssPath()
	{
		return _pathField.getText().trim();
	}

	/**
	 * Reads the named record; when no record is named it gives null, and when the named one cannot be
	 * read an empty container that names it (the table global variable still saves the reference).
	 */
	public PairedDataContainer getPairedDataContainer()
	{
		String file = getDssFilePath();
		// If either field is blank, there is nothing to read and the result is null rather than a
		// placeholder.
		if (file.isEmpty() || getDssPath().isEmpty())
			return null;
		// A relative name such as "data/flows.dss" is made absolute against the workspace, and it
		// stays relative when no workspace is open.
		if (!new File(file).isAbsolute() && ClientApp.Workspace() != null)
			file = ClientApp.Workspace().makeAbsolutePath(file);
		try
		{
			DSSFile dss = DSS.open(file);
			DataContainer dc;
			try
			{
				dc = dss.read(getDssPath()).getData();
			}
			finally
			{
				// The file is released in finally, so a failing read does not leave it held.
				dss.done();
			}
			// A record of any other container type falls through to the placeholder, just like a
			// read failure.
			if (dc instanceof PairedDataContainer)
				return (PairedDataContainer) dc;
		}
		catch (Exception e)
		{
			// not readable: fall through to the empty container
		}
		PairedDataContainer pdc = new PairedDataContainer();
		pdc.setFullName(getDssPath());
		// The placeholder carries the resolved path, not the text as typed.
		pdc.fileName = file;
		return pdc;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// JPanel.setEnabled does not reach the children, so each control is switched separately.
		_fileField.setEnabled(enabled);
		_pathField.setEnabled(enabled);
		_selectButton.setEnabled(enabled);
	}

	public boolean isModified()
	{
		return _modified;
	}

	public void setModified(boolean modified)
	{
		_modified = modified;
	}
}
