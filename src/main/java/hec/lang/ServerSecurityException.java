package hec.lang;

import java.rmi.RemoteException;

/** A remote call refused by the access check; carries who was refused and where to log in. */
public class ServerSecurityException extends RemoteException
{
	private String _userId;
	private String _hostIpAddress;
	private String[] _loginServerUrls;

	public ServerSecurityException(String msg)
	{
		super(msg);
	}

	public void setUserId(String userId)
	{
		_userId = userId;
	}

	public String getUserId()
	{
		return _userId;
	}

	public void setHostIpAddress(String host)
	{
		_hostIpAddress = host;
	}

	public String getHostIpAddress()
	{
		return _hostIpAddress;
	}

	public void setLoginServerUrls(String[] urls)
	{
		_loginServerUrls = urls;
	}

	public String[] getLoginServerUrls()
	{
		return _loginServerUrls;
	}
}
