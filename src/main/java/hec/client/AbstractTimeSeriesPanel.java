package hec.client;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JPanel;

import rma.swing.RmaJTable;
import rma.util.RMAIO;

/**
 * A table that maps model time series to DSS records: location, parameter, input (hidden until
 * there is more than one input), DSS file and pathname parts A, B, C, E and F, with a button row
 * below it. Subclasses fill the rows; whether a cell may be edited is asked of isTableCellEditable.
 */
public abstract class AbstractTimeSeriesPanel extends rma.swing.RmaJPanel
{
	public static final String[] COLUMNS = {"Location", "Parameter", "Input", "DSS File", "A Part", "B Part",
		"C Part", "E Part", "F Part"};
	/** What the input column shows for observed data (input position -1). */
	public static final String OBSERVED = "OBS";

	protected RmaJTable timeSeriesTable;
	protected JPanel _buttonPanel;
	/** The time-series proxies the rows are for. */
	protected Vector _reqTSProxyVec;
	/** Input names: OBS, the default input, then "position name" entries of the other inputs. */
	protected Vector _inputVec = new Vector();
	protected boolean _inputColVisible = false;

	private boolean _ignoreModifiedEvents;

	/** While set, edits do not mark the panel modified (e.g. while it is being filled). */
	public void setIgnoreModifiedEvents(boolean ignore)
	{
		_ignoreModifiedEvents = ignore;
	}

	public boolean isIgnoreModifiedEvents()
	{
		return _ignoreModifiedEvents;
	}

	@Override
	public void setModified(boolean modified)
	{
		if (!(modified && _ignoreModifiedEvents))
			super.setModified(modified);
	}

	public AbstractTimeSeriesPanel()
	{
		super(new BorderLayout());
		buildControls();
	}

	protected void buildControls()
	{
		timeSeriesTable = new RmaJTable(this, COLUMNS)
		{
			@Override
			public boolean isCellEditable(int row, int col)
			{
				return isTableCellEditable(row, col);
			}
		};
		timeSeriesTable.setColumnVisible(getInputCol(), _inputColVisible, 50);
		add(timeSeriesTable.getScrollPane(), BorderLayout.CENTER);
		_buttonPanel = new JPanel(new GridBagLayout());
		add(_buttonPanel, BorderLayout.SOUTH);
	}

	/** Location and parameter come from the model; the record columns may be edited. */
	protected boolean isTableCellEditable(int row, int col)
	{
		return col >= getInputCol() && timeSeriesTable.getModel().isCellEditable(row, col);
	}

	/** Empties the record cells of every row. */
	public void clearPanel()
	{
		timeSeriesTable.clearSelection();
		timeSeriesTable.deleteCells();
	}

	public String getTabname()
	{
		return "Time Series";
	}

	public boolean isInputColVisible()
	{
		return _inputColVisible;
	}

	/**
	 * The input position of an input column entry: -1 for observed data, 0 for the default input,
	 * else the number the entry starts with ("3 Forecast" gives 3).
	 */
	public int getInputPos(String name)
	{
		if (name == null || OBSERVED.equals(name))
			return -1;
		if (_inputVec.size() > 1 && name.equals(_inputVec.get(1)))
			return 0;
		try
		{
			return Integer.parseInt(RMAIO.getType(name, " ").trim());
		}
		catch (RuntimeException e)
		{
			return 0;
		}
	}

	public int getLocationCol()
	{
		return 0;
	}

	public int getVariableCol()
	{
		return 1;
	}

	public int getInputCol()
	{
		return 2;
	}

	public int getDssFileCol()
	{
		return 3;
	}

	public int getAPartCol()
	{
		return 4;
	}

	public int getBPartCol()
	{
		return 5;
	}

	public int getCPartCol()
	{
		return 6;
	}

	public int getEPartCol()
	{
		return 7;
	}

	public int getFPartCol()
	{
		return 8;
	}
}
