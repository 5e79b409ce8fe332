/*
 * Builds the program's main window and routes its menu commands to the workspace, server and
 * option actions. The constructor registers the frame with ClientApp, lays out the mode selector
 * over a split of mode area and message area, builds the menus, and sends window closing through
 * exit so a workspace is closed first. Modes are added with addMode; switching modes moves the one
 * shared map panel into the new mode's panel and swaps the mode's menu into the menu bar. Opening
 * a workspace runs on a worker thread behind a progress dialog, while closing asks each mode in
 * turn and stops at the first that declines.
 */
package hec.client;

import hec.help.HelpSetter;
import hec.io.Identifier;
import hec.map.MapPanel;
import hec.map.appInterface.MapApplicationFrame;
import hec.serversuite.ServerSuites;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The program's main window: a File menu to open and close workspaces, a mode selector, the
 * current mode's toolbar over the map, and a message area.
 */
public class HecClientFrame extends JFrame implements MapApplicationFrame, ActionListener
{
	private final ClientApp _app;
	private final List<ClientMode> _modes = new ArrayList<>();
	private ClientMode _currentMode;
	/**
	 * The single map panel; setCurrentMode moves it into the current mode's panel, since a Swing
	 * component has one parent at a time.
	 */
	private final MapPanel _mapPanel = new MapPanel();
	private final JPanel _modeHolder = new JPanel(new BorderLayout());
	private final JComboBox<ClientMode> _modeCombo = new JComboBox<>();
	private final JTextArea _messages = new JTextArea(6, 60);
	private final JMenu _fileMenu = new JMenu("File");
	private final JMenu _toolsMenu = new JMenu("Tools");
	/**
	 * An empty placeholder until a mode is set; it is then replaced by the current mode's menu at
	 * index 1 of the menu bar.
	 */
	private JMenu _modeMenu = new JMenu();
	private boolean _exitOnClose = false;

