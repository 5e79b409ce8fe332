package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JScrollPane;

import hec.gui.SelectorPanel;
import hec.rss.model.RssSystem;
import hec.rss.model.WaterAccount;
import hec.rss.model.WaterAccountSet;
import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/** Edits the water accounts of the network's water-account sets; a modified set is saved on switching sets. */
public class WaterAccountSetEditor extends RmaJDialog
{
	final SelectorPanel _selectorPanel = new SelectorPanel(1);
	private final WaterAccountTree _tree = new WaterAccountTree();
	private final ButtonCmdPanel _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
	private WaterAccountSet _set;
	private RssSystem _system;

	public WaterAccountSetEditor(Frame owner)
	{
		super(owner, "Water Accounts", false);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(_selectorPanel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(_tree), BorderLayout.CENTER);
		getContentPane().add(_cmdPanel, BorderLayout.SOUTH);
		_selectorPanel.addItemListener(new WaterAccountSetSelectionListener(this));
		_cmdPanel.addCmdPanelListener(e -> {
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
		_selectorPanel.setSelectionList(system.getWaterAccountSetList());
		fillWaterSet(null);
		if (!system.getWaterAccountSetList().isEmpty())
		{
			_selectorPanel.setSelectedIndex(0);
		}
	}

	public void fillWaterSet(WaterAccountSet set)
	{
		_set = set;
		_tree.setAccounts(set == null ? null : set.getWaterAccounts());
		setModified(false);
	}

	@Override
	public boolean isModified() { return super.isModified() || _tree.isModified(); }

	/** Writes the tree's accounts and the description into the current set. */
	public void saveForm()
	{
		if (_set == null)
		{
			return;
		}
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
			_system.setModified(true);
		}
	}

	public WaterAccountTree getTree() { return _tree; }
	public SelectorPanel getSelectorPanel() { return _selectorPanel; }
}
