package hec.appInterface;

import hec.client.ClientApp;
import hec.client.ClientWorkspace;
import hec.client.HecClientFrame;

/**
 * Gives library code the running application's main window and open workspace.
 */
public final class AppDaddy
{
	private AppDaddy()
	{
	}

	/** The main window, or null when no client application runs. */
	public static HecClientFrame getFrame()
	{
		return ClientApp.frame();
	}

	/** The open workspace, or null. */
	public static ClientWorkspace getWorkspace()
	{
		return ClientApp.Workspace();
	}
}
