/*
 * Value object for a server location. equals and hashCode use only host and port, so two entries
 * with different display names compare equal. toString writes the form "displayName//host:port/",
 * which b parses back. A null field is written as the text "null", which b reads as unset.
 */
package hec.serversuite.data;

import java.io.Serializable;
import java.util.Objects;

/**
 * Where a server suite runs: a display name, a host and an RMI port. Unset fields are null.
 */
public class a implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String _displayName;
	private String _host;
	private Integer _port;

	public a()
	{
	}

	public a(String displayName, String host, Integer port)
	{
		_displayName = displayName;
		_host = host;
		_port = port;
	}

	public String getDisplayName()
	{
		return _displayName;
	}

	public void setDisplayName(String displayName)
	{
		_displayName = displayName;
	}

	public String getHost()
	{
		return _host;
	}

	public void setHost(String host)
	{
		_host = host;
	}

	public Integer getPort()
	{
		return _port;
	}

	public void setPort(Integer port)
	{
		_port = port;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof a))
			return false;
		a other = (a) o;
		// The display name is left out of equality, so a renamed entry still matches its server.
		return Objects.equals(_host, other._host) && Objects.equals(_port, other._port);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(_host, _port);
	}

	@Override
	public String toString()
	{
		// For example, ("Main", "srv1", 1099) gives "Main//srv1:1099/", and all fields null give
		// "null//null:null/".
		return _displayName + "//" + _host + ":" + _port + "/";
	}
}
