package hec.rss.plugins.w2;

import hec.model.ComputeInfo;
import hec.rmi.csinterface.ComputableRmiWorkspace;
import hec.rss.plugins.w2.model.W2Model;

import java.rmi.RemoteException;

/** The workspace of the water-quality model plug-in, as the client reaches it. */
public interface W2RmiWorkspace extends ComputableRmiWorkspace
{
	/** points the model's DSS output file at the given file for the compute */
	boolean editDssOutFile(W2Model model, String dssFile, ComputeInfo computeInfo) throws RemoteException;

	/** the folder holding the external water-quality program */
	String getExeFolder() throws RemoteException;

	void setExeFolder(String folder) throws RemoteException;
}
