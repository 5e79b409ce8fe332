/*
 * Edits a SeasonalPairedValues as one table: column 0 holds the x values and each further column
 * holds one distinct release curve. Two parallel arrays keep each season's start (in minutes of
 * the year) and the column index that season uses. setValue spreads the seasonal data into the
 * table and the arrays; getValue builds a fresh SeasonalPairedValues from them, reading each
 * column's complete rows. setDateTimes replaces the seasons and widens the table when an index
 * names a column not yet there.
 */
package hec.rss.client;

import hec.model.PairedValues;
import hec.model.SeasonalPairedValues;
import hec.model.SeasonalRecordTableModel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Card of the RulePanel for a release function that varies by season: one x column and one
 * release column per curve; each season (a start date in minutes of the year) names the curve
 * index it uses.
 */
public class SeasonalPairedValuesPanel extends RuleTablePanel
{
    /**
     * This is the last value shown or built; getValue and curveValues copy its parameter ids, unit
     * system and interpolation.
     */
    SeasonalPairedValues _values;
    /**
     * Parallel to _indices: season i starts at _dateTimes[i] and uses release column _indices[i].
     */
    int[] _dateTimes = new int[0];
    int[] _indices = new int[0];
    int _seasonInterpolation;

    public SeasonalPairedValuesPanel(RulePanel rulePanel)
    {
        super(rulePanel, new BorderLayout());
        buildTable(columnNames(1));
    }

    private static Object[] columnNames(int curves)
    {
        Object[] names = new Object[curves + 1];
        names[0] = "Variable";
        for (int i = 0; i < curves; i++) names[i + 1] = "Release " + i;
        return names;
    }

    int getCurveCount()
    {
        return _model.getColumnCount() - 1;
    }

    /** Shows a SeasonalPairedValues: one column per distinct curve, x values merged. */
    public void setValue(SeasonalPairedValues spv)
    {
        _values = spv;
        List<String> dates = spv.getDates();
        List<PairedValues> curves = new ArrayList<>();
        _dateTimes = new int[dates.size()];
        _indices = new int[dates.size()];
        for (int i = 0; i < dates.size(); i++)
        {
            PairedValues pv = spv.getPairedValues(dates.get(i));
            // indexOf compares with the curves' equals, so seasons sharing one curve share one
            // column; for example, seasons using A, B, A give curves [A, B] and indices [0, 1, 0].
            int c = curves.indexOf(pv);
            if (c < 0)
            {
                curves.add(pv);
                c = curves.size() - 1;
            }
            _dateTimes[i] = SeasonalRecordTableModel.minuteOfYear(dates.get(i));
            _indices[i] = c;
        }
        // The x column is the sorted union of all curves' x values, so x sets {0, 10} and {0, 5}
        // give rows 0, 5 and 10.
        double[] xs = curves.stream().filter(pv -> pv != null).flatMapToDouble(pv -> Arrays.stream(pv.getXArray()))
            .distinct().sorted().toArray();
        Object[][] rows = new Object[xs.length][curves.size() + 1];
        for (int r = 0; r < xs.length; r++)
        {
            rows[r][0] = xs[r];
            for (int c = 0; c < curves.size(); c++) rows[r][c + 1] = yAt(curves.get(c), xs[r]);
        }
        // At least one release column stays even with no seasons. The columns are renamed before
        // the rows go in, so the rows are not cut to the old width.
        setColumns(columnNames(Math.max(1, curves.size())));
        setRows(rows);
    }

    private static Double yAt(PairedValues pv, double x)
    {
        if (pv == null) return null;
        double[] px = pv.getXArray(), py = pv.getYArray();
        for (int i = 0; i < px.length; i++) if (px[i] == x) return py[i];
        // An x the curve lacks is filled by interpolation only when the curve has two or more
        // points; otherwise the cell stays blank.
        return px.length < 2 ? null : pv.interpolateY(x);
    }

    /** the complete {x, y} rows of a release column */
    private List<double[]> rows(int curve)
    {
        // Ends any edit in progress first, so the value being typed is included.
        commitEdit();
        List<double[]> rows = new ArrayList<>();
        for (int r = 0; r < _model.getRowCount(); r++)
        {
            Double x = number(_model.getValueAt(r, 0)), y = number(_model.getValueAt(r, curve + 1));
            // Rows missing either number are skipped, including the spare empty row and cells
            // whose text isn't a number.
            if (x != null && y != null) rows.add(new double[] {x, y});
        }
        // Sorted by x because rows can be typed in any order.
        rows.sort((a, b) -> Double.compare(a[0], b[0]));
        return rows;
    }

