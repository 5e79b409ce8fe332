package hec.client;

import hec.csinterface.RmiFileManager;
import hec.io.Identifier;
import hec.map.MapPanel;
import hec.model.PreferencesManager;
import hec.model.TsNode;
import hec.msgsystem.Msg;
import hec.server.RmiFileCallBackImpl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import rma.swing.RmaGlyphButtonInfo;
import rma.swing.RmaJToolbarButton;

/**
 * A mode (module) of the main window: its own panel with a toolbar over the map, its menu, and a
 * reopen menu of the objects last opened in it. Its settings go to the properties file named by
 * getPropsFileName, under keys starting with getPropsPrefix.
 */
public class ClientMode implements ActionListener
{
	/** Names of the modes that show time-series icons on the map. */
	private static final Vector _tsIconModuleNames = new Vector();

	protected HecClientFrame _frame;
	private final String _name;
	private final JPanel _panel = new JPanel(new BorderLayout());
	private final ClientMode$ToolBarPanel _toolBarPanel;
	private final ClientMode$ReopenMenu _reopenMenu;
	/** File > Reopen: the workspaces last opened; kept by the first mode made for the frame. */
	private ClientMode$ReopenMenu _workspaceMenu;
	private final JMenu _menu;

	public ClientMode(HecClientFrame frame, String name)
	{
		_frame = frame;
		_name = name;
		_toolBarPanel = new ClientMode$ToolBarPanel(this);
		_reopenMenu = new ClientMode$ReopenMenu(this, "Reopen", 5);
		_reopenMenu.setVisible(false);
		_menu = new JMenu(name);
		_menu.add(_reopenMenu);
		_panel.add(_toolBarPanel, BorderLayout.NORTH);
		if (frame != null && frame.getFileMenu().getClientProperty(ClientMode$ReopenMenu.class) == null)
		{
			_workspaceMenu = new ClientMode$ReopenMenu(this, "Reopen", 5);
			_workspaceMenu.setPropsPrefix(".workspace");
			_workspaceMenu.setVisible(false);
			frame.getFileMenu().insert(_workspaceMenu, 1);
			frame.getFileMenu().putClientProperty(ClientMode$ReopenMenu.class, _workspaceMenu);
			_workspaceMenu.loadMenus();
		}
	}

	public static Vector getTSIconModuleNames()
	{
		return _tsIconModuleNames;
	}

	public static void addTSIconModuleName(String name)
	{
		if (!_tsIconModuleNames.contains(name))
			_tsIconModuleNames.add(name);
	}

	public String getName()
	{
		return _name;
	}

	@Override
	public String toString()
	{
		return _name;
	}

	/** Prefix of this mode's keys in its properties file. */
	public String getPropsPrefix()
	{
		return ClientApp.app().getAppType() + "." + _name.replace(' ', '_');
	}

	/** This mode's properties file, relative to the user's settings folder (PreferencesManager). */
	public String getPropsFileName()
	{
		return ClientApp.app().getAppType() + "_" + _name.replace(' ', '_') + ".properties";
	}

	public JPanel getPanel()
	{
		return _panel;
	}

	public JMenu getMenu()
	{
		return _menu;
	}

	public ClientMode$ToolBarPanel getToolBarPanel()
	{
		return _toolBarPanel;
	}

	public ClientMode$ReopenMenu getReopenMenu()
	{
		return _reopenMenu;
	}

	/** This mode's file (its toolbar), relative to the user's settings folder. */
	public String getModeFileName()
	{
		return ClientApp.app().getAppType() + "_" + _name.replace(' ', '_') + ".mode";
	}

	/** Reads the toolbar from this mode's file when there is one. */
	public void readModeFile()
	{
		BufferedReader reader = PreferencesManager.getBufferedReader(getModeFileName());
		if (reader == null)
			return;
		try (BufferedReader r = reader)
		{
			_toolBarPanel.read(r);
		}
		catch (IOException e)
		{
			System.out.println("readModeFile: " + e);
		}
		_toolBarPanel.revalidate();
	}

