/*
 * Checks a text entry for a scalar global variable against optional minimum and maximum bounds,
 * and shows a message dialog when the entry fails. The constructor stores the input, the bounds,
 * the type and the on/off flags. isValid then picks a parser and a comparison by ScalarDataType:
 * numbers go through RMAIO.parseDouble, dates and date-times through SimpleDateFormat with an ISO
 * fallback, and day and month names through their index in the name arrays. Empty input, inactive
 * bounds and unparseable dates or names all pass. A failure reports through showOutOfRangeError,
 * or through showRangeOrderError when the bounds themselves are reversed, and both format the
 * bounds to suit the type.
 */
package hec.rss.client.globalvariable;

import hec.heclib.util.HecTime;
import hec.rss.model.DayNames;
import hec.rss.model.globalvariable.MonthNames;
import hec.rss.model.globalvariable.ScalarDataType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import rma.util.RMAIO;

public class ScalarValueValidator {
	/**
	 * These name tables give the integer codes used for DAYOFWEEK and MONTHOFYEAR bounds:
	 * getComboIndex maps text to a position, and the error dialogs map codes back to names.
	 */
	private static final String[] dayNames = DayNames.DAYS;
	private static final String[] monthNames = MonthNames.MONTHS;
	private ScalarDataType dataType;
	private String inputText;
	private JDialog dialog;
	private Object minValue, maxValue;
	/**
	 * A bound is enforced only when its flag is true and its value is non-null; a stored bound
	 * whose flag is off is ignored.
	 */
	private boolean hasMin;
	private boolean hasMax;

	public ScalarValueValidator(JDialog dialog, String inputText, Object minValue, Object maxValue,
			ScalarDataType dataType, boolean hasMin, boolean hasMax) {

		this.dialog = dialog;
		this.inputText = inputText;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.dataType = dataType;
		this.hasMin = hasMin;
		this.hasMax = hasMax;
	}

	/**
	 * Every branch that returns false calls one of the show methods first, so by the time false
	 * comes back the user has already seen why.
	 */
	public boolean isValid() {

		if( isUnconstrained(inputText, minValue, maxValue, hasMin, hasMax)) {
			return true;
		}
		switch (dataType) {
		case INTEGER:
		case TIME:
			// isUnconstrained has already returned for inputs with no active bound, so when one
			// side is inactive the other side is non-null and switched on. Bounds for this type
			// must be boxed Integers, because (int) on an Object casts to Integer before unboxing;
			// the result is widened to double for the shared numeric checks.
			if (minValue == null || !hasMin) {
				return validateMax(dialog, inputText, (int) maxValue);
			} else if (maxValue == null || !hasMax) {
				return validateMin(dialog, inputText, (int) minValue);
			} else {
				return validateDoubleRange(dialog, inputText, (int) minValue, (int) maxValue);
			}
		case DOUBLE:
			// Bounds for this type must be boxed Doubles.
			if (minValue == null || !hasMin) {
				return validateMax(dialog, inputText, (double) maxValue);
			} else if (maxValue == null || !hasMax) {
				return validateMin(dialog, inputText, (double) minValue);
			} else {
				return validateDoubleRange(dialog, inputText, (double) minValue, (double) maxValue);
			}
		case BOOLEAN:
			return true;
		case DATE:
		case SEASONAL_DATE:
			if (minValue == null || !hasMin) {
				return validateDateMax(dialog, inputText, datePattern(dataType), (LocalDate) maxValue);
			} else if (maxValue == null || !hasMax) {
				return validateDateMin(dialog, inputText, datePattern(dataType), (LocalDate) minValue);
			} else {
				return validateDateRange(dialog, inputText, datePattern(dataType), (LocalDate) minValue,
						(LocalDate) maxValue);
			}
		case DATEANDTIME:
			if (minValue == null || !hasMin) {
				// validateDateTimeMin rejects inputs after the value it receives and
				// validateDateTimeMax rejects inputs before it. Passing maxValue and minValue this
				// way therefore enforces the upper and the lower bound, and the range case
				// requires both.
				return validateDateTimeMin(dialog, inputText, (LocalDateTime) maxValue);
			} else if (maxValue == null || !hasMax) {
				return validateDateTimeMax(dialog, inputText, (LocalDateTime) minValue);
			} else {
				return validateDateTimeMin(dialog, inputText, (LocalDateTime) maxValue)
						&& validateDateTimeMax(dialog, inputText, (LocalDateTime) minValue);
			}
		case DAYOFWEEK:
		case MONTHOFYEAR:
			// An unrecognised name yields -1, which every int check below accepts.
			int inputNumber = getComboIndex(inputText);
			if (minValue == null || !hasMin) {
				// validateIntMin rejects codes above its argument and validateIntMax rejects codes
				// below it; a negative bound switches the check off.
				return validateIntMin(dialog, inputNumber, (Integer) maxValue);
			} else if (maxValue == null || !hasMax) {
				return validateIntMax(dialog, inputNumber, (Integer) minValue);
			} else {
				return validateIntRange(dialog, inputNumber, (int) minValue, (int) maxValue);
			}
		}
		// Types without a case are accepted.
		return true;
	}

