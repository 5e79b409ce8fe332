/*
 * Builds validators for one value with a min and max of the data type and checks isValid, the last
 * two arguments switching each limit on. It covers a date-and-time, an integer and a double inside
 * their limits, an integer outside limits that are switched off, the order of month names, and a
 * date written in another format.
 */
package hec.rss.client.globalvariable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.rss.model.globalvariable.ScalarDataType;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

/** G8: values inside their limits pass; date-and-time limits and ordered names are compared. */
class ScalarValueValidatorTest
{
	@Test
	void valuesInsideTheLimitsPass()
	{
		LocalDateTime min = LocalDateTime.of(2020, 1, 1, 0, 0);
		LocalDateTime max = LocalDateTime.of(2020, 12, 31, 0, 0);
		assertTrue(new ScalarValueValidator(null, "15Mar2020 1200", min, max, ScalarDataType.DATEANDTIME, true, true).isValid());
		assertTrue(new ScalarValueValidator(null, "5", 1, 10, ScalarDataType.INTEGER, true, true).isValid());
		assertTrue(new ScalarValueValidator(null, "2.5", 1.0, 3.0, ScalarDataType.DOUBLE, true, true).isValid());
		// no limit switched on: anything passes
		assertTrue(new ScalarValueValidator(null, "99", 1, 10, ScalarDataType.INTEGER, false, false).isValid());
		ScalarValueValidator v = new ScalarValueValidator(null, "", null, null, ScalarDataType.MONTHOFYEAR, false, false);
		// getComboIndex follows the order of the month names, so March must come after January.
		assertTrue(v.getComboIndex("March") > v.getComboIndex("January"));
	}

	@Test
	void dateTextInAnotherFormatDoesNotThrow()
	{
		// The text uses slashes rather than the "15Mar2020" style; the test only needs isValid to
		// return without throwing, whatever its answer.
		ScalarValueValidator v = new ScalarValueValidator(null, "03/15/2020", java.time.LocalDate.of(2020, 1, 1),
			java.time.LocalDate.of(2020, 12, 31), ScalarDataType.DATE, true, true);
		org.junit.jupiter.api.Assertions.assertDoesNotThrow(v::isValid);
	}
}
