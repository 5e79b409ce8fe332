/*
 * Edits one element's override values for a run in a two-column table (step date/time, value),
 * read from and written to a table keyed by step time in the run's ReleaseOverrides. setRun builds
 * the rows; setReleaseOverrides and setEnsemblePrefix come next, then setElement loads the values.
 * savePanel writes them back and asks the run to update its overrides. The _filling flag keeps
 * these fills from marking the panel modified, while user edits, alternative-run results and
 * imported records set the flag and pass it to the owner.
 */
package hec.rss.client;

import hec.hecmath.DSS;
import hec.hecmath.DSSFile;
import hec.io.DataContainer;
import hec.io.TimeSeriesContainer;
import hec.model.RunTimeWindow;
import hec.model.TSDataSet;
import hec.model.TSRecord;
import hec.rss.model.Element;
import hec.rss.model.ReleaseOverrides;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssModelVariableConstants;
import hec.rss.model.RssRun;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The override values of one element for one kind of override (release, elevation, ...): a row
 * per time step of the run, an empty value meaning "not overridden". The values are kept in the
 * run's ReleaseOverrides under the element's key (with the ensemble member prefix), by step time
 * in minutes.
 */
public class OverridesPanel extends JPanel
{
	protected final AbstractElementOverridesPanel _owner;
	protected RssRun _run;
	protected ReleaseOverrides _overrides;
	protected Element _element;
	protected String _prefix = "";
	private boolean _modified;
	private boolean _filling;
	private final JPanel _useAltResultsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private final JLabel _useAltLabel = new JLabel();
	private UseAltResultsEditor _useAltEditor;
	/**
	 * Only the Value column is editable; the Date/Time column comes from the run window.
	 */
	protected final DefaultTableModel _model = new DefaultTableModel(new Object[] {"Date/Time", "Value"}, 0)
	{
		@Override
		public boolean isCellEditable(int row, int col)
		{
			return col == 1;
		}
	};
	protected final JTable _table = new JTable(_model);

	public OverridesPanel(AbstractElementOverridesPanel owner)
	{
		super(new BorderLayout());
		_owner = owner;
		JButton useAlt = new JButton("Use Alternative Results...");
		useAlt.addActionListener(e -> useAltResultsAction());
		_useAltResultsPanel.add(useAlt);
		_useAltResultsPanel.add(_useAltLabel);
		_useAltResultsPanel.setVisible(false);
		add(_useAltResultsPanel, BorderLayout.NORTH);
		add(new JScrollPane(_table), BorderLayout.CENTER);
		_model.addTableModelListener(e -> {
			if (!_filling)
				setModified(true);
		});
	}

	public void setUseAltResultsPanelVisible(boolean visible)
	{
		_useAltResultsPanel.setVisible(visible);
	}

	/** Builds one row per step of the run's time window. */
	public void setRun(RssRun run)
	{
		_run = run;
		_filling = true;
		_model.setRowCount(0);
		RunTimeWindow rtw = run == null ? null : run.getRunTimeWindow();
		if (rtw != null)
		{
			rtw.computeSteps();
			// The loop runs from 0 through getNumSteps inclusive, so a window of 24 steps gives 25
			// rows.
			for (int i = 0; i <= rtw.getNumSteps(); i++)
				_model.addRow(new Object[] {rtw.dateTimeString(i), null});
		}
		_filling = false;
	}

	public void setReleaseOverrides(ReleaseOverrides overrides)
	{
		_overrides = overrides;
	}

	public void setEnsemblePrefix(String prefix)
	{
		_prefix = prefix == null ? "" : prefix;
	}

	public void setReservoir(ReservoirElement reservoir)
	{
		setElement(reservoir);
	}

	/** Shows the overrides of the element. */
	public void setElement(Element element)
	{
		_element = element;
		_filling = true;
		// With no element key or no overrides, every row is cleared to null.
		Hashtable<Integer, Double> values = key() == null || _overrides == null ? null : _overrides.getReleaseValues(key());
		RunTimeWindow rtw = _run == null ? null : _run.getRunTimeWindow();
		for (int i = 0; i < _model.getRowCount(); i++)
		{
			// Rows are matched by the step's time value, the same key savePanel writes, so a step
			// with no entry shows empty.
			Double v = values == null || rtw == null ? null : values.get(rtw.getTimeAtStep(i).value());
			_model.setValueAt(v, i, 1);
		}
		_filling = false;
		setModified(false);
	}

	protected String key()
	{
		// The ensemble prefix goes before the element key, so one element under different members
		// keeps separate entries; setEnsemblePrefix turns null into "".
		return _element == null ? null : _prefix + _element.getKeyString();
	}

