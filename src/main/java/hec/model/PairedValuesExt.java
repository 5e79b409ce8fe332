package hec.model;

import hec.data.Parameter;
import hec.io.PairedDataContainer;

import java.util.Arrays;

/** Paired values with several y curves per x (a family of curves labelled by a third parameter). */
public class PairedValuesExt extends PairedValues
{
	private double[][] _ys = new double[0][];
	private int _paramZId = -1;
	private String[] _labels;

	public void setParamZId(int id)
	{
		_paramZId = id;
	}

	public int getParamZId()
	{
		return _paramZId;
	}

	/** adds a row: x and one y per curve */
	public void addPair(double x, double[] ys)
	{
		int n = _x.length;
		_x = Arrays.copyOf(_x, n + 1);
		_x[n] = x;
		_ys = Arrays.copyOf(_ys, n + 1);
		_ys[n] = ys.clone();
		_y = firstCurve();
	}

	private double[] firstCurve()
	{
		double[] y = new double[_ys.length];
		for (int i = 0; i < y.length; i++)
		{
			y[i] = _ys[i].length > 0 ? _ys[i][0] : Double.NEGATIVE_INFINITY;
		}
		return y;
	}

	/** the y values of row i, one per curve */
	public double[] getYRow(int i)
	{
		return _ys[i];
	}

	@Override
	public int getNumberCurves()
	{
		return _ys.length == 0 ? 0 : _ys[0].length;
	}

	/** the curves, as [curve][row] */
	public double[][] getYOridnates()
	{
		int nc = getNumberCurves();
		double[][] y = new double[nc][_x.length];
		for (int c = 0; c < nc; c++)
		{
			for (int r = 0; r < _x.length; r++)
			{
				y[c][r] = c < _ys[r].length ? _ys[r][c] : Double.NEGATIVE_INFINITY;
			}
		}
		return y;
	}

	/** the curve labels read as numbers (negative infinity where one is not a number) */
	@Override
	public double[] getCurveLabelValues()
	{
		if (_labels == null)
		{
			return new double[0];
		}
		double[] v = new double[_labels.length];
		for (int i = 0; i < v.length; i++)
		{
			try
			{
				v[i] = Double.parseDouble(_labels[i].trim());
			}
			catch (RuntimeException e)
			{
				v[i] = Double.NEGATIVE_INFINITY;
			}
		}
		return v;
	}

	@Override
	public void clearValues()
	{
		super.clearValues();
		_ys = new double[0][];
	}

	/** takes the curves of a paired data container */
	public void setData(PairedDataContainer pdc)
	{
		clearValues();
		for (int r = 0; r < pdc.numberOrdinates; r++)
		{
			double[] ys = new double[pdc.numberCurves];
			for (int c = 0; c < ys.length; c++)
			{
				ys[c] = pdc.yOrdinates[c][r];
			}
			addPair(pdc.xOrdinates[r], ys);
		}
		_labels = pdc.labelsUsed && pdc.labels != null ? pdc.labels.clone() : null;
	}

	/** the curves as a paired data container */
	public PairedDataContainer getPairedDataContainer()
	{
		PairedDataContainer pdc = new PairedDataContainer();
		pdc.setValues(_x.clone(), getYOridnates());
		pdc.numberOrdinates = _x.length;
		pdc.numberCurves = getNumberCurves();
		pdc.xparameter = getParamXString();
		pdc.yparameter = getParamYString();
		pdc.xunits = Parameter.getUnitsStringForSystem(_paramXId, _unitSystem);
		pdc.yunits = Parameter.getUnitsStringForSystem(_paramYId, _unitSystem);
		if (_labels != null)
		{
			pdc.labels = _labels.clone();
			pdc.labelsUsed = true;
		}
		return pdc;
	}
}
