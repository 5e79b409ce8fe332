/*
 * Edits the demand side of a reservoir yield analysis: a list of demand locations, a demand value
 * and an account volume held by a nested panel. fillPanel loads the list from the analysis, or
 * from the alternative's reservoir names when the analysis has none, and clears the modified flag.
 * The demand field is read only when it loses focus, and Deselect removes the selected locations.
 * savePanel writes all three values back. isModified reports a change in either panel.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import hec.rss.model.ReservoirYieldAnalysis;
import hec.rss.model.RssAlt;

/**
 * The demand side of a yield analysis: the locations with a demand and the demand value, plus the
 * water-account part. Deselect drops locations; a field is read when it loses focus.
 */
public class YieldDemandRulePanel extends JPanel
{
	private final AlternativeEditor _editor;
	private final DefaultListModel<Object> _locations = new DefaultListModel<>();
	private final JList<Object> _locationList = new JList<>(_locations);
	private final JButton _deselectButton = new JButton("Deselect");
	private final JTextField _demandField = new JTextField(10);
	/**
	 * The nested panel keeps its own modified flag, which isModified combines with this one.
	 */
	private final YieldDemandWAcountPanel _accountPanel = new YieldDemandWAcountPanel();
	private double _demand = 0.0;
	private boolean _modified;

	public YieldDemandRulePanel(AlternativeEditor editor)
	{
		super(new BorderLayout());
		_editor = editor;
		add(new JScrollPane(_locationList), BorderLayout.CENTER);
		JPanel p = new JPanel(new GridLayout(0, 2));
		p.add(new JLabel("Demand:"));
		p.add(_demandField);
		p.add(_deselectButton);
		add(p, BorderLayout.NORTH);
		add(_accountPanel, BorderLayout.SOUTH);
		_deselectButton.addActionListener(new YieldDemandDeselectListener(this));
		_demandField.addFocusListener(new YieldRuleFocusListener(this));
	}

	/** analysis may be null: the panel is then cleared and shows the alternative's reservoirs. */
	public void fillPanel(ReservoirYieldAnalysis analysis, RssAlt alt)
	{
		// clearPanel leaves the demand at zero and the field empty, and fillPanel keeps those
		// values when there is no analysis.
		clearPanel();
		// An analysis that exists but has a null location list also falls back to the reservoirs
		// of the alternative's system.
		if (analysis != null && analysis.getDemandLocations() != null)
		{
			for (String name : analysis.getDemandLocations())
			{
				_locations.addElement(name);
			}
		}
		else if (alt != null && alt.getSystem() != null)
		{
			for (String name : alt.getSystem().getReservoirNames())
			{
				_locations.addElement(name);
			}
		}
		if (analysis != null)
		{
			_demand = analysis.getDemand();
			_demandField.setText(String.valueOf(_demand));
			_accountPanel.setVolume(analysis.getAccountVolume());
		}
		// Whatever was loaded counts as unmodified.
		_modified = false;
	}

	public void savePanel(ReservoirYieldAnalysis analysis)
	{
		// Each list element is stored through toString, so the analysis gets plain names.
		List<String> names = new java.util.ArrayList<>();
		for (Object o : getLocations())
		{
			names.add(o.toString());
		}
		analysis.setDemandLocations(names);
		analysis.setDemand(_demand);
		analysis.setAccountVolume(_accountPanel.getVolume());
		_modified = false;
	}

	public void clearPanel()
	{
		_locations.clear();
		_demand = 0.0;
		_demandField.setText("");
		_accountPanel.setVolume(0.0);
	}

	public void deselectLocationAction()
	{
		// The flag is set only when at least one location was selected and removed.
		for (Object o : _locationList.getSelectedValuesList())
		{
			_locations.removeElement(o);
			_modified = true;
		}
	}

	/** Reads the demand field; a value that is not a number is put back to the last good one. */
	public void handleFocusLost(Object source)
	{
		if (source != _demandField)
		{
			return;
		}
		String t = _demandField.getText().trim();
		try
		{
			// An empty field counts as zero. Text such as "abc" throws, and the field goes back to
			// the last good demand, for example "2.5".
			double v = t.isEmpty() ? 0.0 : Double.parseDouble(t);
			// Losing focus without changing the value does not mark the panel modified.
			if (v != _demand)
			{
				_demand = v;
				_modified = true;
			}
		}
		catch (NumberFormatException e)
		{
			_demandField.setText(String.valueOf(_demand));
		}
	}

	/**
	 * This returns a new list of the model's elements at the time of the call.
	 */
	public List<Object> getLocations() { return java.util.Collections.list(_locations.elements()); }
	public double getDemand() { return _demand; }
	public boolean isModified() { return _modified || _accountPanel.isModified(); }
	public AlternativeEditor getEditor() { return _editor; }
}
