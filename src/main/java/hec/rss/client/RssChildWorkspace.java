package hec.rss.client;

import hec.client.LocalRmiWorkspace;
import hec.heclib.util.HecTime;
import hec.rss.RssRmiWorkspace;
import hec.rss.server.RssAdvancedOptions;
import hec.rss.server.RssRmiWorkspaceImpl;

import java.rmi.RemoteException;

/**
 * The reservoir-network child ("rss" folder) of a local workspace: a workspace the client can
 * browse that also answers the network calls, through the workspace's RssRmiWorkspaceImpl.
 * Loading this class registers it as the local workspaces' "rss" child.
 */
public class RssChildWorkspace extends LocalRmiWorkspace implements RssRmiWorkspace
{
	static
	{
		LocalRmiWorkspace.registerChildType(RSS, RssChildWorkspace::new);
	}

	private final RssRmiWorkspaceImpl _rss;

	public RssChildWorkspace(LocalRmiWorkspace parent)
	{
		super(parent, RSS);
		_rss = new RssRmiWorkspaceImpl(parent.getWorkspacePath());
	}

	/** The network workspace; what it loads is owned by the open client workspace. */
	public RssRmiWorkspaceImpl getRssWorkspace()
	{
		_rss.setProxyListContainer(hec.client.ClientApp.Workspace());
		return _rss;
	}

	@Override
	public RssAdvancedOptions getRssAdvancedOptions() throws RemoteException
	{
		return _rss.getRssAdvancedOptions();
	}

	@Override
	public HecTime getStartOfWaterYear() throws RemoteException
	{
		return _rss.getStartOfWaterYear();
	}
}