    private PairedValues curveValues(int curve)
    {
        List<double[]> rows = rows(curve);
        double[] x = new double[rows.size()], y = new double[rows.size()];
        for (int i = 0; i < x.length; i++)
        {
            x[i] = rows.get(i)[0];
            y[i] = rows.get(i)[1];
        }
        PairedValues pv = new PairedValues();
        pv.setData(x, y);
        if (_values != null)
        {
            pv.setParamXId(_values.getParamXId());
            pv.setParamYId(_values.getParamYId());
            pv.setUnitSystem(_values.getUnitSystem());
            pv.setInterpolationType(_values.getInterpolationType());
        }
        return pv;
    }

    @Override
    public boolean isEmpty()
    {
        // The panel counts as empty only when no release column has a row with both x and y.
        for (int c = 0; c < getCurveCount(); c++) if (!rows(c).isEmpty()) return false;
        return true;
    }

    /** A new SeasonalPairedValues with the curve of each season, keeping the ids given by setValue. */
    @Override
    public Object getValue()
    {
        SeasonalPairedValues spv = new SeasonalPairedValues();
        if (_values != null)
        {
            spv.setParamXId(_values.getParamXId());
            spv.setParamYId(_values.getParamYId());
            spv.setUnitSystem(_values.getUnitSystem());
            spv.setInterpolationType(_values.getInterpolationType());
            spv.setHasSeasonalVariation(_values.hasSeasonalVariation());
        }
        // With no seasons, the whole function is stored as one curve starting at 01Jan.
        if (_dateTimes.length == 0)
        {
            spv.setData(curveValues(0), "01Jan");
        }
        for (int i = 0; i < _dateTimes.length; i++)
        {
            // Indices are clamped into the existing columns: index 3 with two release columns
            // reads column 1, and a negative index reads column 0. Negative starts are stored as
            // 0.
            int c = Math.max(0, Math.min(getCurveCount() - 1, _indices[i]));
            spv.setData(curveValues(c), SeasonalRecordTableModel.dateString(Math.max(0, _dateTimes[i])));
        }
        // The built value becomes _values, so later calls keep its ids.
        _values = spv;
        return spv;
    }

    @Override
    public void clearPanel()
    {
        _values = null;
        _dateTimes = new int[0];
        _indices = new int[0];
        setColumns(columnNames(1));
        super.clearPanel();
    }

    public int[] getDateTimes()
    {
        return _dateTimes.clone();
    }

    public int[] getIndices()
    {
        return _indices.clone();
    }

    /** Sets the seasons; release columns are added up to the highest index named. */
    public void setDateTimes(int[] dateTimes, int[] indices)
    {
        _dateTimes = dateTimes.clone();
        _indices = new int[dateTimes.length];
        int max = 0;
        for (int i = 0; i < dateTimes.length; i++)
        {
            // A missing index defaults to the season's position; for example, three seasons with
            // indices {1} give {1, 1, 2}.
            _indices[i] = indices != null && i < indices.length ? indices[i] : i;
            max = Math.max(max, _indices[i]);
        }
        // Columns only grow here, and the rows are kept. Indices {0, 2} with one release column
        // add Release 1 and Release 2; fewer seasons never remove a column.
        if (max + 1 > getCurveCount()) setColumns(columnNames(max + 1));
    }

    /** interpolation between seasons (index of SeasonalVariationJDialog's choices) */
    public void setInterpolationType(int type)
    {
        _seasonInterpolation = type;
    }

    /** the season starts, or null when there are none */
    public int[] getSeasonRows()
    {
        return _dateTimes.length == 0 ? null : _dateTimes.clone();
    }

    /** true when a season has a bad date or curve index, or a used row lacks a value */
    public boolean hasInvalidData()
    {
        commitEdit();
        for (int i = 0; i < _dateTimes.length; i++)
            if (_dateTimes[i] < 0 || _indices[i] < 0 || _indices[i] >= getCurveCount()) return true;
        for (int r = 0; r < _model.getRowCount(); r++)
        {
            boolean hasX = number(_model.getValueAt(r, 0)) != null;
            for (int i = 0; i < _indices.length; i++)
            {
                boolean hasY = number(_model.getValueAt(r, _indices[i] + 1)) != null;
                // Each row must have an x exactly when each used column has a value. The trailing
                // spare row has neither, so it passes.
                if (hasX != hasY) return true;
            }
        }
        return false;
    }

    /** the curve of the first season */
    @Override
    public Object getPlotData()
    {
        // Plots the first season's column, clamped as in getValue, or column 0 when there are no
        // seasons; curve gives null when that column has no complete rows.
        PairedValues pv = curveValues(_indices.length == 0 ? 0 : Math.max(0, Math.min(getCurveCount() - 1, _indices[0])));
        return curve(pv.getXArray(), pv.getYArray());
    }
}
