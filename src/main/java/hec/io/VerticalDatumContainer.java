package hec.io;

import hec.data.VerticalDatumException;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Vertical datum information of an elevation record: the native datum, its unit and the offset
 * from the native datum to each other datum, plus the datum the values are currently in.
 * Text form (toString / constructor), one "key=value" a line:
 * "native=NGVD29", "unit=ft", "offset.NAVD88=0.52".
 */
public class VerticalDatumContainer implements Serializable {
	private static final long serialVersionUID = 1L;

	private String _nativeDatum;
	private String _unit = "ft";
	private final Map<String, Double> _offsets = new LinkedHashMap<>();
	private String _currentDatum;

	public VerticalDatumContainer(String text) throws VerticalDatumException {
		if (text == null) throw new VerticalDatumException("No vertical datum information");
		for (String line : text.split("[\\r\\n;]+")) {
			int eq = line.indexOf('=');
			if (eq < 0) continue;
			String key = line.substring(0, eq).trim(), value = line.substring(eq + 1).trim();
			if (key.equalsIgnoreCase("native")) {
				_nativeDatum = value.toUpperCase();
			} else if (key.equalsIgnoreCase("unit")) {
				_unit = value;
			} else if (key.toLowerCase().startsWith("offset.")) {
				try {
					_offsets.put(key.substring(7).toUpperCase(), Double.parseDouble(value));
				} catch (NumberFormatException e) {
					throw new VerticalDatumException("Bad offset: " + line);
				}
			}
		}
		if (_nativeDatum == null) throw new VerticalDatumException("No native vertical datum in: " + text);
		_currentDatum = _nativeDatum;
	}

	public String getNativeVerticalDatum() {
		return _nativeDatum;
	}

	public String getCurrentVerticalDatum() throws VerticalDatumException {
		return _currentDatum;
	}

	public String getUnit() {
		return _unit;
	}

	/** Offset to add to a native-datum value to get a value in the datum. */
	public double getOffset(String datum) throws VerticalDatumException {
		String d = datum.toUpperCase();
		if (d.equals(_nativeDatum)) return 0;
		Double off = _offsets.get(d);
		if (off == null) throw new VerticalDatumException("No offset to vertical datum " + datum);
		return off;
	}

	/** Makes the datum current; returns the amount to add to values in the old current datum. */
	public double toVerticalDatum(String datum) throws VerticalDatumException {
		double delta = getOffset(datum) - getOffset(_currentDatum);
		_currentDatum = datum.toUpperCase();
		return delta;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("native=").append(_nativeDatum).append('\n');
		b.append("unit=").append(_unit).append('\n');
		for (Map.Entry<String, Double> e : _offsets.entrySet()) {
			b.append("offset.").append(e.getKey()).append('=').append(e.getValue()).append('\n');
		}
		return b.toString();
	}
}
