package hec.rss.client;

import hec.client.DSSListSelector;
import hec.client.DialogListener;
import hec.client.ListSelectorDialog;
import hec.rss.model.RssRun;

import java.awt.GridBagConstraints;
import java.awt.LayoutManager;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import rma.swing.RmaInsets;

/**
 * One tab of the overrides dialog: a combo of the network's elements of one kind and the
 * overrides panels of the chosen element. Edits are forwarded to the dialog as "modified" except
 * while an element is being loaded.
 */
public abstract class AbstractElementOverridesPanel extends JPanel implements ItemListener
{
	protected final RssSpecifyOverridesDialog _dialog;
	protected JComboBox<String> _elementCombo = new JComboBox<>();
	private boolean _forwardModifiedEvents = true;
	private boolean _modified;
	private String _importFile;

	protected AbstractElementOverridesPanel(LayoutManager layout, RssSpecifyOverridesDialog dialog)
	{
		super(layout);
		_dialog = dialog;
	}

	/** Puts the labelled element combo on the first row. */
	protected void buildControls(String label, char mnemonic)
	{
		JPanel row = new JPanel();
		JLabel l = new JLabel(label);
		l.setDisplayedMnemonic(mnemonic);
		l.setLabelFor(_elementCombo);
		row.add(l);
		row.add(_elementCombo);
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.insets = RmaInsets.INSETS5505;
		add(row, gc);
	}

	public abstract void initPanel(RssRun run);

	/** Shows the overrides of the named element. */
	public abstract void fillForm(String selectedElementName);

	/** Writes the edited values into the run's overrides. */
	public abstract void savePanel();

	protected abstract OverridesPanel getSelectedOverridesPanel();

	protected abstract OverridesPanel getReleasePanel();

	/** Ensemble member prefix ("C:7|") of the override keys; "" without ensembles. */
	public abstract void setEnsemblePrefix(String prefix);

	public void setUseAltResultsPanelVisible(boolean visible)
	{
		OverridesPanel p = getReleasePanel();
		if (p != null)
			p.setUseAltResultsPanelVisible(visible);
	}

	/** Shows the overrides of the selected element again (after the ensemble member changed). */
	public void fillPanel()
	{
		Object name = _elementCombo.getSelectedItem();
		if (name != null)
			fillForm(name.toString());
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getStateChange() != ItemEvent.SELECTED)
			return;
		// the element being left keeps its edits
		if (e.getItem() != null)
		{
			savePanel();
			fillForm(e.getItem().toString());
		}
	}

	public void closing()
	{
		_elementCombo.removeItemListener(this);
	}

	public void setFowardModifiedEvents(boolean forward)
	{
		_forwardModifiedEvents = forward;
	}

	public boolean isModified()
	{
		return _modified;
	}

	public void setModified(boolean modified)
	{
		_modified = modified;
		if (modified && _forwardModifiedEvents && _dialog != null)
			_dialog.setModified(true);
	}

	/** Picks DSS records whose values replace those of the selected overrides panel. */
	public void importOverridesAction()
	{
		DSSListSelector selector = new DSSListSelector(new DialogListener()
		{
			@Override
			public void dialogOK(ListSelectorDialog dialog)
			{
				DSSListSelector s = (DSSListSelector) dialog;
				_importFile = s.getSelectedFile();
				new PathSelectionHandler(AbstractElementOverridesPanel.this).dssListSelectorClosed(true, s);
				s.dispose();
			}

			@Override
			public void dialogCancelled(ListSelectorDialog dialog)
			{
				((DSSListSelector) dialog).dispose();
			}

			@Override
			public void executeCommand(ListSelectorDialog dialog, List selectedItems)
			{
			}
		}, "Import Overrides", 0, 0, false, true);
		selector.setVisible(true);
	}

	/** Reads the chosen DSS record into the selected overrides panel. */
	public void setDSSPathname(Vector pathnames)
	{
		OverridesPanel p = getSelectedOverridesPanel();
		if (p != null && pathnames != null && !pathnames.isEmpty())
			p.importRecord(_importFile, pathnames.get(0).toString());
	}

	void setImportFile(String file)
	{
		_importFile = file;
	}
}