	/**
	 * Both patterns are parsed and formatted with a two-digit day followed by an English
	 * three-letter month. Other types get an empty pattern, but it is only requested under DATE
	 * and SEASONAL_DATE.
	 */
	private String datePattern(ScalarDataType dataType2) {
		if (ScalarDataType.SEASONAL_DATE == dataType2) {
			return "ddMMM";
		} else if (ScalarDataType.DATE == dataType2) {
			return "ddMMMyyyy";
		}
		return "";
	}


	
	
	/**
	 * Input counts as unconstrained when it is null or empty, or when neither bound is both
	 * non-null and switched on; the both-null test is covered by the last test and simply returns
	 * earlier.
	 */
	private boolean isUnconstrained(String inputText, Object minValue, Object maxValue, boolean hasMin2,
			boolean hasMax2) {
		if(inputText == null || inputText.isEmpty()) {
			return true;
		} else if(minValue == null && maxValue == null) {
			return true;
		} else if((minValue == null || !hasMin2) && (maxValue == null || !hasMax2)) {
			return true;
		}
		return false;
	}

	private boolean validateMax(JDialog dialog, String inputText, double maxValue) {
		double textValue = RMAIO.parseDouble(inputText);

		// test value against maximum
		if (textValue > maxValue) {
			showOutOfRangeError(dialog, null, maxValue);
			return false;
		}
		return true;
	}

	private boolean validateMin(JDialog dialog, String inputText, double minValue) {
		double textValue = RMAIO.parseDouble(inputText);

		// test value against minimum
		if (textValue < minValue) {
			showOutOfRangeError(dialog, minValue, null);
			return false;
		}
		return true;
	}

	/**
	 * The day list is searched before the month list, so a string found in both gets its day
	 * index; a string in neither gives -1.
	 */
	public int getComboIndex(String inputText) {
		List dayList = Arrays.asList(dayNames);
		List monthList = Arrays.asList(monthNames);
		int inputNumber;
		if (dayList.contains(inputText)) {
			inputNumber = dayList.indexOf(inputText);
		} else if (monthList.contains(inputText)) {
			inputNumber = monthList.indexOf(inputText);
		} else {
			return -1;
		}
		return inputNumber;
	}

	/**
	 * For example, with min 5, max 3 and input 5, the test 5 > 3 puts the input out of range, and
	 * because it equals min the bounds are reported as reversed. With min 2, max 4 and input 6,
	 * the out-of-range message appears instead. A negative input, or a negative bound on one side,
	 * skips that comparison.
	 */
	private boolean validateIntRange(JDialog dialog, int inputNumber, int minValue, int maxValue) {
		if (inputNumber < 0) {
			return true;
		} else if ((inputNumber < minValue && minValue >= 0) || (inputNumber > maxValue && maxValue >= 0)) {
			if (inputNumber == minValue || inputNumber == maxValue) {
				showRangeOrderError(dialog, minValue, maxValue);
				return false;
			}
			showOutOfRangeError(dialog, minValue, maxValue);
			return false;
		}
		return true;
	}