	/** Reads this mode's toolbar from a mode file (ToolBarButtonItemBegin blocks). */
	public void readToolBar(File modeFile)
	{
		try (BufferedReader reader = new BufferedReader(new FileReader(modeFile)))
		{
			_toolBarPanel.read(reader);
		}
		catch (IOException e)
		{
			System.out.println("readToolBar: cannot read " + modeFile + " " + e);
		}
		_toolBarPanel.revalidate();
	}

	/** Adds a toolbar button that selects the glyph class named in info on the map. */
	public void addToolBarButton(RmaGlyphButtonInfo info)
	{
		RmaJToolbarButton button = new RmaJToolbarButton();
		ImageIcon icon = loadIcon(info.getUnselectedIconName());
		if (icon != null)
			button.setIcon(icon);
		else
			button.setText(info.getClassName().substring(info.getClassName().lastIndexOf('.') + 1));
		ImageIcon selected = loadIcon(info.getSelectedIconName());
		if (selected != null)
			button.setSelectedIcon(selected);
		button.setToolTipText(info.getToolTip());
		button.setActionCommand("toolbar:" + info.getClassName());
		button.addActionListener(this);
		_toolBarPanel.add(button);
	}

	private static ImageIcon loadIcon(String name)
	{
		if (name == null)
			return null;
		java.net.URL url = ClientMode.class.getClassLoader().getResource(name);
		if (url != null)
			return new ImageIcon(url);
		return new File(name).isFile() ? new ImageIcon(name) : null;
	}

	/** Adds an object opened in this mode to the front of its reopen menu and saves the menu. */
	public void addReopenItem(Identifier id)
	{
		_reopenMenu.addMenuItem(id);
		_reopenMenu.saveMenus(PreferencesManager.getProperties(0, getPropsFileName()));
	}

	/** Called when a workspace was opened or closed. */
	public void resetWorkspace()
	{
		ClientWorkspace ws = ClientApp.Workspace();
		if (ws != null)
		{
			_reopenMenu.setWorkspacePath(ws.getWorkspacePath());
			_reopenMenu.loadMenus();
			if (_workspaceMenu != null)
			{
				_workspaceMenu.addMenuItem(new Identifier(ws.getWorkspacePath(), ws.getName(), null, null));
				_workspaceMenu.saveMenus(PreferencesManager.getProperties(0, getPropsFileName()));
			}
		}
		else
		{
			_reopenMenu.removeAll();
			_reopenMenu.setVisible(false);
		}
	}

	/** Asks whether the mode may close the workspace; true unless it has unsaved work. */
	public boolean closeWorkspace()
	{
		return true;
	}

	/** Repaints the map icons after a time-series icon's data sets or style changed. */
	public void updatePlotIcons(boolean dataSetsChanged, boolean styleChanged, boolean repaint, TsNode node)
	{
		MapPanel mapPanel = _frame.getMapPanel();
		if (repaint && mapPanel != null)
			mapPanel.paintMap();
	}

	/**
	 * Releases the file lock held for a manager through the workspace's file manager. Shows
	 * errMsg and returns false when the lock could not be released.
	 */
	public boolean unlockManager(Object manager, String errMsg, RmiFileCallBackImpl lock, Component parent)
	{
		if (lock == null)
			return true;
		ClientWorkspace ws = ClientApp.Workspace();
		if (ws == null)
			return true;
		try
		{
			RmiFileManager fileManager = ws.getRemote().getFileManager();
			if (fileManager == null || fileManager.unlockFile(new Identifier(lock.getPath()), null))
				return true;
		}
		catch (RemoteException e)
		{
			System.out.println("unlockManager: " + e);
		}
		ClientApp.app().errMsgBox(new Msg(errMsg, Msg.ERROR));
		return false;
	}

	/** Opens the object of a reopen item; a mode that opens objects overrides this. */
	protected void reopen(String path, String name)
	{
		_frame.printMessage("\nNo editor in " + _name + " for " + name);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		if ("reopen".equals(cmd) && e.getSource() instanceof JMenuItem)
		{
			JMenuItem item = (JMenuItem) e.getSource();
			if (_workspaceMenu != null && _workspaceMenu.isMenuComponent(item))
				_frame.openWorkspace(new File(item.getName()));
			else
				reopen(item.getName(), item.getText());
		}
		else if (cmd != null && cmd.startsWith("toolbar:"))
		{
			_frame.printMessage("\nSelected " + cmd.substring(8));
		}
	}
}