	public HecClientFrame(ClientApp app, String title)
	{
		super(title);
		_app = app;
		ClientApp.setFrame(this);
		buildLayout();
		buildMenus();
		// The default close does nothing, so closing always goes through exit(), which can keep
		// the window open when a mode refuses to close the workspace.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				exit();
			}
		});
		updateTitle();
		setSize(new Dimension(900, 650));
	}

	private void buildLayout()
	{
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Module:"));
		top.add(_modeCombo);
		_modeCombo.addActionListener(e -> {
			ClientMode mode = (ClientMode) _modeCombo.getSelectedItem();
			// setCurrentMode selects the mode in this combo box, which fires this listener again;
			// by then _currentMode already equals the mode, so this check ends the loop.
			if (mode != null && mode != _currentMode)
				setCurrentMode(mode);
		});
		_messages.setEditable(false);
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, _modeHolder, new JScrollPane(_messages));
		// Extra height goes 80% to the mode area and 20% to the message area.
		split.setResizeWeight(0.8);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(split, BorderLayout.CENTER);
		// Until a mode is set the map panel sits directly in the holder.
		_modeHolder.add(_mapPanel, BorderLayout.CENTER);
	}

	private void buildMenus()
	{
		JMenuBar bar = new JMenuBar();
		addItem(_fileMenu, "Open Workspace...", "open");
		addItem(_fileMenu, "Close Workspace", "close");
		_fileMenu.addSeparator();
		addItem(_fileMenu, "Server Login...", "login");
		addItem(_fileMenu, "Server Logoff", "logoff");
		addItem(_fileMenu, "Change Password...", "password");
		_fileMenu.addSeparator();
		addItem(_fileMenu, "Exit", "exit");
		_fileMenu.setMnemonic('F');
		bar.add(_fileMenu);
		bar.add(_modeMenu);
		addItem(_toolsMenu, "Options...", "options");
		bar.add(_toolsMenu);
		setJMenuBar(bar);
	}

	/**
	 * Every item shares this frame as listener; the action command string picks the branch in
	 * actionPerformed.
	 */
	private JMenuItem addItem(JMenu menu, String label, String cmd)
	{
		JMenuItem item = new JMenuItem(label);
		item.setActionCommand(cmd);
		item.addActionListener(this);
		menu.add(item);
		return item;
	}

	/** Ties the help pages to F1 and the Help menu. */
	public void setHelp(String url, String localPath)
	{
		HelpSetter.setHelp(this, url, localPath, true, true);
	}

	public JMenu getFileMenu()
	{
		return _fileMenu;
	}

	public JMenu getToolsMenu()
	{
		return _toolsMenu;
	}

	/** Exits the program when the window is closed. */
	public void setExitOnClose(boolean exit)
	{
		_exitOnClose = exit;
	}

	public void addMode(ClientMode mode)
	{
		_modes.add(mode);
		_modeCombo.addItem(mode);
		// Only the first mode added is made current here; later ones are chosen through the combo
		// box.
		if (_currentMode == null)
			setCurrentMode(mode);
	}

	public void setCurrentMode(ClientMode mode)
	{
		// The map panel is taken out of the old mode's panel before it is added to the new one.
		if (_currentMode != null)
			_currentMode.getPanel().remove(_mapPanel);
		_currentMode = mode;
		mode.getPanel().add(_mapPanel, BorderLayout.CENTER);
		_modeHolder.removeAll();
		_modeHolder.add(mode.getPanel(), BorderLayout.CENTER);
		JMenuBar bar = getJMenuBar();
		// The old mode menu is replaced at index 1, so the new one sits right after File and
		// before Tools.
		bar.remove(_modeMenu);
		_modeMenu = mode.getMenu();
		bar.add(_modeMenu, 1);
		bar.revalidate();
		if (_modeCombo.getSelectedItem() != mode)
			_modeCombo.setSelectedItem(mode);
		_modeHolder.revalidate();
		_modeHolder.repaint();
	}

	public ClientMode getCurrentMode()
	{
		return _currentMode;
	}

	/** The current mode (module). */
	public ClientMode getCurrentModule()
	{
		return _currentMode;
	}

	public List<ClientMode> getModes()
	{
		return _modes;
	}

	public String[] getModeNames()
	{
		String[] names = new String[_modes.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = _modes.get(i).getName();
		return names;
	}

	@Override
	public MapPanel getMapPanel()
	{
		return _mapPanel;
	}

	/** Appends text to the message area. */
	public void printMessage(String message)
	{
		// Queued on the event thread so it can be called from any thread; moving the caret to the
		// end scrolls the area to the newest text.
		SwingUtilities.invokeLater(() -> {
			_messages.append(message);
			_messages.setCaretPosition(_messages.getDocument().getLength());
		});
	}

	public String getMessages()
	{
		return _messages.getText();
	}

	public void updateTitle()
	{
		ClientWorkspace ws = ClientApp.Workspace();
		// The title is the upper-cased app type, with the workspace title appended when one is
		// open; for example "rss" and "Demo" give "RSS - Demo".
		String title = _app.getAppType().toUpperCase();
		if (ws != null)
			title += " - " + ws.getTitleName();
		final String t = title;
		if (SwingUtilities.isEventDispatchThread())
			setTitle(t);
		else
			SwingUtilities.invokeLater(() -> setTitle(t));
	}

	/** Tells every mode that the workspace changed. */
	public void resetWorkspace()
	{
		for (ClientMode mode : _modes)
			mode.resetWorkspace();
	}

	/**
	 * Closes the open workspace unless a mode declines. Returns true when no workspace is open
	 * afterwards.
	 */
	public boolean closeWorkspace()
	{
		ClientWorkspace ws = ClientApp.Workspace();
		if (ws == null)
			return true;
		// Modes are asked in list order; the first one that declines leaves the workspace open and
		// the later modes are not asked.
		for (ClientMode mode : _modes)
		{
			if (!mode.closeWorkspace())
				return false;
		}
		ws.closeWorkspace();
		// The workspace is cleared before the modes are reset and the title rebuilt, so both see
		// no workspace open.
		ClientApp.setWorkspace(null);
		resetWorkspace();
		updateTitle();
		printMessage("\nWorkspace " + ws.getName() + " closed");
		return true;
	}

	/**
	 * Opens the workspace in the given folder on a worker thread, with a progress dialog.
	 * Returns the running task.
	 */
	public OpenWorkspaceTask openWorkspace(File folder)
	{
		// The dialog is shown before the worker thread starts; the returned task may still be
		// running, so the workspace is not yet open when this returns.
		RMIProgressDialog dialog = new RMIProgressDialog(this, "Opening Workspace");
		RmiProgressImpl progress = new RmiProgressImpl(dialog);
		OpenWorkspaceTask task = new OpenWorkspaceTask(progress);
		String path = folder.getAbsolutePath();
		task.setOpenWorkspace(new Identifier(path, folder.getName(), null, null), folder.getName(), true,
			_app.getRmiApp(), null);
		dialog.setVisible(true);
		Thread t = new Thread(task, "OpenWorkspace");
		t.start();
		return task;
	}

	private void chooseWorkspace()
	{
		// Starts in the folder saved by the last choice, or the current directory when none is
		// saved.
		JFileChooser chooser = new JFileChooser(_app.getProperties().getProp("client.lastWorkspaceDir", "."));
		chooser.setDialogTitle("Open Workspace");
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		File folder = chooser.getSelectedFile();
		// The parent of the chosen folder is stored, so the next chooser opens beside it; a root
		// folder has no parent and stores ".".
		_app.getProperties().setProp("client.lastWorkspaceDir", folder.getParent() == null ? "." : folder.getParent());
		_app.getProperties().save();
		openWorkspace(folder);
	}

	/** The Options dialog: DSS version, font and directories. */
	public JDialog showOptions()
	{
		// Non-modal, so the main window stays usable while Options is open.
		JDialog dialog = new JDialog(this, "Options", false);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		JTabbedPane tabs = new JTabbedPane();
		DSSPropertiesPanel dssPanel = new DSSPropertiesPanel();
		dssPanel.fillPanel();
		tabs.addTab("DSS", dssPanel);
		tabs.addTab("Font", new OptionsFontPanel());
		tabs.addTab("Directories", new OptionsDirectoryPanel(_app));
		JButton close = new JButton("Close");
		close.addActionListener(e -> dialog.dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(close);
		dialog.getContentPane().add(tabs, BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		return dialog;
	}

	/** Closes the workspace and the window; ends the program when set to. */
	public void exit()
	{
		// When a mode declines to close the workspace, the window stays open and the program keeps
		// running.
		if (!closeWorkspace())
			return;
		dispose();
		if (_exitOnClose)
			System.exit(0);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		switch (e.getActionCommand())
		{
			case "open":
				chooseWorkspace();
				break;
			case "close":
				closeWorkspace();
				break;
			case "login":
				// Logs in with the last user and the preferred server list.
				ServerSuites.login(ServerSuites.getLastUser(), null, ServerSuites.getPreferredServerInfoList());
				break;
			case "logoff":
				ServerSuites.logoff(_app.getUser());
				break;
			case "password":
				// The password file sits in the properties directory and is named after the app
				// type, such as "rss.password".
				new PasswordFileEditor(this, new File(_app.getPropertiesDirectory(), _app.getAppType() + ".password"))
					.changePassword();
				break;
			case "options":
				showOptions();
				break;
			case "exit":
				exit();
				break;
			default:
				break;
		}
	}
}