	/** Writes the shown values into the overrides; rows left empty are not overridden. */
	public void savePanel()
	{
		// Nothing is saved unless the panel is modified and the overrides, element and run are all
		// set.
		if (!_modified || _overrides == null || key() == null || _run == null)
			return;
		// An open cell edit is stopped first so its typed value reaches the model before the rows
		// are read.
		if (_table.isEditing())
			_table.getCellEditor().stopCellEditing();
		RunTimeWindow rtw = _run.getRunTimeWindow();
		Hashtable<Integer, Double> values = new Hashtable<>();
		for (int i = 0; i < _model.getRowCount(); i++)
		{
			Double v = toDouble(_model.getValueAt(i, 1));
			if (v != null)
				values.put(rtw.getTimeAtStep(i).value(), v);
		}
		_overrides.setReleaseValues(key(), values);
		_run.updateReleaseOverrides();
		_modified = false;
	}

	/**
	 * Numbers pass through; null, blank or unparsable text gives null, which savePanel treats as
	 * not overridden, e.g. " 12.5 " gives 12.5 and "abc" gives null.
	 */
	private static Double toDouble(Object o)
	{
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o == null || o.toString().trim().isEmpty())
			return null;
		try
		{
			return Double.valueOf(o.toString().trim());
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	public boolean isModified()
	{
		return _modified;
	}

	public void setModified(boolean modified)
	{
		// Only true reaches the owner; clearing this panel's flag leaves the owner's flag as it
		// is.
		_modified = modified;
		if (modified && _owner != null)
			_owner.setModified(true);
	}

	private void useAltResultsAction()
	{
		if (_run == null)
			return;
		// The editor is kept so setSelectedAltData can later read the chosen run and collection
		// from it.
		_useAltEditor = new UseAltResultsEditor(_owner._dialog, this, _run);
		_useAltEditor.setLocationRelativeTo(this);
		_useAltEditor.setVisible(true);
	}

	/**
	 * Takes the values from the run chosen in the use-results editor: the computed outflow of the
	 * element in that run, step by step.
	 */
	public void setSelectedAltData()
	{
		if (_useAltEditor == null || !(_useAltEditor.getSelectedAlt() instanceof RssRun) || _element == null)
			return;
		RssRun other = (RssRun) _useAltEditor.getSelectedAlt();
		TSDataSet out = other.getOutputTSData();
		String collection = _useAltEditor.getCollectionSelected();
		// With a collection chosen, the record name is "C:", the collection and "|" before the
		// element key; without one it is the key alone.
		String name = (collection == null ? "" : "C:" + collection + "|") + _element.getKeyString();
		TSRecord rec = out == null ? null : out.getTSRecord(name, RssModelVariableConstants.FLOW_OUT);
		if (rec == null || rec.getTSContainer() == null)
		{
			JOptionPane.showMessageDialog(this, "Alternative " + other.getName() + " has no computed outflow for " + _element.getName() + ".",
				"Use Alternative Results", JOptionPane.WARNING_MESSAGE);
			return;
		}
		double[] values = rec.getTSContainer().array;
		// Values are copied by position from the first row, stopping where the table or the series
		// ends, whichever comes first.
		for (int i = 0; i < _model.getRowCount() && i < values.length; i++)
			_model.setValueAt(values[i], i, 1);
		_useAltLabel.setText("from " + other.getName());
		setModified(true);
	}

	/** Reads a time series record and puts its values on the matching rows. */
	void importRecord(String dssFile, String pathname)
	{
		if (dssFile == null || _run == null)
			return;
		try
		{
			DSSFile file = DSS.open(dssFile);
			DataContainer dc;
			try
			{
				dc = file.read(pathname).getData();
			}
			finally
			{
				// The file is released even when reading the pathname throws.
				file.done();
			}
			if (!(dc instanceof TimeSeriesContainer))
				return;
			TimeSeriesContainer tsc = (TimeSeriesContainer) dc;
			RunTimeWindow rtw = _run.getRunTimeWindow();
			for (int i = 0; i < _model.getRowCount(); i++)
			{
				// Only series values whose time equals the step's time exactly are copied; rows
				// without a match keep their value, and a later matching entry overwrites an
				// earlier one.
				int t = rtw.getTimeAtStep(i).value();
				for (int j = 0; j < tsc.numberValues; j++)
					if (tsc.times[j] == t)
						_model.setValueAt(tsc.values[j], i, 1);
			}
			setModified(true);
		}
		catch (Exception e)
		{
			// Any failure opening or reading the file is shown in an error dialog with the
			// pathname and the message.
			JOptionPane.showMessageDialog(this, "Cannot read " + pathname + ": " + e.getMessage(), "Import", JOptionPane.ERROR_MESSAGE);
		}
	}
}
