package hec.rss.client;

import hec.client.ClientApp;
import hec.client.ClientMode;
import hec.client.HecClientFrame;
import hec.model.TsVariant;
import hec.rmi.csinterface.RmiWorkspace;
import hec.rss.client.globalvariable.AltGlobalVarPanel;
import hec.rss.model.RssAlt;
import hec.rss.model.RssSystem;
import hec.rss.model.globalvariable.TableGlobalVariable;
import hec.rss.server.RssRmiWorkspaceImpl;
import hec.rss.plugins.model.PluginAltTabObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.Supplier;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTable;

/**
 * The alternative editor: a table of the network's alternatives on the left and, on the right,
 * one tab per AlternativePanel (run control, operations, time series, lookback, global variables,
 * yield, and the tabs plug-ins add with addTabObject). OK and Apply save every tab into the
 * alternative and write it.
 */
public class AlternativeEditor extends RmaJDialog
{
	/** tabs registered by plug-ins; every editor made afterwards shows them */
	private static final List<PluginAltTabObject> _tabObjects = new ArrayList<>();

	private final RmaJTable _selectionTable = new RmaJTable(this, new String[] {"Alternative", "Description"});
	private final JTabbedPane _tabbedPane = new JTabbedPane();
	private final List<AlternativePanel> _panels = new ArrayList<>();
	private final AltRunControlPanel _runControlPanel;
	private final AltYieldAnalysisPanel _yieldAnalysisPanel;
	private final List<RssAlt> _alternatives = new ArrayList<>();
	private RssAlt _alternative;
	private boolean _newAlt;
	private boolean _selecting;

