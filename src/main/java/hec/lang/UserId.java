package hec.lang;

/** The id of the user running this program and the session key of the current login (0 when none). */
public final class UserId
{
	private static long _userKey = 0;

	private UserId()
	{
	}

	public static String getUserId()
	{
		return System.getProperty("user.name");
	}

	public static long getUserKey()
	{
		return _userKey;
	}

	public static void setUserKey(long key)
	{
		_userKey = key;
	}
}
