package hec.heclib.dss;

/** The DSS time-series data types, with their stored names. */
public enum DssDataType {
	INST_VAL("INST-VAL"), INST_CUM("INST-CUM"), PER_AVER("PER-AVER"), PER_CUM("PER-CUM"),
	PER_MAX("PER-MAX"), PER_MIN("PER-MIN");

	private final String _name;

	DssDataType(String name) {
		_name = name;
	}

	@Override
	public String toString() {
		return _name;
	}

	/** The type named by the text (either form), or null. */
	public static DssDataType fromString(String s) {
		for (DssDataType t : values()) {
			if (t._name.equalsIgnoreCase(s) || t.name().equalsIgnoreCase(s)) return t;
		}
		return null;
	}
}
