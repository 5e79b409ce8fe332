/*
 * Holds the plot settings of one data type as plain fields with getters and setters; it checks no
 * values. Name, parameter and DSS type start as empty strings, and the no-argument constructor
 * keeps them so.
 */
package hec.gfx2d;

/**
 * Plot settings of one data type (a parameter shown with a DSS type): default axis limits,
 * direction and the viewport weight (its share of the panel height).
 */
public class DataTypeProperties {
	private String _name = "";
	private String _parameter = "";
	private String _dssType = "";
	private int _numLines = 0;
	/**
	 * Each default axis limit and the viewport weight is paired with a has-flag. The setters
	 * change a value and its flag separately, so setting a value leaves its flag as it was.
	 */
	private boolean _hasDefaultMaxAxisValue;
	private boolean _hasDefaultMinAxisValue;
	private double _defaultMaxAxisValue;
	private double _defaultMinAxisValue;
	private boolean _yAxisReversed;
	private boolean _hasViewportWeight;
	/**
	 * The weight starts at 1.0 while its flag starts false.
	 */
	private double _viewportWeight = 1.0;

	public DataTypeProperties() {
	}

	public DataTypeProperties(String name, String parameter, String dssType) {
		_name = name;
		_parameter = parameter;
		_dssType = dssType;
	}

	public String getName() { return _name; }
	public void setName(String name) { _name = name; }
	public String getParameter() { return _parameter; }
	public String getDssType() { return _dssType; }
	public int getNumLines() { return _numLines; }
	public void setNumLines(int n) { _numLines = n; }
	public boolean hasDefaultMaxAxisValue() { return _hasDefaultMaxAxisValue; }
	public void setHasDefaultMaxAxisValue(boolean b) { _hasDefaultMaxAxisValue = b; }
	public boolean hasDefaultMinAxisValue() { return _hasDefaultMinAxisValue; }
	public void setHasDefaultMinAxisValue(boolean b) { _hasDefaultMinAxisValue = b; }
	public double getDefaultMaxAxisValue() { return _defaultMaxAxisValue; }
	public void setDefaultMaxAxisValue(double v) { _defaultMaxAxisValue = v; }
	public double getDefaultMinAxisValue() { return _defaultMinAxisValue; }
	public void setDefaultMinAxisValue(double v) { _defaultMinAxisValue = v; }
	public boolean isYAxisReversed() { return _yAxisReversed; }
	public void setYAxisReversed(boolean b) { _yAxisReversed = b; }
	public boolean hasViewportWeight() { return _hasViewportWeight; }
	public void setHasViewportWeight(boolean b) { _hasViewportWeight = b; }
	public double getViewportWeight() { return _viewportWeight; }
	public void setViewportWeight(double w) { _viewportWeight = w; }

	/**
	 * Swing lists and combo boxes show an object through toString, so there this type appears by
	 * its name.
	 */
	@Override
	public String toString() {
		return _name;
	}
}
