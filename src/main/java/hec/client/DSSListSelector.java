package hec.client;

import hec.dssgui.CombinedDataManager;
import hec.dssgui.DataReference;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Picks a DSS file and one or more of its record pathnames. The File menu opens a file and lists
 * the files opened before (disabled until their owner enables the ones that exist). OK and
 * Cancel are told to the DialogListener.
 */
public class DSSListSelector extends JFrame implements ListSelectorDialog
{
	private static final int MAX_RECENT = 5;
	private static final List<String> _recentFiles = new ArrayList<>();

	private final DialogListener _listener;
	private final DefaultListModel<String> _paths = new DefaultListModel<>();
	private final JList<String> _list = new JList<>(_paths);
	private final JTextField _fileField = new JTextField(30);
	private final JMenu _fileMenu = new JMenu("File");
	private String _directory;
	private String _dssFilename;

	/**
	 * @param listener told of OK and Cancel
	 * @param title window title
	 * @param selectionMode 0 picks one pathname, otherwise several
	 */
	public DSSListSelector(DialogListener listener, String title, int selectionMode, int unused, boolean remote,
		boolean showAll)
	{
		super(title);
		_listener = listener;
		_list.setSelectionMode(selectionMode == 0 ? ListSelectionModel.SINGLE_SELECTION
			: ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		_fileField.setEditable(false);
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("DSS file:"));
		top.add(_fileField);
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> _listener.dialogOK(this));
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> _listener.dialogCancelled(this));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		JPanel content = new JPanel(new BorderLayout());
		content.add(top, BorderLayout.NORTH);
		content.add(new JScrollPane(_list), BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		JMenuBar bar = new JMenuBar();
		bar.add(_fileMenu);
		setJMenuBar(bar);
		buildFileMenu();
		setSize(600, 450);
	}

	private void buildFileMenu()
	{
		_fileMenu.removeAll();
		JMenuItem open = new JMenuItem("Open...");
		open.addActionListener(e -> chooseFile());
		_fileMenu.add(open);
		if (!_recentFiles.isEmpty())
			_fileMenu.addSeparator();
		for (String f : _recentFiles)
		{
			JMenuItem item = new JMenuItem(f);
			item.setEnabled(false);
			item.addActionListener(e -> setDssFilename(f));
			_fileMenu.add(item);
		}
	}

	private void chooseFile()
	{
		JFileChooser chooser = new JFileChooser(_directory);
		chooser.setFileFilter(new FileNameExtensionFilter("DSS files", "dss"));
		if (chooser.showOpenDialog(getContentPane()) == JFileChooser.APPROVE_OPTION)
			setDssFilename(chooser.getSelectedFile().getPath());
	}

	public String getDirectory()
	{
		return _directory;
	}

	public void setDirectory(String directory)
	{
		_directory = directory;
	}

	/** Shows the pathnames of the file's records. */
	public void setDssFilename(String fileName)
	{
		_dssFilename = fileName;
		_fileField.setText(fileName);
		_paths.clear();
		File f = new File(fileName);
		if (f.getParent() != null)
			_directory = f.getParent();
		if (!f.isFile())
			return;
		CombinedDataManager dm = new CombinedDataManager(false);
		dm.setDSSFileName(fileName);
		Vector pathnames = new Vector();
		dm.searchDSSPaths(" ", pathnames);
		dm.close();
		for (Object p : pathnames)
			_paths.addElement(p.toString());
		_recentFiles.remove(fileName);
		_recentFiles.add(0, fileName);
		while (_recentFiles.size() > MAX_RECENT)
			_recentFiles.remove(_recentFiles.size() - 1);
		buildFileMenu();
	}

	public String getSelectedFile()
	{
		return _dssFilename;
	}

	/** The first selected pathname, or null. */
	public String getSelectedPath()
	{
		return _list.getSelectedValue();
	}

	/** The selected pathnames. */
	public Vector getSelectionList()
	{
		return new Vector(_list.getSelectedValuesList());
	}

	/** One list holding a DataReference for each selected record; null with nothing selected. */
	public List[] getSelectedDataContainers()
	{
		List<String> selected = _list.getSelectedValuesList();
		if (selected.isEmpty())
			return null;
		List refs = new ArrayList();
		for (String path : selected)
			refs.add(new DataReference(path, _dssFilename));
		return new List[]{refs};
	}

	/** The window that shows this selector's content (a wrapper dialog), or null when it is this one. */
	private Window wrapper()
	{
		Window w = getRootPane() == null ? null : SwingUtilities.getWindowAncestor(getContentPane());
		return w == this ? null : w;
	}

	/** Shown while the window that shows its content is. */
	@Override
	public boolean isVisible()
	{
		Window w = wrapper();
		return w != null ? w.isVisible() : super.isVisible();
	}

	/** Hiding the selector hides the window that shows its content too. */
	@Override
	public void setVisible(boolean visible)
	{
		Window w = wrapper();
		if (!visible && w != null)
			w.setVisible(false);
		super.setVisible(visible);
	}

	/** Brings the window back from its icon. */
	public void restore()
	{
		setState(NORMAL);
	}
}
