package hec.gfx2d;

/**
 * Makes data type plot settings. DSS_TYPES are the DSS time-series data types.
 */
public class DataTypeFactory {
	public static final String[] DSS_TYPES = { "INST-VAL", "INST-CUM", "PER-AVER", "PER-CUM" };

	private DataTypeFactory() {
	}

	/**
	 * A new data type with automatic limits; the reversed flag and line count as given.
	 */
	public static DataTypeProperties createDataType(String name, String parameter, String dssType,
			boolean yAxisReversed, int numLines) {
		DataTypeProperties p = new DataTypeProperties(name, parameter, dssType);
		p.setYAxisReversed(yAxisReversed);
		p.setNumLines(numLines);
		return p;
	}
}
