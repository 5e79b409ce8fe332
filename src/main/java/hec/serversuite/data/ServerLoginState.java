package hec.serversuite.data;

/**
 * Login state of a server suite. LOGGED_IN and ACL (admitted by the server's access list) both
 * count as connected.
 */
public enum ServerLoginState
{
	LOGGED_OUT,
	LOGGED_IN,
	ACL,
	FAILED
}
