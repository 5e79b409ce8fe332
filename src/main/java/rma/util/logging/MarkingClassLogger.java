package rma.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A logger named after a marker class, so one area's messages (e.g. workspace load times) can be
 * switched on by that one name. Messages use String.format patterns: atFine().log("%s ms", t).
 */
public final class MarkingClassLogger
{
	private final Logger _logger;

	private MarkingClassLogger(Logger logger)
	{
		_logger = logger;
	}

	public static MarkingClassLogger forMarkingClass(Class<?> marker)
	{
		return new MarkingClassLogger(Logger.getLogger(marker.getName()));
	}

	public Api at(Level level)
	{
		return new Api(level);
	}

	public Api atFine()
	{
		return at(Level.FINE);
	}

	public Api atInfo()
	{
		return at(Level.INFO);
	}

	public Api atWarning()
	{
		return at(Level.WARNING);
	}

	public Api atSevere()
	{
		return at(Level.SEVERE);
	}

	/** One message at one level. */
	public final class Api
	{
		private final Level _level;
		private Throwable _cause;

		Api(Level level)
		{
			_level = level;
		}

		public Api withCause(Throwable cause)
		{
			_cause = cause;
			return this;
		}

		public void log(String message)
		{
			if (_logger.isLoggable(_level))
			{
				_logger.log(_level, message, _cause);
			}
		}

		public void log(String pattern, Object... args)
		{
			if (_logger.isLoggable(_level))
			{
				_logger.log(_level, String.format(pattern, args), _cause);
			}
		}
	}
}
