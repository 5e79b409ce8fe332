package hec.model;

import hec.io.Identifier;
import hec.rmi.csinterface.RmiWorkspace;

/** The owner of manager lists: gives model workspaces and makes and saves managers. */
public interface ManagerProxyListContainer
{
	RmiWorkspace getChildWorkspace(String type);

	Manager newManager(String appType, String className);

	boolean saveManagerAs(String appType, Manager manager, Identifier id);
}
