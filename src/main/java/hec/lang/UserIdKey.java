package hec.lang;

import java.io.Serializable;

/** A logged-in user's id with the session key the login server gave it. */
public class UserIdKey implements Serializable
{
	private final String _userId;
	private final long _key;

	public UserIdKey(String userId, long key)
	{
		_userId = userId;
		_key = key;
	}

	public String getUserId()
	{
		return _userId;
	}

	public long getKey()
	{
		return _key;
	}
}
