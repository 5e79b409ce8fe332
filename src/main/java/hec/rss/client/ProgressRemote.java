package hec.rss.client;

import hec.client.RMIProgressDisplay;
import hec.client.RmiProgressImpl;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * The client's progress object of a compute: exported over RMI, the compute server calls its
 * methods (through ProgressRemote_Skel or the dynamic dispatch) and they show on the display.
 */
public class ProgressRemote extends RmiProgressImpl
{
	private boolean _exported;

	public ProgressRemote(RMIProgressDisplay display)
	{
		super(display);
	}

	/** Each message on a line of its own (the compute's messages carry no line end). */
	@Override
	public void printMessage(String message)
	{
		super.printMessage(message == null || message.endsWith("\n") ? message : message + "\n");
	}

	/** Makes the object reachable by the compute server; returns the stub to hand over. */
	public synchronized java.rmi.Remote export() throws RemoteException
	{
		java.rmi.Remote stub = UnicastRemoteObject.exportObject(this, 0);
		_exported = true;
		return stub;
	}

	public synchronized void unexport()
	{
		if (!_exported)
			return;
		try
		{
			UnicastRemoteObject.unexportObject(this, true);
		}
		catch (java.rmi.NoSuchObjectException e)
		{
			// already gone
		}
		_exported = false;
	}
}
