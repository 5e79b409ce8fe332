/*
 * Declares an interpolation limit made of a type (days, hours or percent of record length) and an
 * Integer value.
 */
package hec.dataexchange.services.data;

public interface MaxInterpolate {

	public enum InterpolateType {
		DAYS("days"),
		HOURS("hours"),
		PERCENT_RECORD_LENGTH("percent-record-length");

		private final String label;

		InterpolateType(String label) {
			this.label = label;
		}

		public String toString() {
			return this.label;
		}

		/**
		 * Lowercases and trims the input before comparing it with each label, so " Hours " yields
		 * HOURS. An unknown label yields null, and a null argument throws NullPointerException.
		 */
		public static InterpolateType getType(String typeLabel) {
			for (InterpolateType iType : InterpolateType.values()) {
				if (iType.toString().equals(typeLabel.toLowerCase().trim())) {
					return iType;
				}
			}
			return null;
		}
	}

	public static String UNITS = "units";

	public void setType(InterpolateType interpolateType);
	public InterpolateType getType();
	public void setValue(Integer interpolateValue);
	public Integer getValue();
}
