/*
 * Edits the water-account sets of an RssSystem. fillForm lists the system's sets in the selector,
 * or one new set when it has none. fillWaterSet loads a set's accounts into the tree. The
 * Locations and Yield Analysis tabs are rebuilt from the tree's accounts each time they are
 * selected. OK calls saveForm when the dialog, tree or location panel is modified; saveForm copies
 * the tree's accounts into the set and adds a new set to the system.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import hec.gui.SelectorPanel;
import hec.rss.model.RssSystem;
import hec.rss.model.WaterAccount;
import hec.rss.model.WaterAccountSet;
import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/**
 * Edits the water accounts of the network's water-account sets (a network without one starts a new
 * set, added to it on save); a modified set is saved on switching sets. Tabs: the accounts tree, the
 * locations drawing on each account, and the accounts' yield under a steady demand.
 */
public class WaterAccountSetEditor extends RmaJDialog
{
	final SelectorPanel _selectorPanel = new SelectorPanel(1);
	private final WaterAccountTree _tree = new WaterAccountTree();
	private final WaterAccountPanel _accountPanel = new WaterAccountPanel();
	private final WaterAccountYieldAnalysisPanel _yieldPanel = new WaterAccountYieldAnalysisPanel();
	private final JTabbedPane _tabs = new JTabbedPane();
	private final ButtonCmdPanel _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
	private WaterAccountSet _set;
	private RssSystem _system;

	public WaterAccountSetEditor(Frame owner)
	{
		super(owner, "Water Accounts", false);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(_selectorPanel, BorderLayout.NORTH);
		_tabs.addTab("Accounts", new JScrollPane(_tree));
		_tabs.addTab("Locations", _accountPanel);
		_tabs.addTab("Yield Analysis", _yieldPanel);
		_tabs.addChangeListener(e -> showAccountsInTab());
		getContentPane().add(_tabs, BorderLayout.CENTER);
		getContentPane().add(_cmdPanel, BorderLayout.SOUTH);
		_selectorPanel.addItemListener(new WaterAccountSetSelectionListener(this));
		_cmdPanel.addCmdPanelListener(e -> {
			// Both buttons hide the dialog; only OK with pending changes saves, and hiding undoes
			// nothing.
			if (e.getID() == ButtonCmdPanel.OK_BUTTON && isModified())
			{
				saveForm();
			}
			setVisible(false);
		});
		setSize(350, 400);
	}

	public void fillForm(RssSystem system)
	{
		_system = system;
		// Copied, so the new placeholder set does not join the system's list here; saveForm adds
		// it on save.
		java.util.List<WaterAccountSet> sets = new java.util.ArrayList<>(system.getWaterAccountSetList());
		if (sets.isEmpty())
		{
			sets.add(new WaterAccountSet("Water Account Set 1"));
		}
		_selectorPanel.setSelectionList(sets);
		// Starts with no current set, and saveForm does nothing until a set is loaded.
		fillWaterSet(null);
		_selectorPanel.setSelectedIndex(0);
	}

	/** The Locations and Yield Analysis tabs work on the accounts now in the tree. */
	private void showAccountsInTab()
	{
		if (_tabs.getSelectedComponent() == _accountPanel)
		{
			// Kept because fillPanel clears the flag; it is restored so that refreshing the tab
			// does not lose earlier edits.
			boolean modified = _accountPanel.isModified();
			// Saves the lists into the account shown before they are rebuilt from the tree.
			_accountPanel.savePanel();
			java.util.List<WaterAccount> accounts = _tree.getAccounts();
			java.util.List<String> locations = _system == null ? java.util.Collections.emptyList()
					: java.util.Arrays.asList(_system.getReservoirNames());
			// The first account is shown with its own locations, since the selection passed is
			// null; the locations offered are the system's reservoir names.
			_accountPanel.fillPanel(accounts, accounts.isEmpty() ? null : accounts.get(0), locations, null);
			_accountPanel.setModified(modified);
		}
		else if (_tabs.getSelectedComponent() == _yieldPanel)
		{
			_yieldPanel.setWaterAccounts(_tree.getAccounts());
		}
	}

	public void fillWaterSet(WaterAccountSet set)
	{
		_set = set;
		// A null set leaves the tree with no accounts.
		_tree.setAccounts(set == null ? null : set.getWaterAccounts());
		_tabs.setSelectedIndex(0);
		_accountPanel.setModified(false);
		setModified(false);
	}

	@Override
	public boolean isModified() { return super.isModified() || _tree.isModified() || _accountPanel.isModified(); }

	/** Writes the tree's accounts and the description into the current set. */
	public void saveForm()
	{
		// Without a loaded set there is nothing to write into.
		if (_set == null)
		{
			return;
		}
		_accountPanel.savePanel();
		_accountPanel.setModified(false);
		// The set's accounts are replaced entirely, in the tree's order.
		_set.getWaterAccounts().clear();
		for (WaterAccount a : _tree.getAccounts())
		{
			_set.addWaterAccount(a);
		}
		_set.setDescription(_selectorPanel.getDescription());
		_tree.setModified(false);
		setModified(false);
		if (_system != null)
		{
			// The contains check adds a new set only once, however often it is saved.
			if (!_system.getWaterAccountSetList().contains(_set))
			{
				_system.getWaterAccountSetList().add(_set);
			}
			_system.setModified(true);
		}
	}

	public WaterAccountTree getTree() { return _tree; }
	public JTabbedPane getTabs() { return _tabs; }
	public WaterAccountPanel getAccountPanel() { return _accountPanel; }
	public WaterAccountYieldAnalysisPanel getYieldPanel() { return _yieldPanel; }
	public SelectorPanel getSelectorPanel() { return _selectorPanel; }
}
