/*
 * Fills the Diversions tab from a run. initPanel hands the run's diversion overrides to one
 * OverridesPanel and lists the system's diversion names in the combo. fillForm points that panel
 * at the chosen diversion. The same panel serves as both the selected and the release panel.
 * savePanel is delegated to it.
 */
package hec.rss.client;

import hec.rss.model.RssRun;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import rma.swing.RmaInsets;

/** The Diversions tab of the overrides dialog: flow overrides of each diversion. */
public class DiversionOverridesPanel extends AbstractElementOverridesPanel
{
	private final OverridesPanel _flowPanel;
	private RssRun _run;

	public DiversionOverridesPanel(RssSpecifyOverridesDialog dialog)
	{
		super(new GridBagLayout(), dialog);
		buildControls("Diversion:", 'D');
		_flowPanel = new OverridesPanel(this);
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 1;
		gc.weightx = 1;
		gc.weighty = 1;
		gc.fill = GridBagConstraints.BOTH;
		gc.insets = RmaInsets.INSETS5505;
		add(_flowPanel, gc);
	}

	@Override
	public void initPanel(RssRun run)
	{
		_run = run;
		_flowPanel.setRun(run);
		_flowPanel.setReleaseOverrides(run.getDiversionOverrides());
		// Detached while refilling, so removing items and selecting the first does not reach this
		// panel's item handler; it is re-attached after.
		_elementCombo.removeItemListener(this);
		_elementCombo.removeAllItems();
		String[] names = run.getAlternative().getSystem().getDiversionNames();
		// A null name array leaves the combo empty, and nothing is selected.
		for (int i = 0; names != null && i < names.length; i++)
			_elementCombo.addItem(names[i]);
		if (_elementCombo.getItemCount() > 0)
			_elementCombo.setSelectedIndex(0);
		_elementCombo.addItemListener(this);
		// Both the inner panel and this tab start unmodified after a fresh load.
		_flowPanel.setModified(false);
		setModified(false);
	}

	@Override
	public void fillForm(String name)
	{
		// Does nothing before initPanel or for a blank choice.
		if (_run == null || name == null || name.isEmpty())
			return;
		// Forwarding is off while the diversion loads, so the load is not passed on as an edit.
		setFowardModifiedEvents(false);
		_flowPanel.setElement(_run.getAlternative().getSystem().findDiversion(name));
		setFowardModifiedEvents(true);
		setModified(false);
	}

	@Override
	public void savePanel()
	{
		_flowPanel.savePanel();
	}

	@Override
	protected OverridesPanel getSelectedOverridesPanel()
	{
		return _flowPanel;
	}

	@Override
	protected OverridesPanel getReleasePanel()
	{
		return _flowPanel;
	}

	@Override
	public void setEnsemblePrefix(String prefix)
	{
		_flowPanel.setEnsemblePrefix(prefix);
	}
}
