/*
 * Shows one AltTimeSeriesPanel per time-series variant of an alternative, each in its own tab. The
 * default-variant panel is built once in the constructor and kept; fillPanel removes the other
 * tabs and rebuilds them from the alternative's input variant names, then fills every panel. The
 * _filling flag is true only during that rebuild. Saving, clearing and setting the system are
 * passed on to every panel in _panels.
 */
package hec.rss.client;

import hec.gui.AbstractEditorPanel;
import hec.lang.NamedType;
import hec.model.TsVariant;
import hec.rss.model.RssAlt;
import hec.rss.model.RssSystem;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The Time Series tab of the alternative editor: one AltTimeSeriesPanel per time-series variant
 * of the alternative (the default one first), and the inflow multipliers they share.
 */
public class AltTimeSeriesContainerPanel extends AbstractEditorPanel implements AlternativePanel
{
	public static final String TAB_NAME = "Time Series";

	private final AlternativeEditor _editor;
	private final JTabbedPane _tabbedPane = new JTabbedPane();
	private final List<AltTimeSeriesPanel> _panels = new ArrayList<>();
	/**
	 * One instance is registered on the table model of every variant panel.
	 */
	private final ContainerChangeListener _changeListener = new ContainerChangeListener(this);
	private RssAlt _alternative;
	private RssSystem _system;
	private InflowMultiplierEditor _multiplierEditor;
	private boolean _filling;

	public AltTimeSeriesContainerPanel(AlternativeEditor editor)
	{
		super(new BorderLayout());
		_editor = editor;
		add(_tabbedPane, BorderLayout.CENTER);
		// The default panel is never removed, so _panels always holds at least one entry, which
		// fillPanel's removal loop relies on.
		addVariantPanel(AltTimeSeriesPanel.RESSIM_DEFAULT_VARIANT);
	}

	static JTabbedPane getTabbedPane(AltTimeSeriesContainerPanel panel)
	{
		return panel._tabbedPane;
	}

	static AlternativeEditor getParentEditor(AltTimeSeriesContainerPanel panel)
	{
		return panel._editor;
	}

	boolean isFilling()
	{
		return _filling;
	}

	private AltTimeSeriesPanel addVariantPanel(TsVariant variant)
	{
		AltTimeSeriesPanel panel = new AltTimeSeriesPanel(_editor, this);
		panel.setVariant(variant);
		AltTimeSeriesPanel.getTimeSeriesTable(panel).getModel().addTableModelListener(_changeListener);
		_panels.add(panel);
		_tabbedPane.addTab(panel.getTabname(), panel);
		// Each panel also listens to the tabbed pane, so fillPanel must remove this listener along
		// with the tab, or dropped panels would keep receiving tab changes.
		_tabbedPane.addChangeListener(panel);
		return panel;
	}

	/** Opens the inflow multipliers of the alternative; OK keeps them on the alternative. */
	void editInflowMultipliersAction()
	{
		if (_alternative == null)
			return;
		if (_multiplierEditor == null)
			_multiplierEditor = new InflowMultiplierEditor(_editor);
		_multiplierEditor.setValues(_alternative.isUsingInflowFactors(), _alternative.getInflowFactors());
		_multiplierEditor.setVisible(true);
		// Cancel leaves the alternative and the tables untouched.
		if (!_multiplierEditor.isCanceled())
		{
			// the tables' edits go into the alternative first, so the refill below keeps them
			for (AltTimeSeriesPanel panel : _panels)
				panel.savePanel(false);
			_alternative.setUsingInflowFactors(_multiplierEditor.isUseInflow());
			_alternative.setInflowFactors(_multiplierEditor.getValues());
			for (AltTimeSeriesPanel panel : _panels)
				panel.fillPanel(_alternative);
			setModified(true);
		}
	}

	/** Selects the variant tab whose title starts with the prefix, once the tabs are built. */
	public void selectVariantTab(String titlePrefix)
	{
		SwingUtilities.invokeLater(new TabSelectRunnable(this, titlePrefix));
	}

	@Override
	public String getTabname()
	{
		return TAB_NAME;
	}

	@Override
	public void setSystem(RssSystem system)
	{
		_system = system;
		for (AltTimeSeriesPanel panel : _panels)
			panel.setSystem(system);
	}

	@Override
	public void fillPanel(NamedType alt)
	{
		if (!(alt instanceof RssAlt))
			return;
		_filling = true;
		try
		{
			_alternative = (RssAlt) alt;
			// one tab per variant: the default tab stays, the others are rebuilt
			while (_panels.size() > 1)
			{
				// Taking the last entry each time keeps the default panel at index 0.
				AltTimeSeriesPanel p = _panels.remove(_panels.size() - 1);
				_tabbedPane.removeChangeListener(p);
				_tabbedPane.remove(p);
			}
			for (String name : _alternative.getInputTSVariantNames())
			{
				TsVariant v = _alternative.getTsVariant(name);
				// The default variant's name is skipped because its tab already exists and would
				// otherwise appear twice.
				if (v != null && !name.equals(AltTimeSeriesPanel.RESSIM_DEFAULT_VARIANT.getName()))
					addVariantPanel(v).setSystem(_system);
			}
			for (AltTimeSeriesPanel panel : _panels)
				panel.fillPanel(_alternative);
		}
		finally
		{
			_filling = false;
		}
		// Runs after the flag is cleared, so filling never leaves the panel marked modified.
		setModified(false);
	}

	@Override
	public boolean savePanel(NamedType alt)
	{
		return alt instanceof RssAlt && savePanel((RssAlt) alt);
	}

	@Override
	public boolean savePanel(RssAlt alt)
	{
		// &= does not short-circuit, so every panel saves even after one fails; e.g. results true,
		// false, true give false, yet the third panel still saves.
		boolean ok = true;
		for (AltTimeSeriesPanel panel : _panels)
			ok &= panel.savePanel(alt);
		if (ok)
			setModified(false);
		return ok;
	}

	@Override
	public void clearPanel()
	{
		for (AltTimeSeriesPanel panel : _panels)
			panel.clearPanel();
	}
}
