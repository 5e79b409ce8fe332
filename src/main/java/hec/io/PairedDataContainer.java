/*
 * Holds paired data as public fields: one x array shared by all curves and a y row per curve, with
 * units, types, labels and display settings. setValues keeps the two counts in step with the
 * arrays, and clone(DataContainer) copies the superclass part and then these fields, copying
 * arrays so the copy can be edited on its own.
 */
package hec.io;

/**
 * Paired data: one set of x ordinates and numberCurves sets of y ordinates
 * (yOrdinates[curve][ordinate]).
 */
public class PairedDataContainer extends DataContainer {
	private static final long serialVersionUID = 1L;

	public int numberOrdinates;
	public int numberCurves;
	public double[] xOrdinates;
	public double[][] yOrdinates;
	public String xunits = "";
	public String yunits = "";
	public String xtype = "";
	public String ytype = "";
	public String xparameter = "";
	public String yparameter = "";
	public String[] units;
	public String[] labels;
	public boolean labelsUsed;
	public boolean[] curveVisible;
	public int precision = -1;
	public String xOrdinatesLabel;

	public PairedDataContainer() {
	}

	/** The x ordinates (the name keeps the spelling callers use). */
	public double[] getXOridnates() {
		return xOrdinates;
	}

	public double[][] getYOridnates() {
		return yOrdinates;
	}

	public void setValues(double[] x, double[][] y) {
		xOrdinates = x;
		yOrdinates = y;
		// Counts follow the array lengths, 0 for null; 5 x values and 2 curves give 5 and 2.
		numberOrdinates = x == null ? 0 : x.length;
		numberCurves = y == null ? 0 : y.length;
	}

	@Override
	public void clone(DataContainer dc) {
		super.clone(dc);
		// A target of another DataContainer type gets only the superclass fields.
		if (!(dc instanceof PairedDataContainer)) return;
		PairedDataContainer c = (PairedDataContainer) dc;
		c.numberOrdinates = numberOrdinates;
		c.numberCurves = numberCurves;
		c.xOrdinates = xOrdinates == null ? null : xOrdinates.clone();
		if (yOrdinates != null) {
			c.yOrdinates = new double[yOrdinates.length][];
			// Each curve row is cloned separately; cloning only the outer array would leave rows
			// shared.
			for (int i = 0; i < yOrdinates.length; i++) c.yOrdinates[i] = yOrdinates[i] == null ? null : yOrdinates[i].clone();
		} else {
			c.yOrdinates = null;
		}
		c.xunits = xunits;
		c.yunits = yunits;
		c.xtype = xtype;
		c.ytype = ytype;
		c.xparameter = xparameter;
		c.yparameter = yparameter;
		c.units = units == null ? null : units.clone();
		c.labels = labels == null ? null : labels.clone();
		c.labelsUsed = labelsUsed;
		c.curveVisible = curveVisible == null ? null : curveVisible.clone();
		c.precision = precision;
		c.xOrdinatesLabel = xOrdinatesLabel;
	}

	@Override
	public Object clone() {
		PairedDataContainer c = new PairedDataContainer();
		clone(c);
		return c;
	}
}
