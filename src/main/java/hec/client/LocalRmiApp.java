package hec.client;

import hec.io.Identifier;
import hec.rmi.csinterface.RmiApp;
import hec.rmi.csinterface.RmiWorkspace;
import hec.server.RemoteWrapper;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;

/**
 * Opens workspaces that are folders on this machine, in this process.
 */
public class LocalRmiApp implements RmiApp
{
	/** Opens the workspace folder named by the identifier's path; throws when there is no such folder. */
	@Override
	public RmiWorkspace openWorkspace(String userId, Identifier workspaceId, String workspaceName,
		RemoteWrapper remoteWrapper)
	{
		File folder = new File(workspaceId.getPath());
		if (!folder.isDirectory())
			// The message is a MessageFormat pattern for OpenWorkspaceTask, so the path is quoted.
			throw new IllegalArgumentException("No {0} folder '" + folder.getPath().replace("'", "''") + "'");
		LocalRmiWorkspace ws = new LocalRmiWorkspace(folder);
		ws.addUser(userId);
		return ws;
	}

	/** Local opens report no progress, so the handle is not used. */
	@Override
	public RmiWorkspace openWorkspace(String userId, Serializable progressHandle, Identifier workspaceId,
		String workspaceName)
	{
		return openWorkspace(userId, workspaceId, workspaceName, null);
	}

	@Override
	public Serializable createProgressHandle()
	{
		return UUID.randomUUID().toString();
	}
}
