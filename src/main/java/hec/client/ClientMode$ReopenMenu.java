/*
 * A Swing menu that keeps a most-recent-first list of identifiers of opened objects and persists
 * it in the mode's preferences file. loadMenus reads the saved list on the event dispatch thread
 * through MenuLoader, addMenuItem and deleteMenuItem edit the list, and each edit calls
 * rebuildItems to recreate the visible items. saveMenus writes the list back only after a load or
 * rebuild has set _loaded. Selecting an item sends a "reopen" action to the owning mode, with the
 * item's path stored in its component name.
 */
package hec.client;

import hec.io.Identifier;
import hec.model.PreferencesManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/** a menu caches and stores identifiers of objects which have been opened
 * from a particular workspace
 */

public class ClientMode$ReopenMenu extends JMenu
{
	private ArrayList _openedIdentifiers = new ArrayList();
	/**
	 * Maximum list length; a constructor argument of zero or less keeps the default of 5.
	 */
	private int _numberOfItems = 5;
	/**
	 * Guards saveMenus, so an unloaded menu never overwrites the saved list with an empty one.
	 */
	private boolean _loaded = false;
	private String _propsPrefix = null;
	private String _path = null;
	final ClientMode mode;

	/** Construct a ReopenMenu with the specified text.
	 *
	 */
	public ClientMode$ReopenMenu(ClientMode mode, String label, int numberOfItems)
	{
		super(label);
		this.mode = mode;
		if(numberOfItems > 0)
			_numberOfItems = numberOfItems;
	}

	public void setWorkspacePath(String workspacePath)
	{
		_path = workspacePath;
	}

	public void setPropsPrefix(String prefix)
	{
		_propsPrefix = prefix;
	}

	private void rebuildItems()
	{
		removeAll();
		for(int i=0; i<_openedIdentifiers.size(); i++)
		{
			Identifier id = (Identifier) _openedIdentifiers.get(i);
			// An item is shown only if its path before "/rss" or "/resprm" equals the workspace
			// path. A path without either marker must equal it whole. A menu with no workspace
			// path (the list of workspaces) shows every item.
			String[] Path = id.getPath().split("/rss");
			String[] Path2 = id.getPath().split("/resprm");
			if (_path == null || _path.equals(Path[0]) || _path.equals(Path2[0]))
			{
				JMenuItem menuItem = new JMenuItem(id.getName());
				menuItem.setActionCommand("reopen");
				menuItem.addActionListener(mode);
				menuItem.setName(id.getPath()); // use name field to store the path
				add(menuItem);
			}
		}

		// Visibility depends on the whole list, not on how many items passed the path filter.
		if(_openedIdentifiers.size() > 0)
		{
			setVisible(true);
		}
		else
		{
			setVisible(false);
		}

		_loaded = true;
	}
	
	public Properties loadMenus()
	{
		MenuLoader loader = new MenuLoader();
		// Runs the loader directly on the event dispatch thread, since invokeAndWait cannot be
		// called from that thread; otherwise it waits for it there. On any failure null is
		// returned.
		if(SwingUtilities.isEventDispatchThread())
		{
			loader.run();
			return loader.properties;
		}
		try
		{
			SwingUtilities.invokeAndWait(loader);
			
			return loader.properties;
		}
		catch(InterruptedException ex)
		{
			System.out.println("loadMenus:InterruptedException occurred " + ex);
		}
		catch(InvocationTargetException ex)
		{
			System.out.println("loadMenus:invocation exception loading menus " + ex.getCause());
			ex.printStackTrace();
		}
		catch(Exception ex)
		{
			System.out.println("loadMenus:exception loading menus " + ex);
			ex.printStackTrace();
		}

		return null;
	}

	public Properties saveMenus()
	{
		return saveMenus(new Properties());
	}

	public Properties saveMenus(Properties props)
	{
		if(!_loaded)
			return props;

		String prefix = mode.getPropsPrefix();
		// Keys look like prefix + ".reopenMenu0.label" and ".reopenMenu0.path", plus prefix +
		// ".reopenMenu.count".
		if(_propsPrefix != null)
			prefix += _propsPrefix;

		for(int i=0; i<_openedIdentifiers.size(); i++)
		{
			Identifier id = (Identifier) _openedIdentifiers.get(i);
			props.setProperty(prefix + ".reopenMenu" + i + ".label", id.getName());
			props.setProperty(prefix + ".reopenMenu" + i + ".path", id.getPath());
		}

		props.setProperty(prefix + ".reopenMenu.count", String.valueOf(_openedIdentifiers.size()));
		// save the updated preferences
		PreferencesManager.setProperties(0, mode.getPropsFileName(), props,
										 ClientApp.app().getAppType() + " " + mode.toString() + " Module properties");

		return props;
	}

	public void addMenuItem(Identifier id)
	{
		if(id == null)
			return;

		// An identifier already present (by equals) moves to the front instead of appearing twice;
		// the oldest entries past the limit are dropped.
		if(_openedIdentifiers.contains(id))
			_openedIdentifiers.remove(id);

		_openedIdentifiers.add(0, id);
		while(_openedIdentifiers.size() > _numberOfItems)
		{
			_openedIdentifiers.remove(_openedIdentifiers.size()-1);
		}

		rebuildItems();
	}

	public void deleteMenuItem(Identifier id)
	{
		if(id == null)
			return;

		if(_openedIdentifiers.remove(id))
			rebuildItems();
	}


    private class MenuLoader implements Runnable
    {
		// previous properties obtained from the file
		Properties properties = PreferencesManager.getProperties(0, mode.getPropsFileName());

		public void run()
		{
			String prefix = mode.getPropsPrefix();
			if(_propsPrefix != null)
				prefix += _propsPrefix;

			int count = 0;
			try
			{
				String str = properties.getProperty(prefix + ".reopenMenu.count");
				// A missing or non-numeric count leaves the list and _loaded unchanged.
				if(str == null)
					return;

				count = Integer.parseInt(str);
			}
			catch(NumberFormatException nfe)
			{
				return;
			}

			_openedIdentifiers.clear();

			for(int i=0; i<count; i++)
			{
				String label = properties.getProperty(prefix + ".reopenMenu" + i + ".label");
				String path = properties.getProperty(prefix + ".reopenMenu" + i + ".path");
				// Entries without a path are skipped, so fewer than count identifiers may be
				// loaded.
				if(path != null)
					_openedIdentifiers.add(new Identifier(path, label, null, null));
			}

			_loaded = true;
			rebuildItems();
		}
    }
}
