/*
 * Exposes a paired-data container as plot curves: every curve shares the container's x ordinates
 * and takes its y values from the matching row of yOrdinates. Missing units read as empty strings.
 */
package hec.gfx2d;

import hec.io.PairedDataContainer;

/**
 * Plot data from a paired-data container: one curve per y ordinate set, all over the x ordinates.
 */
public class PairedDataSet extends G2dData {
	protected PairedDataContainer _pdc;

	public PairedDataSet(PairedDataContainer pdc) {
		_pdc = pdc;
		if (pdc.fullName != null) {
			name = pdc.fullName;
		}
	}

	public PairedDataContainer getPairedDataContainer() {
		return _pdc;
	}

	@Override
	public int getCurveCount() {
		if (_pdc.yOrdinates == null || _pdc.xOrdinates == null) {
			return 0;
		}
		// A positive numberCurves caps the rows used, so 3 with 5 rows gives 3 curves; otherwise
		// every row is a curve.
		return _pdc.numberCurves > 0 ? Math.min(_pdc.numberCurves, _pdc.yOrdinates.length) : _pdc.yOrdinates.length;
	}

	@Override
	public double[] getXValues(int curve) {
		return _pdc.xOrdinates;
	}

	@Override
	public double[] getYValues(int curve) {
		return _pdc.yOrdinates[curve];
	}

	@Override
	public String getXUnits() {
		return _pdc.xunits == null ? "" : _pdc.xunits;
	}

	@Override
	public String getYUnits() {
		return _pdc.yunits == null ? "" : _pdc.yunits;
	}
}
