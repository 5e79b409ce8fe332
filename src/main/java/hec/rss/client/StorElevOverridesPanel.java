package hec.rss.client;

import hec.rss.model.Element;
import hec.rss.model.ReleaseOverrides;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Storage overrides of a reservoir, given either as storage or as elevation: the radio chooses
 * which of the run's two override sets the values are kept in.
 */
public class StorElevOverridesPanel extends OverridesPanel
{
	private final JRadioButton _storageRadio = new JRadioButton("Storage", true);
	private final JRadioButton _elevationRadio = new JRadioButton("Elevation");
	private ReleaseOverrides _storageOverrides;
	private ReleaseOverrides _elevationOverrides;

	public StorElevOverridesPanel(AbstractElementOverridesPanel owner)
	{
		super(owner);
		ButtonGroup g = new ButtonGroup();
		g.add(_storageRadio);
		g.add(_elevationRadio);
		JPanel radios = new JPanel(new FlowLayout(FlowLayout.LEFT));
		radios.add(_storageRadio);
		radios.add(_elevationRadio);
		add(radios, BorderLayout.SOUTH);
		_storageRadio.addActionListener(e -> switchOverrides());
		_elevationRadio.addActionListener(e -> switchOverrides());
	}

	public void setReleaseOverrides(ReleaseOverrides storage, ReleaseOverrides elevation)
	{
		_storageOverrides = storage;
		_elevationOverrides = elevation;
		setReleaseOverrides(_elevationRadio.isSelected() ? elevation : storage);
	}

	@Override
	public void setElement(Element element)
	{
		// shows the kind the element has values of, storage first
		boolean elev = element != null && _elevationOverrides != null
			&& _elevationOverrides.getReleaseValues(_prefix + element.getKeyString()) != null
			&& (_storageOverrides == null || _storageOverrides.getReleaseValues(_prefix + element.getKeyString()) == null);
		_elevationRadio.setSelected(elev);
		_storageRadio.setSelected(!elev);
		setReleaseOverrides(elev ? _elevationOverrides : _storageOverrides);
		super.setElement(element);
	}

	/** The values shown move to the other kind; the element has values of one kind only. */
	private void switchOverrides()
	{
		ReleaseOverrides to = _elevationRadio.isSelected() ? _elevationOverrides : _storageOverrides;
		if (to == _overrides || key() == null)
			return;
		if (_overrides != null)
			_overrides.setReleaseValues(key(), null);
		setReleaseOverrides(to);
		setModified(true);
	}
}
