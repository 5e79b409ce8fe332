package rma.lang;

/**
 * A checked exception that wraps the exception that caused it.
 */
public class NestingException extends Exception
{
	public NestingException()
	{
		super();
	}

	public NestingException(String message)
	{
		super(message);
	}

	public NestingException(Throwable cause)
	{
		super(cause);
	}

	public NestingException(String message, Throwable cause)
	{
		super(message, cause);
	}

	/** The stack trace, with those of the causes, as text. */
	public String getStackTraceString()
	{
		java.io.StringWriter w = new java.io.StringWriter();
		printStackTrace(new java.io.PrintWriter(w, true));
		return w.toString();
	}
}
