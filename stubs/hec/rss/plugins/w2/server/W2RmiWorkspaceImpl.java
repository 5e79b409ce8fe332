package hec.rss.plugins.w2.server;

/*
 * STAND-IN for the remote compute server's water-quality model workspace (the server object
 * W2RmiWorkspaceImpl_Stub talks to) and for the external water-quality program it runs. The real
 * server runs on another machine; this one is exported over loopback RMI in this process (its
 * address is the java.rmi.server.hostname setting, by default this machine). Its compute steps
 * through the run's time window, writes one line per step to an output file in the workspace
 * folder and reports every step back to the client's progress object through RMI.
 */

import hec.client.LocalRmiWorkspace;
import hec.csinterface.RmiProgress;
import hec.model.ComputeInfo;
import hec.model.RunTimeWindow;
import hec.rmi.csinterface.ComputableRmiWorkspace;
import hec.rss.plugins.w2.W2RmiWorkspace;
import hec.rss.plugins.w2.model.W2Model;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class W2RmiWorkspaceImpl extends LocalRmiWorkspace implements W2RmiWorkspace, ComputableRmiWorkspace
{
	private String _exeFolder = System.getProperty("w2.exeFolder", "");

	public W2RmiWorkspaceImpl(File folder)
	{
		super(folder);
	}

	/** Makes the workspace reachable over RMI; returns its remote reference. */
	public Remote export() throws RemoteException
	{
		return UnicastRemoteObject.exportObject(this, 0);
	}

	public void unexport() throws RemoteException
	{
		UnicastRemoteObject.unexportObject(this, true);
	}

	@Override
	public boolean editDssOutFile(W2Model model, String dssFile, ComputeInfo computeInfo) throws RemoteException
	{
		if (model == null || dssFile == null || dssFile.trim().isEmpty())
			return false;
		model.setDssOutputFile(dssFile.trim());
		return true;
	}

	@Override
	public String getExeFolder() throws RemoteException
	{
		return _exeFolder;
	}

	@Override
	public void setExeFolder(String folder) throws RemoteException
	{
		_exeFolder = folder == null ? "" : folder;
	}

	/**
	 * Runs the model alternative over the run window: one output line per step, each step reported
	 * to the client's progress object. 0 on success, 1 without a window, 2 when the output cannot
	 * be written.
	 */
	@Override
	public int computeAlternative(ComputeInfo info) throws RemoteException
	{
		RmiProgress progress = info.uiWrapper != null && info.uiWrapper.getRemote() instanceof RmiProgress
			? (RmiProgress) info.uiWrapper.getRemote() : null;
		RunTimeWindow rtw = info.runTimeWindow;
		if (rtw == null)
		{
			if (progress != null)
				progress.printErrorMessage("No time window for " + info.modelAltname);
			return 1;
		}
		rtw.computeSteps();
		int n = rtw.getNumSteps() + 1;
		File out = new File(getFolder(), info.modelAltname + "-" + info.runName + ".w2out");
		if (progress != null)
		{
			progress.printMessage("Water-quality compute of " + info.modelAltname + ": " + n + " steps");
			progress.setNumberTasks(1);
			progress.setTaskNumber(1);
		}
		try (PrintWriter pw = new PrintWriter(new FileWriter(out)))
		{
			for (int i = 0; i < n; i++)
			{
				pw.println(rtw.dateTimeString(i));
				if (progress != null)
					progress.setProgress((i + 1) * 100 / n);
			}
		}
		catch (IOException e)
		{
			if (progress != null)
				progress.printErrorMessage("Cannot write " + out + ": " + e.getMessage());
			return 2;
		}
		if (progress != null)
			progress.printMessage("Water-quality compute complete: " + out.getName());
		return 0;
	}
}