	/**
	 * A non-negative code below a non-negative lower bound is rejected; if either value is
	 * negative the entry is accepted.
	 */
	private boolean validateIntMax(JDialog dialog, int inputNumber, Integer minValue) {
		if (inputNumber >= 0 && minValue >= 0) {
			if (inputNumber < minValue) {
				showOutOfRangeError(dialog, minValue, null);
				return false;
			}
			return true;
		}
		return true;
	}

	/**
	 * A non-negative code above a non-negative upper bound is rejected; if either value is
	 * negative the entry is accepted.
	 */
	private boolean validateIntMin(JDialog dialog, int inputNumber, Integer maxValue2) {
		if (inputNumber >= 0 && maxValue2 >= 0) {
			if (inputNumber > maxValue2) {
				showOutOfRangeError(dialog, null, maxValue2);
				return false;
			}
			return true;
		}
		return true;
	}

	/**
	 * Text that cannot be parsed passes. Inside the out-of-range branch an input can equal minDate
	 * only when minDate is after maxDate, so that case is reported as reversed bounds. An input
	 * equal to maxDate in the same situation gets the out-of-range message.
	 */
	private boolean validateDateRange(JDialog dialog, String inputText2, String dateFormat, LocalDate minDate,
			LocalDate maxDate) {
		LocalDate userDate = parseDate(dateFormat, inputText2);

		if (userDate == null) {
			return true;
		} else if (userDate.isBefore(minDate) || userDate.isAfter(maxDate)) {
			if (userDate.isEqual(minDate)) {
				showRangeOrderError(dialog, minDate, maxDate);
				return false;
			} else {
				showOutOfRangeError(dialog, minDate, maxDate);
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * The given pattern is tried first, then ISO yyyy-MM-dd through LocalDate.parse, and null is
	 * returned when both fail. For "ddMMM" no year is present, so SimpleDateFormat fills in 1970.
	 * SimpleDateFormat.parse(String) may also stop before the end of the text, which means
	 * trailing characters can be ignored.
	 */
	private LocalDate parseDate(String dateFormat, String inputText2) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);

		Date userDate = null;
		LocalDate userLocalDate = null;
		boolean errorHappened = false;
		try {
			userDate = sdf.parse(inputText2);
		} catch (ParseException e) {
			try {
				userLocalDate = LocalDate.parse(inputText2);
			} catch (DateTimeParseException e2) {
				userLocalDate = null;
			}
			errorHappened = true;
		}
		// The flag keeps userDate from being dereferenced when the pattern parse threw. The
		// conversion uses the same default zone that SimpleDateFormat parsed in, so the calendar
		// day is kept.
		if (!errorHappened) {
			userLocalDate = userDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
		}
		return userLocalDate;
	}

	/**
	 * Only dates strictly after maxDate are rejected; the bound itself is accepted.
	 */
	private boolean validateDateMax(JDialog dialog, String inputText2, String dateFormat, LocalDate maxDate) {
		LocalDate userDate = parseDate(dateFormat, inputText2);

		if (userDate == null) {
			return true;
		} else if (userDate.isAfter(maxDate)) {
			showOutOfRangeError(dialog, null, maxDate);
			return false;
		}
		return true;
	}

	/**
	 * Only dates strictly before minDate are rejected; the bound itself is accepted.
	 */
	private boolean validateDateMin(JDialog dialog, String inputText2, String dateFormat, LocalDate minDate) {
		LocalDate userDate = parseDate(dateFormat, inputText2);

		if (userDate == null) {
			return true;
		} else if (userDate.isBefore(minDate)) {
			showOutOfRangeError(dialog, minDate, null);
			return false;
		}
		return true;
	}

	/**
	 * Date-times strictly before the argument are rejected. isValid passes the lower bound here,
	 * and the message shows that bound as the minimum.
	 */
	private boolean validateDateTimeMax(JDialog dialog, String inputText2, LocalDateTime maxDateTime) {
		LocalDateTime userDateTime = parseDateTime(inputText2);

		if (userDateTime == null) {
			return true;
		} else if (userDateTime.isBefore(maxDateTime)) {
			showOutOfRangeError(dialog, maxDateTime, null);
			return false;
		}
		return true;
	}

	/**
	 * This uses the same two-stage parse as parseDate, with a 24-hour hour and minute after a
	 * space. The fallback, LocalDateTime.parse, expects ISO text with a T separator.
	 */
	private LocalDateTime parseDateTime(String inputText2) {
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMMyyyy HHmm", Locale.ENGLISH);

		Date userDateTime = null;
		LocalDateTime userLocalDateTime = null;
		boolean errorHappened = false;
		try {
			userDateTime = sdf.parse(inputText2);
		} catch (ParseException e) {
			try {
				userLocalDateTime = LocalDateTime.parse(inputText2);
			} catch (DateTimeParseException e2) {
				userLocalDateTime = null;
			}
			errorHappened = true;
		}
		if (!errorHappened) {
			userLocalDateTime = userDateTime.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
		}
		return userLocalDateTime;
	}

	/**
	 * Date-times strictly after the argument are rejected; isValid passes the upper bound here.
	 */
	private boolean validateDateTimeMin(JDialog dialog, String inputText2, LocalDateTime minDateTime) {
		LocalDateTime userDateTime = parseDateTime(inputText2);

		if (userDateTime == null) {
			return true;
		} else if (userDateTime.isAfter(minDateTime)) {
			showOutOfRangeError(dialog, null, minDateTime);
			return false;
		}
		return true;
	}

	/**
	 * Text that HecTime leaves undefined is accepted. Inside the out-of-range branch, equality
	 * with either bound can only happen when the bounds are reversed, and it is reported that way.
	 */
	private boolean validateTimeRange(JDialog dialog, String inputText2, HecTime minTime, HecTime maxTime) {
		HecTime userTime = new HecTime(inputText2);
		if (!userTime.isDefined()) {
			return true;
		} else if (userTime.lessThan(minTime) || userTime.greaterThan(maxTime)) {
			if (userTime.equalTo(minTime) || userTime.equalTo(maxTime)) {
				showRangeOrderError(dialog, minTime, maxTime);
				return false;
			}
			showOutOfRangeError(dialog, minTime, maxTime);
			return false;
		}
		return true;
	}

	/**
	 * For example, min 0, max 10 and input 12 show the out-of-range dialog. Min 10, max 5 and
	 * input 10 gives 10 > 5 and equality with min, so the bounds are reported as reversed.
	 */
	private boolean validateDoubleRange(JDialog dialog, String inputText2, double minValue, double maxValue) {
		double textValue = RMAIO.parseDouble(inputText2);
		if (textValue < minValue || textValue > maxValue) {
			if (textValue == minValue) {
				showRangeOrderError(dialog, minValue, maxValue);
				return false;
			}
			showOutOfRangeError(dialog, minValue, maxValue);
			return false;
		}
		return true;
	}

	/**
	 * The message reads "Min Value: X must come before Max Value: Y", or "must be less than" for
	 * INTEGER and DOUBLE. Dates, date-times and day or month codes are rewritten into display form
	 * first. The day and month branches index the arrays directly, so both codes must be valid
	 * non-negative indexes; TIME keeps the default wording and its raw numbers.
	 */
	private void showRangeOrderError(JDialog dialog, Object minValue, Object maxValue) {
		String orMore = " must come before ";
		String minMessage = "Min Value: ";
		String maxMessage = "Max Value: ";

		if (ScalarDataType.INTEGER == dataType || ScalarDataType.DOUBLE == dataType) {
			orMore = " must be less than ";
		} else if (ScalarDataType.SEASONAL_DATE == dataType || ScalarDataType.DATE == dataType) {
			if (minValue instanceof LocalDate) {
				minValue = ((LocalDate) minValue).format(DateTimeFormatter.ofPattern(datePattern(dataType)));
			}
			if (maxValue instanceof LocalDate) {
				maxValue = ((LocalDate) maxValue).format(DateTimeFormatter.ofPattern(datePattern(dataType)));
			}
		} else if (ScalarDataType.DATEANDTIME == dataType) {
			if (minValue instanceof LocalDateTime) {
				minValue = ((LocalDateTime) minValue).format(DateTimeFormatter.ofPattern("ddMMMyyyy HHmm"));
			}
			if (maxValue instanceof LocalDateTime) {
				maxValue = ((LocalDateTime) maxValue).format(DateTimeFormatter.ofPattern("ddMMMyyyy HHmm"));
			}
		} else if (ScalarDataType.DAYOFWEEK == dataType) {
			minValue = dayNames[RMAIO.parseInt(minValue)];
			maxValue = dayNames[RMAIO.parseInt(maxValue)];
		} else if (ScalarDataType.MONTHOFYEAR == dataType) {
			minValue = monthNames[RMAIO.parseInt(minValue)];
			maxValue = monthNames[RMAIO.parseInt(maxValue)];
		}

		JOptionPane.showMessageDialog(dialog,
				minMessage + minValue + orMore + maxMessage + maxValue,
				"Invalid Min and Max Values",
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * The message starts with the rejected text, and a null side blanks its label, its value and "
	 * and ". A Double maximum of 10 with input 12 gives "12 must be less than Max Value: 10.0",
	 * while other bound types read "must be before" or "must be after". INTEGER and TIME bounds
	 * arrive here as Double, because validateMax and validateMin take double, so they get the
	 * numeric wording too.
	 */
	private void showOutOfRangeError(JDialog dialog, Object minValue, Object maxValue) {
		String inRange = " must be between ";
		String and = " and ";
		String minMessage = "Min Value: ";
		String maxMessage = "Max Value: ";

		if (minValue == null) {
			inRange = " must be before ";
			and = "";
			minMessage = "";

			if (maxValue instanceof Double) {
				inRange = " must be less than ";
			}
			// The blanked side becomes "" rather than staying null, so the type formatting below
			// can test toString().isEmpty().
			minValue = "";

		} else if (maxValue == null) {
			inRange = " must be after ";
			and = "";
			maxMessage = "";

			if (minValue instanceof Double) {
				inRange = " must be greater than ";
			}
			maxValue = "";
		}

		// Codes are turned back into names only on a side that is non-empty and non-negative.
		if (ScalarDataType.DAYOFWEEK == dataType) {
			if (!minValue.toString().isEmpty() && RMAIO.parseInt(minValue) >= 0) {
				minValue = dayNames[RMAIO.parseInt(minValue)];
			}
			if (!maxValue.toString().isEmpty() && RMAIO.parseInt(maxValue) >= 0) {
				maxValue = dayNames[RMAIO.parseInt(maxValue)];
			}
		} else if (ScalarDataType.MONTHOFYEAR == dataType) {
			if (!minValue.toString().isEmpty() && RMAIO.parseInt(minValue) >= 0) {
				minValue = monthNames[RMAIO.parseInt(minValue)];
			}
			if (!maxValue.toString().isEmpty() && RMAIO.parseInt(maxValue) >= 0) {
				maxValue = monthNames[RMAIO.parseInt(maxValue)];
			}
		} else if (ScalarDataType.SEASONAL_DATE == dataType || ScalarDataType.DATE == dataType) {
			if (minValue instanceof LocalDate) {
				minValue = ((LocalDate) minValue).format(DateTimeFormatter.ofPattern(datePattern(dataType)));
			}
			if (maxValue instanceof LocalDate) {
				maxValue = ((LocalDate) maxValue).format(DateTimeFormatter.ofPattern(datePattern(dataType)));
			}
		} else if (ScalarDataType.DATEANDTIME == dataType) {
			if (minValue instanceof LocalDateTime) {
				minValue = ((LocalDateTime) minValue).format(DateTimeFormatter.ofPattern("ddMMMyyyy HHmm"));
			}
			if (maxValue instanceof LocalDateTime) {
				maxValue = ((LocalDateTime) maxValue).format(DateTimeFormatter.ofPattern("ddMMMyyyy HHmm"));
			}
		} else if (ScalarDataType.TIME == dataType) {
			if (!minValue.toString().isEmpty()) {
				minValue = String.format("%04d", (int) (Double.parseDouble(minValue.toString())));
			}
			if (!maxValue.toString().isEmpty()) {
				maxValue = String.format("%04d", (int) (Double.parseDouble(maxValue.toString())));
			}
		}

		JOptionPane.showMessageDialog(dialog,
				inputText + inRange + minMessage + minValue + and + maxMessage + maxValue,
				"Invalid input",
				JOptionPane.INFORMATION_MESSAGE);
	}

}