	public AlternativeEditor(Frame owner)
	{
		super(owner, "Alternative Editor", false);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		_runControlPanel = new AltRunControlPanel(this);
		_yieldAnalysisPanel = new AltYieldAnalysisPanel(this);
		addPanel(_runControlPanel);
		addPanel(new AltOperationsPanel(this));
		addPanel(new AltTimeSeriesContainerPanel(this));
		addPanel(new AltHindcastPanel());
		addPanel(new AltGlobalVarPanel(this));
		addPanel(_yieldAnalysisPanel);
		for (PluginAltTabObject tab : _tabObjects)
		{
			Object panel = tab.createPanel();
			if (!(panel instanceof AlternativePanel))
				continue;
			AlternativePanel altPanel = (AlternativePanel) panel;
			int index = tab.getIndex() < 0 || tab.getIndex() > _tabbedPane.getTabCount() ? _tabbedPane.getTabCount() : tab.getIndex();
			_panels.add(altPanel);
			_tabbedPane.insertTab(altPanel.getTabname(), null, (Component) altPanel, null, index);
			if (tab.hasComputeOption())
				_runControlPanel.addRadioButton(altPanel);
		}

		_selectionTable.getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting())
				selectionChanged();
		});
		_selectionTable.addMouseListener(new AlternativeEditorMouseListener(this));
		JScrollPane tableScroll = new JScrollPane(_selectionTable);
		tableScroll.setPreferredSize(new Dimension(220, 400));

		ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.APPLY_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
		buttons.addCmdPanelListener(this::buttonAction);
		JPanel main = new JPanel(new BorderLayout());
		main.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tableScroll, _tabbedPane), BorderLayout.CENTER);
		main.add(buttons, BorderLayout.SOUTH);
		setContentPane(main);
		addWindowListener(new AlternativeEditorWindowAdapter(this));
		pack();
	}

	/** Adds a plug-in tab to every alternative editor made from now on. */
	public static void addTabObject(PluginAltTabObject tab)
	{
		if (tab != null && !_tabObjects.contains(tab))
			_tabObjects.add(tab);
	}

	public static List<PluginAltTabObject> getTabObjects()
	{
		return new ArrayList<>(_tabObjects);
	}

	/**
	 * The Alternatives menu of the network mode: Edit... opens the editor on the alternatives the
	 * supplier gives (those of the open network).
	 */
	public static JMenu createAlternativesMenu(Frame owner, Supplier<List<RssAlt>> alternatives)
	{
		JMenu menu = new JMenu("Alternatives");
		JMenuItem edit = new JMenuItem("Edit...");
		edit.addActionListener(e -> {
			List<RssAlt> alts = alternatives.get();
			if (alts == null || alts.isEmpty())
			{
				JOptionPane.showMessageDialog(owner, "The open network has no alternatives.", "Alternatives", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			AlternativeEditor editor = new AlternativeEditor(owner);
			editor.setAlternatives(alts);
			editor.setLocationRelativeTo(owner);
			editor.setVisible(true);
		});
		menu.add(edit);
		return menu;
	}

	/** The alternatives of the workspace that belong to the named network. */
	public static List<RssAlt> getWorkspaceAlternatives(String networkName)
	{
		List<RssAlt> alts = new ArrayList<>();
		RmiWorkspace ws = ClientApp.Workspace() == null ? null : ClientApp.Workspace().getChildWorkspace("rss");
		if (!(ws instanceof RssChildWorkspace))
			return alts;
		RssRmiWorkspaceImpl rss = ((RssChildWorkspace) ws).getRssWorkspace();
		File[] files = new File(rss.getRssDirectory()).listFiles((d, n) -> n.endsWith(RssRmiWorkspaceImpl.ALT_EXT));
		for (int i = 0; files != null && i < files.length; i++)
		{
			String name = files[i].getName();
			RssAlt alt = rss.loadAlternative(name.substring(0, name.length() - RssRmiWorkspaceImpl.ALT_EXT.length()));
			if (alt != null && (networkName == null || networkName.equals(alt.getNetworkName())))
				alts.add(alt);
		}
		return alts;
	}

	public static RmaJTable getSelectionTable(AlternativeEditor editor)
	{
		return editor._selectionTable;
	}

	private void addPanel(AlternativePanel panel)
	{
		_panels.add(panel);
		_tabbedPane.addTab(panel.getTabname(), (Component) panel);
	}

	/** The alternatives of the network, listed in the selection table; the first is edited. */
	public void setAlternatives(List<RssAlt> alts)
	{
		_alternatives.clear();
		if (alts != null)
			_alternatives.addAll(alts);
		_selecting = true;
		_selectionTable.setNumRows(0);
		for (RssAlt alt : _alternatives)
		{
			Vector<Object> row = new Vector<>();
			row.add(alt.getName());
			row.add(alt.getDescription());
			_selectionTable.appendRow(row);
		}
		_selecting = false;
		setFormEnabled(false);
		SwingUtilities.invokeLater(new EditorUpdateRunnable(this));
	}

	/** Edits one alternative (a new one if isNew), without changing the selection table. */
	public void setAlternative(RssAlt alt, boolean isNew)
	{
		_alternative = alt;
		_newAlt = isNew;
		RssSystem system = alt == null ? null : alt.getSystem();
		for (AlternativePanel panel : _panels)
		{
			panel.setSystem(system);
			if (alt == null)
				panel.clearPanel();
			else
				panel.fillPanel(alt);
		}
		setTitle("Alternative Editor" + (alt == null ? "" : " - " + alt.getName()));
		setModified(false);
	}

	private void selectionChanged()
	{
		if (_selecting)
			return;
		int row = _selectionTable.getSelectedRow();
		if (row < 0 || row >= _alternatives.size() || _alternatives.get(row) == _alternative)
			return;
		if (!confirmSave())
		{
			int current = _alternatives.indexOf(_alternative);
			_selecting = true;
			if (current >= 0)
				_selectionTable.setRowSelectionInterval(current, current);
			else
				_selectionTable.clearSelection();
			_selecting = false;
			return;
		}
		setAlternative(_alternatives.get(row), false);
	}

	public RssAlt getAlternative()
	{
		return _alternative;
	}

	public boolean isNewAlt()
	{
		return _newAlt;
	}

	@Override
	public boolean isModified()
	{
		if (super.isModified())
			return true;
		for (AlternativePanel panel : _panels)
		{
			if (panel instanceof rma.lang.Modifiable && ((rma.lang.Modifiable) panel).isModified())
				return true;
		}
		return false;
	}

	@Override
	public void setModified(boolean modified)
	{
		super.setModified(modified);
		if (!modified)
		{
			for (AlternativePanel panel : _panels)
			{
				if (panel instanceof rma.lang.Modifiable)
					((rma.lang.Modifiable) panel).setModified(false);
			}
		}
	}

	/** Saves every tab into the alternative and writes it; false when a tab refuses its values. */
	public boolean saveAlternative()
	{
		if (_alternative == null)
			return true;
		for (AlternativePanel panel : _panels)
		{
			if (!panel.savePanel(_alternative))
			{
				setSelectedTab((Component) panel);
				return false;
			}
		}
		if (_alternative.getIdentifier() != null && !_alternative.writeFile(_alternative.getIdentifier()))
		{
			JOptionPane.showMessageDialog(this, "Failed to save alternative " + _alternative.getName(), "Save", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		_newAlt = false;
		setModified(false);
		return true;
	}

	/** Offers to save changes; false when the user cancels or the save fails. */
	private boolean confirmSave()
	{
		if (_alternative == null || !isModified())
			return true;
		int answer = JOptionPane.showConfirmDialog(this, "Save changes to alternative " + _alternative.getName() + "?", "Save Changes", JOptionPane.YES_NO_CANCEL_OPTION);
		if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION)
			return false;
		if (answer == JOptionPane.YES_OPTION)
			return saveAlternative();
		return true;
	}

	private void buttonAction(ActionEvent e)
	{
		switch (e.getID())
		{
			case ButtonCmdPanel.OK_BUTTON:
				if (saveAlternative())
					closeEditor();
				break;
			case ButtonCmdPanel.APPLY_BUTTON:
				saveAlternative();
				break;
			case ButtonCmdPanel.CANCEL_BUTTON:
				closeEditor();
				break;
			default:
				break;
		}
	}

	private void closeEditor()
	{
		for (AlternativePanel panel : _panels)
		{
			if (panel instanceof AltGlobalVarPanel && !((AltGlobalVarPanel) panel).windowClosing())
				return;
		}
		setModified(false);
		setVisible(false);
		dispose();
	}

	void this_windowClosing(WindowEvent e)
	{
		if (confirmSave())
			closeEditor();
	}

	/** The popup of the selection table. */
	void systemComboPopupAction(Point p)
	{
		JPopupMenu menu = new JPopupMenu();
		JMenuItem item = new JMenuItem("Show Network");
		item.addActionListener(new DisplayNetworkListener(this));
		menu.add(item);
		menu.show(_selectionTable, p.x, p.y);
	}

	/** Shows the edited alternative's network in the network mode of the main window. */
	void displayNetworkInModule()
	{
		HecClientFrame frame = ClientApp.frame();
		if (frame == null)
			return;
		for (ClientMode mode : frame.getModes())
		{
			if ("Network".equalsIgnoreCase(mode.getName()))
			{
				frame.setCurrentMode(mode);
				frame.toFront();
				return;
			}
		}
	}

	public void setFormEnabled(boolean enabled)
	{
		_tabbedPane.setEnabled(enabled);
		for (AlternativePanel panel : _panels)
			((Component) panel).setEnabled(enabled);
	}

	public JTabbedPane getTabbedPane()
	{
		return _tabbedPane;
	}

	public AltRunControlPanel getRunControlPanel()
	{
		return _runControlPanel;
	}

	public AltYieldAnalysisPanel getYieldAnalysisPanel()
	{
		return _yieldAnalysisPanel;
	}

	/** The hot-start options have no tab of their own in this editor. */
	public Component getHotstartPanel()
	{
		return null;
	}

	public void setSelectedTab(Component tab)
	{
		int i = _tabbedPane.indexOfComponent(tab);
		if (i >= 0 && _tabbedPane.isEnabledAt(i))
			_tabbedPane.setSelectedIndex(i);
	}

	/** Enables or disables a tab; a disabled tab tells in its tooltip how to enable it. */
	public void setTabEnabled(Component tab, boolean enabled, String reason)
	{
		int i = tab == null ? -1 : _tabbedPane.indexOfComponent(tab);
		if (i < 0)
			return;
		_tabbedPane.setEnabledAt(i, enabled);
		tab.setEnabled(enabled); // its fields follow, e.g. the yield tab's
		_tabbedPane.setToolTipTextAt(i, enabled ? null : reason);
		if (!enabled && _tabbedPane.getSelectedIndex() == i)
			_tabbedPane.setSelectedIndex(0);
	}

	/** A table global variable was edited in its own dialog: the global variables tab shows it. */
	public void updateGlobalVariable(TsVariant variant, TableGlobalVariable gv)
	{
		for (AlternativePanel panel : _panels)
		{
			if (panel instanceof AltGlobalVarPanel)
				((AltGlobalVarPanel) panel).updateGlobalVariable(variant, gv);
		}
	}

	/** The tab panels, in tab order. */
	public List<AlternativePanel> getPanels()
	{
		return new ArrayList<>(_panels);
	}
}
