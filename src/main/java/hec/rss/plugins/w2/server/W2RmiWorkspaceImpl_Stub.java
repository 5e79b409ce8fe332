/*
 * Forwards every W2RmiWorkspace and RmiWorkspace call to a remote workspace object over Java RMI
 * and returns the server's answer to the caller. Each public method picks one of two call paths
 * from a flag that the static initializer sets once. On the newer path it hands RemoteRef.invoke a
 * reflected Method and a per-method hash. On the older path it opens a RemoteCall by position in
 * the operations table, writes the arguments in declared order, runs the call, reads any return
 * value and releases the call with done. The table, interfaceHash, the cached Method objects and
 * the flag are static and shared by all instances, and every method's table index must equal its
 * entry's position. RuntimeException and RemoteException reach the caller unchanged; other checked
 * exceptions, apart from NestingException in computeAlternative, become UnexpectedException.
 */
package hec.rss.plugins.w2.server;

import hec.csinterface.RmiFileManager;
import hec.io.Identifier;
import hec.map.MapIdentifier;
import hec.map.WorldRect;
import hec.map.transform.CoordinateInfo;
import hec.model.AltItem;
import hec.model.ComputeInfo;
import hec.model.Manager;
import hec.model.ManagerProxy;
import hec.model.ManagerProxyList;
import hec.model.WkspExportOptions;
import hec.rmi.csinterface.RmiDataListContainer;
import hec.rmi.csinterface.RmiWkspCallBack;
import hec.rmi.csinterface.RmiWorkspace;
import hec.rss.plugins.w2.W2RmiWorkspace;
import hec.rss.plugins.w2.model.W2Model;
import hec.server.RemoteWrapper;
import hec.util.ExportResults;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import rma.lang.NestingException;

/**
 * Declared final, so no subclass can change how calls are sent. An instance holds no state of its
 * own beyond the inherited remote reference ref, which every method below uses to reach the server
 * object.
 */
public final class W2RmiWorkspaceImpl_Stub
    extends RemoteStub implements W2RmiWorkspace, RmiWorkspace, Remote {
    /**
     * Method signatures for the older RemoteCall path: each method passes its own position in this
     * array to ref.newCall, so addMap uses 2 and setStreamAlignmentUnits uses 84. The 85 entries
     * are sorted by name in character order, so getDSSFileManager comes before getDataList because
     * uppercase letters sort before lowercase ones. Inserting, removing or reordering an entry
     * would shift every later index and send calls to the wrong remote method.
     */
    private static final Operation[] operations = {
	new Operation("void addCallBack(hec.rmi.csinterface.RmiWkspCallBack)"),
	new Operation("void addManager(java.lang.String, hec.model.ManagerProxy)"),
	new Operation("boolean addMap(java.lang.String, hec.map.MapIdentifier)"),
	new Operation("boolean addUser(java.lang.String)"),
	new Operation("void addWkspCallBack(java.io.Serializable)"),
	new Operation("void addWorkspaceMapping(java.lang.String, java.lang.String)"),
	new Operation("void changeName(java.lang.String, java.lang.String)"),
	new Operation("boolean checkUser(java.lang.String)"),
	new Operation("void closeWorkspace(java.lang.String)"),
	new Operation("int computeAlternative(hec.model.ComputeInfo)"),
	new Operation("boolean copyFile(java.lang.String, hec.io.Identifier, hec.io.Identifier)"),
	new Operation("hec.model.AltItem copyModelAltTo(java.lang.String, java.lang.String, java.lang.String, hec.model.AltItem, java.lang.String)"),
	new Operation("hec.rmi.csinterface.RmiDataListContainer createDataListContainer()"),
	new Operation("java.io.Serializable createWkspHandle()"),
	new Operation("boolean deleteFile(java.lang.String, hec.io.Identifier)"),
	new Operation("boolean editDssOutFile(hec.rss.plugins.w2.model.W2Model, java.lang.String, hec.model.ComputeInfo)"),
	new Operation("boolean exec(java.lang.String)"),
	new Operation("hec.util.ExportResults export(hec.model.WkspExportOptions)"),
	new Operation("hec.rmi.csinterface.RmiWorkspace getChildWorkspace(java.lang.String)"),
	new Operation("hec.map.transform.CoordinateInfo getCoordSys()"),
	new Operation("long getCurrentTime()"),
	new Operation("hec.server.RemoteWrapper getDSSFileManager()"),
	new Operation("hec.rmi.csinterface.RmiDataListContainer getDataList()"),
	new Operation("java.lang.String getDescription()"),
	new Operation("java.lang.String getError()"),
	new Operation("java.lang.String getExeFolder()"),
	new Operation("hec.map.WorldRect getExtents()"),
	new Operation("hec.csinterface.RmiFileManager getFileManager()"),
	new Operation("int getGmtOffset()"),
	new Operation("boolean getGrowToExtents()"),
	new Operation("java.lang.String getIconQualityInformation()"),
	new Operation("hec.io.Identifier getIdentifier()"),
	new Operation("java.lang.String getLockedBy()"),
	new Operation("hec.model.Manager getManager(java.lang.String, hec.io.Identifier)"),
	new Operation("java.util.List getManagerOrder()"),
	new Operation("hec.model.ManagerProxyList getManagers()"),
	new Operation("long getManagersModifiedTime(hec.io.Identifier)"),
	new Operation("java.util.Vector getMaps()"),
	new Operation("java.util.Vector getModelInputPathnames(java.lang.String)"),
	new Operation("java.lang.String getName()"),
	new Operation("int getNextManagerIndex()"),
	new Operation("java.util.Vector getOpenChildWorkspaces()"),
	new Operation("java.lang.String getParentTitleName()"),
	new Operation("java.lang.String getProperty(java.lang.String)"),
	new Operation("java.lang.String getRelativePath(java.lang.String)"),
	new Operation("java.util.Vector getRemoteFileIDList(java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("java.lang.String getStreamAlignmentUnits()"),
	new Operation("java.util.TimeZone getTimeZone()"),
	new Operation("java.lang.String getTitleName()"),
	new Operation("int getUnitSystem()"),
	new Operation("java.lang.String getUrl()"),
	new Operation("java.util.Vector getUsers()"),
	new Operation("java.lang.String getWorkspaceFile()"),
	new Operation("java.lang.String getWorkspacePath()"),
	new Operation("java.lang.String getWorkspaceType()"),
	new Operation("boolean isFullPath(java.lang.String)"),
	new Operation("java.lang.String list(java.lang.String)[]"),
	new Operation("java.lang.String list(java.lang.String, java.lang.String)[]"),
	new Operation("java.lang.String lnSeparator()"),
	new Operation("java.lang.String makeAbsolutePath(java.lang.String)"),
	new Operation("hec.io.Identifier newFile(java.lang.String, hec.io.Identifier)"),
	new Operation("hec.rmi.csinterface.RmiWorkspace newWorkspace(hec.io.Identifier, java.lang.String)"),
	new Operation("hec.io.Identifier openFile(java.lang.String, hec.io.Identifier)"),
	new Operation("hec.io.Identifier openFile(java.lang.String, java.lang.String)"),
	new Operation("hec.rmi.csinterface.RmiWorkspace openWorkspace(hec.io.Identifier, java.lang.String)"),
	new Operation("void removeCallBack(hec.rmi.csinterface.RmiWkspCallBack)"),
	new Operation("boolean removeManager(java.lang.String, hec.io.Identifier)"),
	new Operation("void removeManager(java.lang.String, hec.model.ManagerProxy)"),
	new Operation("boolean removeMap(java.lang.String, hec.map.MapIdentifier)"),
	new Operation("void removeUser(java.lang.String)"),
	new Operation("boolean renameManager(java.lang.String, java.lang.String, java.lang.String, int, hec.io.Identifier)"),
	new Operation("void saveWorkspace(java.lang.String)"),
	new Operation("boolean setCoordSys(java.lang.String, hec.map.transform.CoordinateInfo)"),
	new Operation("void setDescription(java.lang.String, java.lang.String)"),
	new Operation("void setError(java.lang.String, java.lang.String)"),
	new Operation("void setExeFolder(java.lang.String)"),
	new Operation("boolean setExtents(java.lang.String, hec.map.WorldRect)"),
	new Operation("boolean setGrowToExtents(java.lang.String, boolean)"),
	new Operation("void setIconQualityInformation(java.lang.String)"),
	new Operation("void setIdentifier(java.lang.String, hec.io.Identifier)"),
	new Operation("boolean setManagerOrder(java.lang.String, java.util.List)"),
	new Operation("void setManagers(java.lang.String, hec.model.ManagerProxyList)"),
	new Operation("boolean setManagersModifiedTime(java.lang.String, hec.io.Identifier, long)"),
	new Operation("boolean setMaps(java.lang.String, java.util.Vector)"),
	new Operation("void setStreamAlignmentUnits(java.lang.String)")
    };
    /**
     * Sent with every ref.newCall on the older path so that the server can check that the client's
     * set of remote methods matches its own. It must change together with the operations table and
     * must equal the value the server side expects, or older-path calls are rejected.
     */
    private static final long interfaceHash = -1389495038984087100L;
    
    /**
     * Fixed serialization version for stub instances, which travel between JVMs as serialized
     * objects; the sending and receiving sides must agree on it for a stub to be read back.
     */
    private static final long serialVersionUID = 2;
    /**
     * Chooses the call path for every method. It starts false and the static initializer sets it
     * true only when RemoteRef declares invoke(Remote, Method, Object[], long). Any
     * NoSuchMethodException in the later lookups resets it to false, so it ends up true only when
     * all 85 lookups succeed.
     */
    private static boolean useNewInvoke;
    /**
     * Reflected interface methods handed to ref.invoke on the newer path, one per operations
     * entry, each with a numeric suffix equal to its table index. They stay null if the static
     * initializer stops before reaching them, and in that case useNewInvoke is false, so no method
     * reads them.
     */
    private static java.lang.reflect.Method $method_addCallBack_0;
    private static java.lang.reflect.Method $method_addManager_1;
    private static java.lang.reflect.Method $method_addMap_2;
    private static java.lang.reflect.Method $method_addUser_3;
    private static java.lang.reflect.Method $method_addWkspCallBack_4;
    private static java.lang.reflect.Method $method_addWorkspaceMapping_5;
    private static java.lang.reflect.Method $method_changeName_6;
    private static java.lang.reflect.Method $method_checkUser_7;
    private static java.lang.reflect.Method $method_closeWorkspace_8;
    private static java.lang.reflect.Method $method_computeAlternative_9;
    private static java.lang.reflect.Method $method_copyFile_10;
    private static java.lang.reflect.Method $method_copyModelAltTo_11;
    private static java.lang.reflect.Method $method_createDataListContainer_12;
    private static java.lang.reflect.Method $method_createWkspHandle_13;
    private static java.lang.reflect.Method $method_deleteFile_14;
    private static java.lang.reflect.Method $method_editDssOutFile_15;
    private static java.lang.reflect.Method $method_exec_16;
    private static java.lang.reflect.Method $method_export_17;
    private static java.lang.reflect.Method $method_getChildWorkspace_18;
    private static java.lang.reflect.Method $method_getCoordSys_19;
    private static java.lang.reflect.Method $method_getCurrentTime_20;
    private static java.lang.reflect.Method $method_getDSSFileManager_21;
    private static java.lang.reflect.Method $method_getDataList_22;
    private static java.lang.reflect.Method $method_getDescription_23;
    private static java.lang.reflect.Method $method_getError_24;
    private static java.lang.reflect.Method $method_getExeFolder_25;
    private static java.lang.reflect.Method $method_getExtents_26;
    private static java.lang.reflect.Method $method_getFileManager_27;
    private static java.lang.reflect.Method $method_getGmtOffset_28;
    private static java.lang.reflect.Method $method_getGrowToExtents_29;
    private static java.lang.reflect.Method $method_getIconQualityInformation_30;
    private static java.lang.reflect.Method $method_getIdentifier_31;
    private static java.lang.reflect.Method $method_getLockedBy_32;
    private static java.lang.reflect.Method $method_getManager_33;
    private static java.lang.reflect.Method $method_getManagerOrder_34;
    private static java.lang.reflect.Method $method_getManagers_35;
    private static java.lang.reflect.Method $method_getManagersModifiedTime_36;
    private static java.lang.reflect.Method $method_getMaps_37;
    private static java.lang.reflect.Method $method_getModelInputPathnames_38;
    private static java.lang.reflect.Method $method_getName_39;
    private static java.lang.reflect.Method $method_getNextManagerIndex_40;
    private static java.lang.reflect.Method $method_getOpenChildWorkspaces_41;
    private static java.lang.reflect.Method $method_getParentTitleName_42;
    private static java.lang.reflect.Method $method_getProperty_43;
    private static java.lang.reflect.Method $method_getRelativePath_44;
    private static java.lang.reflect.Method $method_getRemoteFileIDList_45;
    private static java.lang.reflect.Method $method_getStreamAlignmentUnits_46;
    private static java.lang.reflect.Method $method_getTimeZone_47;
    private static java.lang.reflect.Method $method_getTitleName_48;
    private static java.lang.reflect.Method $method_getUnitSystem_49;
    private static java.lang.reflect.Method $method_getUrl_50;
    private static java.lang.reflect.Method $method_getUsers_51;
    private static java.lang.reflect.Method $method_getWorkspaceFile_52;
    private static java.lang.reflect.Method $method_getWorkspacePath_53;
    private static java.lang.reflect.Method $method_getWorkspaceType_54;
    private static java.lang.reflect.Method $method_isFullPath_55;
    /**
     * The two list overloads, like the openFile and removeManager pairs further down, share a
     * name, so only the suffix, which equals the operations index, tells the fields apart: 56
     * takes one String and 57 takes two.
     */
    private static java.lang.reflect.Method $method_list_56;
    private static java.lang.reflect.Method $method_list_57;
    private static java.lang.reflect.Method $method_lnSeparator_58;
    private static java.lang.reflect.Method $method_makeAbsolutePath_59;
    private static java.lang.reflect.Method $method_newFile_60;
    private static java.lang.reflect.Method $method_newWorkspace_61;
    private static java.lang.reflect.Method $method_openFile_62;
    private static java.lang.reflect.Method $method_openFile_63;
    private static java.lang.reflect.Method $method_openWorkspace_64;
    private static java.lang.reflect.Method $method_removeCallBack_65;
    private static java.lang.reflect.Method $method_removeManager_66;
    private static java.lang.reflect.Method $method_removeManager_67;
    private static java.lang.reflect.Method $method_removeMap_68;
    private static java.lang.reflect.Method $method_removeUser_69;
    private static java.lang.reflect.Method $method_renameManager_70;
    private static java.lang.reflect.Method $method_saveWorkspace_71;
    private static java.lang.reflect.Method $method_setCoordSys_72;
    private static java.lang.reflect.Method $method_setDescription_73;
    private static java.lang.reflect.Method $method_setError_74;
    private static java.lang.reflect.Method $method_setExeFolder_75;
    private static java.lang.reflect.Method $method_setExtents_76;
    private static java.lang.reflect.Method $method_setGrowToExtents_77;
    private static java.lang.reflect.Method $method_setIconQualityInformation_78;
    private static java.lang.reflect.Method $method_setIdentifier_79;
    private static java.lang.reflect.Method $method_setManagerOrder_80;
    private static java.lang.reflect.Method $method_setManagers_81;
    private static java.lang.reflect.Method $method_setManagersModifiedTime_82;
    private static java.lang.reflect.Method $method_setMaps_83;
    private static java.lang.reflect.Method $method_setStreamAlignmentUnits_84;
    /**
     * Lazily filled caches of Class objects, used only by the static initializer. Each one is
     * looked up through class$ the first time it is found null and reused after that. String, for
     * example, is resolved once even though dozens of parameter lists need it.
     */
    static Class class$java$rmi$server$RemoteRef;
    static Class class$java$rmi$Remote;
    static Class class$java$lang$reflect$Method;
    /**
     * Holds the Class for Object[], loaded by its binary array name. The probe for the newer
     * invoke needs it as its third parameter type.
     */
    static Class array$Ljava$lang$Object;
    static Class class$hec$rmi$csinterface$RmiWorkspace;
    static Class class$hec$rmi$csinterface$RmiWkspCallBack;
    static Class class$java$lang$String;
    static Class class$hec$model$ManagerProxy;
    static Class class$hec$map$MapIdentifier;
    static Class class$java$io$Serializable;
    /**
     * Declaring interface used for the computeAlternative lookup. It is not imported, so the
     * static initializer reaches it only by name through class$.
     */
    static Class class$hec$rmi$csinterface$ComputableRmiWorkspace;
    static Class class$hec$model$ComputeInfo;
    static Class class$hec$io$Identifier;
    static Class class$hec$model$AltItem;
    /**
     * Owner used for the lookups of editDssOutFile, getExeFolder and setExeFolder, the three
     * methods this stub resolves on the W2-specific interface instead of on RmiWorkspace.
     */
    static Class class$hec$rss$plugins$w2$W2RmiWorkspace;
    static Class class$hec$rss$plugins$w2$model$W2Model;
    static Class class$hec$model$WkspExportOptions;
    static Class class$hec$map$transform$CoordinateInfo;
    static Class class$hec$map$WorldRect;
    static Class class$java$util$List;
    static Class class$hec$model$ManagerProxyList;
    static Class class$java$util$Vector;

    /**
     * Leaves the inherited remote reference unset. A stub built this way can make no calls until
     * ref is filled in, as happens when a serialized stub is read back.
     */
    public W2RmiWorkspaceImpl_Stub() {
	super();
    }

    /**
     * Binds the stub to the remote reference that every method below uses to reach the server
     * object.
     */
    public W2RmiWorkspaceImpl_Stub(RemoteRef ref) {
	super(ref);
    }

    /**
     * Forwards one RmiWkspCallBack to the remote addCallBack, which is operation 0, and returns
     * nothing. The callback is sent as the only argument. If it is an exported remote object, RMI
     * sends a stub for it rather than a copy, so the server can later call back into this JVM.
     */
    public void addCallBack(RmiWkspCallBack rmiwkspcallback)
	throws RemoteException {
	try {
	    // Newer path: the four-argument RemoteRef.invoke marshals the arguments, sends the call
	    // and waits for the reply in one step. The long is the per-method hash that identifies
	    // addCallBack to the server, so it must match the server's copy of the interface.
	    if (useNewInvoke) {
		ref.invoke(this, $method_addCallBack_0,
			   new Object[] { rmiwkspcallback },
			   6968307874646745056L);
	    } else {
		// Older path: opens a call for entry 0 of operations, stamped with interfaceHash so that
		// the server can reject a client built against a different method set.
		RemoteCall call = ref.newCall(this, operations, 0,
					      interfaceHash);
		try {
		    // Arguments are written in declared order and the server reads them back in the same
		    // order; changing the order or the kind of a write breaks the call.
		    ObjectOutput objectoutput = call.getOutputStream();
		    objectoutput.writeObject(rmiwkspcallback);
		} catch (IOException ioexception) {
		    // Only failures while writing arguments land here. They become MarshalException,
		    // itself a RemoteException, so the caller sees a remote failure rather than a bare
		    // IOException.
		    throw new MarshalException("error marshalling arguments",
					       ioexception);
		}
		// Sends the call and blocks until the reply arrives; an exception thrown by the
		// server-side method is rethrown from here.
		ref.invoke(call);
		// A void method has no result to read, so the call is released straight after invoke
		// returns.
		ref.done(call);
	    }
	} catch (RuntimeException runtimeexception) {
	    // Unchecked exceptions, including those rethrown from the server, reach the caller
	    // unchanged.
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    // RemoteException and its subclasses, including the MarshalException built above, are
	    // already declared and pass through as they are.
	    throw remoteexception;
	} catch (Exception exception) {
	    // Any other checked exception is not in the method's signature, so it is wrapped in
	    // UnexpectedException, which is a RemoteException and therefore can be thrown here.
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String and a ManagerProxy to the remote addManager, operation 1, and returns
     * nothing. On the older path the String is written first and the proxy second, the same order
     * as the signature in entry 1 of operations. Both are sent by serialization, so the server
     * receives copies unless an argument is an exported remote object.
     */
    public void addManager(String string, ManagerProxy managerproxy)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_addManager_1,
			   new Object[] { string, managerproxy },
			   1853130223806751712L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 1,
					      interfaceHash);
		try {
		    ObjectOutput objectoutput = call.getOutputStream();
		    objectoutput.writeObject(string);
		    objectoutput.writeObject(managerproxy);
		} catch (IOException ioexception) {
		    throw new MarshalException("error marshalling arguments",
					       ioexception);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String and a MapIdentifier to operation 2 and returns the server's boolean. For
     * addMap("a", id) on the older path the stream carries "a", then id; after the call, one raw
     * boolean is read back. On the newer path the same boolean arrives boxed as a Boolean and is
     * unboxed here.
     */
    public boolean addMap(String string, MapIdentifier mapidentifier)
	throws RemoteException {
	try {
	    // When useNewInvoke is set the method returns from this statement, and all of the
	    // older-path code below is skipped.
	    if (useNewInvoke)
		return (((Boolean)
			 ref.invoke(this, $method_addMap_2,
				    new Object[] { string, mapidentifier },
				    -2798471454396605103L)).booleanValue());
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		objectoutput.writeObject(mapidentifier);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    // Declared outside the try below so it can be returned after the finally block has
	    // released the call.
	    boolean bool;
	    try {
		ObjectInput objectinput = call.getInputStream();
		// A primitive boolean result is read with readBoolean, matching how the server writes
		// primitive returns, so no class loading is involved and only an IOException can occur.
		bool = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		// done sits in finally so that the call is released whether reading the result succeeds or
		// throws.
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards one String to the remote addUser, operation 3, and returns the boolean the server
     * sends back. The structure is the same as addMap: the newer path unboxes a Boolean, the older
     * path writes the String and then reads one raw boolean.
     */
    public boolean addUser(String string) throws RemoteException {
	try {
	    if (useNewInvoke)
		return (((Boolean)
			 ref.invoke(this, $method_addUser_3,
				    new Object[] { string },
				    6307525100797139905L)).booleanValue());
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		ObjectInput objectinput = call.getInputStream();
		bool = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards any Serializable object to operation 4 with no result. Both the signature and the
     * reflected lookup in the static initializer use java.io.Serializable as the parameter type,
     * so the object is sent by value through serialization, and an object that can't be serialized
     * fails in writeObject with an IOException that becomes MarshalException.
     */
    public void addWkspCallBack(Serializable serializable)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_addWkspCallBack_4,
			   new Object[] { serializable },
			   -6007896124216732907L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 4,
					      interfaceHash);
		try {
		    ObjectOutput objectoutput = call.getOutputStream();
		    objectoutput.writeObject(serializable);
		} catch (IOException ioexception) {
		    throw new MarshalException("error marshalling arguments",
					       ioexception);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards two Strings to operation 5 with no result. The server tells them apart only by
     * position, so string is always written before second; swapping the two writes would silently
     * swap the values the server receives.
     */
    public void addWorkspaceMapping(String string, String second)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_addWorkspaceMapping_5,
			   new Object[] { string, second },
			   -1431566109810186969L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 5,
					      interfaceHash);
		try {
		    ObjectOutput objectoutput = call.getOutputStream();
		    objectoutput.writeObject(string);
		    objectoutput.writeObject(second);
		} catch (IOException ioexception) {
		    throw new MarshalException("error marshalling arguments",
					       ioexception);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards two Strings to operation 6 and returns nothing. As with addWorkspaceMapping, the
     * first argument is written first, and the server knows which is which only from that order.
     */
    public void changeName(String string, String second)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_changeName_6,
			   new Object[] { string, second }, -3651597241560974382L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 6,
					      interfaceHash);
		try {
		    ObjectOutput objectoutput = call.getOutputStream();
		    objectoutput.writeObject(string);
		    objectoutput.writeObject(second);
		} catch (IOException ioexception) {
		    throw new MarshalException("error marshalling arguments",
					       ioexception);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards one String to the remote checkUser, operation 7, and returns the server's boolean,
     * unboxed on the newer path and read raw on the older one.
     */
    public boolean checkUser(String string) throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (((Boolean)
			 ref.invoke(this, $method_checkUser_7,
				    new Object[] { string },
				    4148939451609066803L)).booleanValue());
	    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		ObjectInput objectinput = call.getInputStream();
		bool = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Turns a class name into its Class object for the static initializer. A missing class becomes
     * NoClassDefFoundError, an Error that the NoSuchMethodException handler at the end of the
     * static initializer does not catch, so initialization of this stub fails outright instead of
     * falling back to the older path.
     */
    static Class class$(String string) {
	Class found;
	try {
	    found = Class.forName(string);
	} catch (ClassNotFoundException classnotfoundexception) {
	    // Only the message of the ClassNotFoundException is kept; its stack trace is not attached
	    // to the error.
	    throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	}
	return found;
    }

    /**
     * Forwards one String to operation 8 and returns nothing. Like every void method here, the
     * older path writes the argument, invokes and releases the call without reading a reply body.
     */
    public void closeWorkspace(String string) throws RemoteException {
	
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_closeWorkspace_8,
			   new Object[] { string },
			   -9142154438592197664L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 8,
					      interfaceHash);
		try {
		    ObjectOutput objectoutput = call.getOutputStream();
		    objectoutput.writeObject(string);
		} catch (IOException ioexception) {
		    throw new MarshalException("error marshalling arguments",
					       ioexception);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a ComputeInfo to operation 9 and returns the int the server produces. It is the
     * only method here that declares NestingException, and its catch chain passes that exception
     * to the caller unchanged instead of wrapping it in UnexpectedException.
     */
    public int computeAlternative(ComputeInfo computeinfo)
	throws RemoteException, NestingException {
	
	try {
	    // On the newer path the server's int arrives boxed as an Integer and is unboxed with
	    // intValue.
	    if (useNewInvoke)
		return (((Integer)
			 ref.invoke(this, $method_computeAlternative_9,
				    new Object[] { computeinfo },
				    6210683668419185328L)).intValue());
	    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(computeinfo);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    int result;
	    try {
		ObjectInput objectinput = call.getInputStream();
		// readInt matches a primitive int return on the older path; the value is passed on exactly
		// as sent.
		result = objectinput.readInt();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (NestingException nestingexception) {
	    // This handler has to come after the RuntimeException and RemoteException handlers and
	    // before the general Exception one. Placed below Exception it would be unreachable and
	    // fail to compile; without it, a server-side NestingException would reach the caller
	    // wrapped in UnexpectedException.
	    throw nestingexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String and two Identifiers to operation 10 and returns the server's boolean. They
     * are written as string, identifier, target; the two Identifiers have the same type, so the
     * server can tell them apart only by position.
     */
    public boolean copyFile(String string, Identifier identifier,
			    Identifier target)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (((Boolean)
			 ref.invoke(this, $method_copyFile_10,
				    new Object[] { string, identifier,
						   target },
				    2208485862710119237L)).booleanValue());
	    RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		objectoutput.writeObject(identifier);
		objectoutput.writeObject(target);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		ObjectInput objectinput = call.getInputStream();
		bool = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards three Strings, an AltItem and a fourth String to operation 11, written in parameter
     * order with the AltItem in fourth place, and returns the AltItem the server sends back.
     * IllegalArgumentException is unchecked, so it reaches the caller through the RuntimeException
     * handler rather than being wrapped.
     */
    public AltItem copyModelAltTo(String string, String second,
				  String third, AltItem altitem,
				  String fourth)
	throws IllegalArgumentException, RemoteException {
	
	try {
	    if (useNewInvoke)
		return (AltItem)
			   ref.invoke(this, $method_copyModelAltTo_11,
				      new Object[] { string, second,
						     third, altitem,
						     fourth },
				      -1321166395269742626L);
	    RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		objectoutput.writeObject(second);
		objectoutput.writeObject(third);
		objectoutput.writeObject(altitem);
		objectoutput.writeObject(fourth);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    AltItem copied;
	    try {
		ObjectInput objectinput = call.getInputStream();
		// readObject rebuilds the returned object in this JVM. If it is of another type, the cast
		// throws ClassCastException, which passes to the caller as a RuntimeException; a null
		// return is passed on as null.
		copied = (AltItem) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		// If the class of the returned object can't be loaded locally, the failure is reported as
		// UnmarshalException, the same way as an I/O error while reading.
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return copied;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Takes no arguments, so the newer path passes null in place of an argument array and the
     * older path writes nothing before invoking operation 12. The result is read as an
     * RmiDataListContainer, the same type as getDataList's, but it comes from a separate remote
     * operation.
     */
    public RmiDataListContainer createDataListContainer()
	throws RemoteException {
	try {
	    if (useNewInvoke)
		return (RmiDataListContainer)
			   ref.invoke(this,
				      $method_createDataListContainer_12, null,
				      -9128219361240387558L);
	    RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	    // With no arguments to send, the call goes out straight after newCall without touching the
	    // output stream.
	    ref.invoke(call);
	    RmiDataListContainer rmidatalistcontainer;
	    try {
		ObjectInput objectinput = call.getInputStream();
		rmidatalistcontainer
		    = (RmiDataListContainer) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return rmidatalistcontainer;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 13 that returns whatever Serializable object the server sends. The
     * caller receives a deserialized copy, unless the object is an exported remote object, in
     * which case a stub for it arrives.
     */
    public Serializable createWkspHandle() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (Serializable) ref.invoke(this,
						 $method_createWkspHandle_13,
						 null, -6918486567446254865L);
	    RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	    ref.invoke(call);
	    Serializable serializable;
	    try {
		ObjectInput objectinput = call.getInputStream();
		serializable = (Serializable) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return serializable;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String and an Identifier to operation 14 and returns the server's boolean. On the
     * older path the String goes first; for deleteFile("x", id) the stream carries "x" and then
     * id, followed by one raw boolean read back.
     */
    public boolean deleteFile(String string, Identifier identifier)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (((Boolean)
			 ref.invoke(this, $method_deleteFile_14,
				    new Object[] { string, identifier },
				    -7281795922955453531L)).booleanValue());
	    RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		objectoutput.writeObject(identifier);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		ObjectInput objectinput = call.getInputStream();
		bool = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a W2Model, a String and a ComputeInfo to operation 15 and returns a boolean. Its
     * reflected Method is one of the three that the static initializer resolves on W2RmiWorkspace
     * rather than on RmiWorkspace.
     */
    public boolean editDssOutFile(W2Model w2model, String string,
				  ComputeInfo computeinfo)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (((Boolean)
			 ref.invoke(this, $method_editDssOutFile_15,
				    new Object[] { w2model, string,
						   computeinfo },
				    6732427018608121278L)).booleanValue());
	    RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		// The model is serialized whole, so it and everything it references must be serializable;
		// otherwise writeObject throws an IOException that becomes MarshalException and the call
		// is never sent.
		objectoutput.writeObject(w2model);
		objectoutput.writeObject(string);
		objectoutput.writeObject(computeinfo);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		ObjectInput objectinput = call.getInputStream();
		bool = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards one String to operation 16 and returns the server's boolean. Whatever the server
     * does with the String happens entirely on the remote side; this stub only carries the value
     * and the answer.
     */
    public boolean exec(String string) throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (((Boolean)
			 ref.invoke(this, $method_exec_16,
				    new Object[] { string },
				    2739834709957017623L)).booleanValue());
	    RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		ObjectInput objectinput = call.getInputStream();
		bool = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a WkspExportOptions to operation 17 and returns the ExportResults object the server
     * builds. The options travel by serialization, so changes the server makes to them are not
     * seen by the caller.
     */
    public ExportResults export(WkspExportOptions wkspexportoptions)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (ExportResults)
			   ref.invoke(this, $method_export_17,
				      new Object[] { wkspexportoptions },
				      7914114139058775165L);
	    RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(wkspexportoptions);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    ExportResults exportresults;
	    try {
		ObjectInput objectinput = call.getInputStream();
		exportresults = (ExportResults) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return exportresults;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String to operation 18 and returns an RmiWorkspace. When the server's answer is
     * an exported remote object, what arrives is a stub for it, so later calls on the returned
     * workspace also go over RMI.
     */
    public RmiWorkspace getChildWorkspace(String string)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (RmiWorkspace)
			   ref.invoke(this, $method_getChildWorkspace_18,
				      new Object[] { string },
				      5425173508188901702L);
	    RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    RmiWorkspace rmiworkspace;
	    try {
		ObjectInput objectinput = call.getInputStream();
		// A null reply is cast without error and handed back to the caller as null.
		rmiworkspace = (RmiWorkspace) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return rmiworkspace;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 19 that returns a CoordinateInfo. The result is a deserialized copy,
     * so changing it locally has no effect on the server; setCoordSys is the matching remote
     * setter.
     */
    public CoordinateInfo getCoordSys() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (CoordinateInfo)
			   ref.invoke(this, $method_getCoordSys_19, null,
				      4733535224681928071L);
	    RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
	    ref.invoke(call);
	    CoordinateInfo coordinateinfo;
	    try {
		ObjectInput objectinput = call.getInputStream();
		coordinateinfo = (CoordinateInfo) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return coordinateinfo;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 20 that returns a long: boxed as a Long on the newer path and unboxed
     * with longValue, read raw with readLong on the older path.
     */
    public long getCurrentTime() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (((Long)
			 ref.invoke(this, $method_getCurrentTime_20, null,
				    193374839741874214L)).longValue());
	    RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
	    ref.invoke(call);
	    long result;
	    try {
		ObjectInput objectinput = call.getInputStream();
		result = objectinput.readLong();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 21 that returns the RemoteWrapper the server sends; a
     * ClassNotFoundException while reading it becomes UnmarshalException.
     */
    public RemoteWrapper getDSSFileManager() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (RemoteWrapper)
			   ref.invoke(this, $method_getDSSFileManager_21, null,
				      5312532588901242755L);
	    RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
	    ref.invoke(call);
	    RemoteWrapper remotewrapper;
	    try {
		ObjectInput objectinput = call.getInputStream();
		remotewrapper = (RemoteWrapper) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return remotewrapper;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 22 that returns an RmiDataListContainer. It has the same return type
     * as createDataListContainer but is a separate entry in operations and has its own method
     * hash.
     */
    public RmiDataListContainer getDataList() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (RmiDataListContainer)
			   ref.invoke(this, $method_getDataList_22, null,
				      -1758002723828580284L);
	    RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
	    ref.invoke(call);
	    RmiDataListContainer rmidatalistcontainer;
	    try {
		ObjectInput objectinput = call.getInputStream();
		rmidatalistcontainer
		    = (RmiDataListContainer) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return rmidatalistcontainer;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 23 that returns a String. A null written by the server comes back from
     * readObject as null and is passed to the caller unchanged.
     */
    public String getDescription() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String) ref.invoke(this, $method_getDescription_23, null,
					   6422245352532609268L);
	    RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
	    ref.invoke(call);
	    String string;
	    try {
		ObjectInput objectinput = call.getInputStream();
		string = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return string;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 24 that returns the server's String; setError at operation 74 is the
     * matching setter that takes a String key first.
     */
    public String getError() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String) ref.invoke(this, $method_getError_24, null,
					   336202968948245286L);
	    RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
	    ref.invoke(call);
	    String string;
	    try {
		ObjectInput objectinput = call.getInputStream();
		string = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return string;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 25 that returns a String. Its Method is resolved on W2RmiWorkspace,
     * together with setExeFolder at operation 75.
     */
    public String getExeFolder() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String) ref.invoke(this, $method_getExeFolder_25, null,
					   4769434106187530835L);
	    RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
	    ref.invoke(call);
	    String string;
	    try {
		ObjectInput objectinput = call.getInputStream();
		string = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return string;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 26 that returns a WorldRect copy built by deserialization; setExtents
     * at operation 76 is the remote way to change it.
     */
    public WorldRect getExtents() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (WorldRect)
			   ref.invoke(this, $method_getExtents_26, null,
				      -1242358277900921627L);
	    RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
	    ref.invoke(call);
	    WorldRect worldrect;
	    try {
		ObjectInput objectinput = call.getInputStream();
		worldrect = (WorldRect) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return worldrect;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 27 that returns an RmiFileManager, which arrives as a stub if the
     * server hands back an exported remote object, or as a copy otherwise.
     */
    public RmiFileManager getFileManager() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (RmiFileManager)
			   ref.invoke(this, $method_getFileManager_27, null,
				      -4550150962096284958L);
	    RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
	    ref.invoke(call);
	    RmiFileManager rmifilemanager;
	    try {
		ObjectInput objectinput = call.getInputStream();
		rmifilemanager = (RmiFileManager) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return rmifilemanager;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 28 that returns an int, unboxed from an Integer on the newer path and
     * read with readInt on the older one.
     */
    public int getGmtOffset() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (((Integer)
			 ref.invoke(this, $method_getGmtOffset_28, null,
				    7598059590816326980L)).intValue());
	    RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
	    ref.invoke(call);
	    int result;
	    try {
		ObjectInput objectinput = call.getInputStream();
		result = objectinput.readInt();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 29 that returns the server's boolean; setGrowToExtents at operation 77
     * sends the matching value the other way.
     */
    public boolean getGrowToExtents() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (((Boolean)
			 ref.invoke(this, $method_getGrowToExtents_29, null,
				    5955303757554793284L)).booleanValue());
	    RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
	    ref.invoke(call);
	    boolean bool;
	    try {
		ObjectInput objectinput = call.getInputStream();
		bool = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 30 that returns a String, which setIconQualityInformation at operation
     * 78 sends in the other direction.
     */
    public String getIconQualityInformation() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String)
			   ref.invoke(this, $method_getIconQualityInformation_30,
				      null, -6615668099628413686L);
	    RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
	    ref.invoke(call);
	    String string;
	    try {
		ObjectInput objectinput = call.getInputStream();
		string = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return string;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 31 that returns an Identifier rebuilt from the reply; setIdentifier at
     * operation 79 takes a String key plus an Identifier.
     */
    public Identifier getIdentifier() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (Identifier)
			   ref.invoke(this, $method_getIdentifier_31, null,
				      -5084228725987738054L);
	    RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
	    ref.invoke(call);
	    Identifier identifier;
	    try {
		ObjectInput objectinput = call.getInputStream();
		identifier = (Identifier) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return identifier;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 32 that returns a String from the server, or null if the server
     * returns null.
     */
    public String getLockedBy() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String) ref.invoke(this, $method_getLockedBy_32, null,
					   5286113507560349541L);
	    RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
	    ref.invoke(call);
	    String string;
	    try {
		ObjectInput objectinput = call.getInputStream();
		string = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return string;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String and an Identifier to operation 33 and returns the Manager the server
     * sends. For getManager("k", id) on the older path the stream carries "k" then id, and the
     * reply is read with readObject and cast to Manager.
     */
    public Manager getManager(String string, Identifier identifier)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (Manager)
			   ref.invoke(this, $method_getManager_33,
				      new Object[] { string, identifier },
				      781421558982788308L);
	    RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		objectoutput.writeObject(identifier);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    Manager manager;
	    try {
		ObjectInput objectinput = call.getInputStream();
		manager = (Manager) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return manager;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 34 that returns a List. Its element types are not checked here; the
     * cast covers only the list itself.
     */
    public List getManagerOrder() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (List) ref.invoke(this, $method_getManagerOrder_34, null,
					 2513453411692680872L);
	    RemoteCall call = ref.newCall(this, operations, 34, interfaceHash);
	    ref.invoke(call);
	    List list;
	    try {
		ObjectInput objectinput = call.getInputStream();
		list = (List) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return list;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 35 that returns a ManagerProxyList copy; setManagers at operation 81
     * sends a list back along with a String.
     */
    public ManagerProxyList getManagers() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (ManagerProxyList)
			   ref.invoke(this, $method_getManagers_35, null,
				      -8230371763325241389L);
	    RemoteCall call = ref.newCall(this, operations, 35, interfaceHash);
	    ref.invoke(call);
	    ManagerProxyList managerproxylist;
	    try {
		ObjectInput objectinput = call.getInputStream();
		managerproxylist = (ManagerProxyList) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return managerproxylist;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards one Identifier to operation 36 and returns a long. Unlike the setter at operation
     * 82, it sends no String before the Identifier, so the two methods have different argument
     * layouts on the stream.
     */
    public long getManagersModifiedTime(Identifier identifier)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (((Long)
			 ref.invoke(this, $method_getManagersModifiedTime_36,
				    new Object[] { identifier },
				    -2841202757042715258L)).longValue());
	    RemoteCall call = ref.newCall(this, operations, 36, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(identifier);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    long result;
	    try {
		ObjectInput objectinput = call.getInputStream();
		result = objectinput.readLong();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 37 that returns a Vector deserialized from the reply; setMaps at
     * operation 83 sends a Vector the other way.
     */
    public Vector getMaps() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (Vector) ref.invoke(this, $method_getMaps_37, null,
					   -5065196026583124487L);
	    RemoteCall call = ref.newCall(this, operations, 37, interfaceHash);
	    ref.invoke(call);
	    Vector vector;
	    try {
		ObjectInput objectinput = call.getInputStream();
		vector = (Vector) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return vector;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards one String to operation 38 and returns the Vector the server sends; the cast checks
     * only that the reply is a Vector, not what it contains.
     */
    public Vector getModelInputPathnames(String string)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getModelInputPathnames_38,
				      new Object[] { string },
				      -6476035789843537804L);
	    RemoteCall call = ref.newCall(this, operations, 38, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    Vector vector;
	    try {
		ObjectInput objectinput = call.getInputStream();
		vector = (Vector) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return vector;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 39 that returns a String read from the reply.
     */
    public String getName() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String) ref.invoke(this, $method_getName_39, null,
					   6317137956467216454L);
	    RemoteCall call = ref.newCall(this, operations, 39, interfaceHash);
	    ref.invoke(call);
	    String string;
	    try {
		ObjectInput objectinput = call.getInputStream();
		string = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return string;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 40 that returns an int, read raw with readInt on the older path.
     */
    public int getNextManagerIndex() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (((Integer)
			 ref.invoke(this, $method_getNextManagerIndex_40,
				    null, -1974581817603046555L)).intValue());
	    RemoteCall call = ref.newCall(this, operations, 40, interfaceHash);
	    ref.invoke(call);
	    int result;
	    try {
		ObjectInput objectinput = call.getInputStream();
		result = objectinput.readInt();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 41 that returns a Vector. Any remote objects inside it arrive as
     * stubs, and any other elements arrive as deserialized copies.
     */
    public Vector getOpenChildWorkspaces() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getOpenChildWorkspaces_41,
				      null, 3466447994735525349L);
	    RemoteCall call = ref.newCall(this, operations, 41, interfaceHash);
	    ref.invoke(call);
	    Vector vector;
	    try {
		ObjectInput objectinput = call.getInputStream();
		vector = (Vector) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return vector;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 42 that returns a String; it is separate from getTitleName, which is
     * operation 48.
     */
    public String getParentTitleName() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String)
			   ref.invoke(this, $method_getParentTitleName_42, null,
				      -5289720497765072677L);
	    RemoteCall call = ref.newCall(this, operations, 42, interfaceHash);
	    ref.invoke(call);
	    String string;
	    try {
		ObjectInput objectinput = call.getInputStream();
		string = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return string;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards one String key to operation 43 and returns the String the server returns for it, or
     * null if the server returns null.
     */
    public String getProperty(String string) throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (String) ref.invoke(this, $method_getProperty_43,
					   new Object[] { string },
					   77249282285080913L);
	    RemoteCall call = ref.newCall(this, operations, 43, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    String value;
	    try {
		ObjectInput objectinput = call.getInputStream();
		value = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return value;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards one String to operation 44 and returns the String reply; makeAbsolutePath at
     * operation 59 has the same argument and reply layout.
     */
    public String getRelativePath(String string) throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (String) ref.invoke(this, $method_getRelativePath_44,
					   new Object[] { string },
					   -137122826806963108L);
	    RemoteCall call = ref.newCall(this, operations, 44, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    String path;
	    try {
		ObjectInput objectinput = call.getInputStream();
		path = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return path;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards three Strings to operation 45 in parameter order and returns a Vector. All three
     * share a type, so the order string, second, third is the only thing that tells the server
     * which is which.
     */
    public Vector getRemoteFileIDList(String string, String second,
				      String third)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getRemoteFileIDList_45,
				      new Object[] { string, second,
						     third },
				      3903895663090815372L);
	    RemoteCall call = ref.newCall(this, operations, 45, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		objectoutput.writeObject(second);
		objectoutput.writeObject(third);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    Vector vector;
	    try {
		ObjectInput objectinput = call.getInputStream();
		vector = (Vector) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return vector;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 46 that returns a String; setStreamAlignmentUnits at operation 84 is
     * the matching setter with one String argument.
     */
    public String getStreamAlignmentUnits() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String)
			   ref.invoke(this, $method_getStreamAlignmentUnits_46,
				      null, -2420822863904078011L);
	    RemoteCall call = ref.newCall(this, operations, 46, interfaceHash);
	    ref.invoke(call);
	    String string;
	    try {
		ObjectInput objectinput = call.getInputStream();
		string = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return string;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 47 that returns a TimeZone. TimeZone is serializable, so the caller
     * gets an independent copy of the server's object.
     */
    public TimeZone getTimeZone() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (TimeZone)
			   ref.invoke(this, $method_getTimeZone_47, null,
				      7274813919905420205L);
	    RemoteCall call = ref.newCall(this, operations, 47, interfaceHash);
	    ref.invoke(call);
	    TimeZone timezone;
	    try {
		ObjectInput objectinput = call.getInputStream();
		timezone = (TimeZone) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return timezone;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 48 that returns a String read with readObject.
     */
    public String getTitleName() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String) ref.invoke(this, $method_getTitleName_48, null,
					   -6615664742844254279L);
	    RemoteCall call = ref.newCall(this, operations, 48, interfaceHash);
	    ref.invoke(call);
	    String string;
	    try {
		ObjectInput objectinput = call.getInputStream();
		string = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return string;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 49 that returns an int, boxed as an Integer on the newer path and read
     * raw on the older one.
     */
    public int getUnitSystem() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (((Integer)
			 ref.invoke(this, $method_getUnitSystem_49, null,
				    -4178119653050966808L)).intValue());
	    RemoteCall call = ref.newCall(this, operations, 49, interfaceHash);
	    ref.invoke(call);
	    int result;
	    try {
		ObjectInput objectinput = call.getInputStream();
		result = objectinput.readInt();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 50 that returns a String from the server.
     */
    public String getUrl() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String) ref.invoke(this, $method_getUrl_50, null,
					   -3916922505016776705L);
	    RemoteCall call = ref.newCall(this, operations, 50, interfaceHash);
	    ref.invoke(call);
	    String string;
	    try {
		ObjectInput objectinput = call.getInputStream();
		string = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return string;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 51 that returns a Vector; the elements keep whatever types the server
     * put in it.
     */
    public Vector getUsers() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (Vector) ref.invoke(this, $method_getUsers_51, null,
					   6701517281936087850L);
	    RemoteCall call = ref.newCall(this, operations, 51, interfaceHash);
	    ref.invoke(call);
	    Vector vector;
	    try {
		ObjectInput objectinput = call.getInputStream();
		vector = (Vector) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return vector;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 52 that returns a String.
     */
    public String getWorkspaceFile() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String) ref.invoke(this, $method_getWorkspaceFile_52,
					   null, -185146402110256257L);
	    RemoteCall call = ref.newCall(this, operations, 52, interfaceHash);
	    ref.invoke(call);
	    String string;
	    try {
		ObjectInput objectinput = call.getInputStream();
		string = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return string;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 53 that returns a String; it has the same layout as getWorkspaceFile
     * but is a separate remote operation.
     */
    public String getWorkspacePath() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String) ref.invoke(this, $method_getWorkspacePath_53,
					   null, -7406516271249527296L);
	    RemoteCall call = ref.newCall(this, operations, 53, interfaceHash);
	    ref.invoke(call);
	    String string;
	    try {
		ObjectInput objectinput = call.getInputStream();
		string = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return string;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 54 that returns a String.
     */
    public String getWorkspaceType() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String) ref.invoke(this, $method_getWorkspaceType_54,
					   null, 1681989045235167470L);
	    RemoteCall call = ref.newCall(this, operations, 54, interfaceHash);
	    ref.invoke(call);
	    String string;
	    try {
		ObjectInput objectinput = call.getInputStream();
		string = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return string;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards one String to operation 55 and returns the server's boolean, so the answer reflects
     * the server's file system rules rather than those of the caller's machine.
     */
    public boolean isFullPath(String string) throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (((Boolean)
			 ref.invoke(this, $method_isFullPath_55,
				    new Object[] { string },
				    5427398178676787568L)).booleanValue());
	    RemoteCall call = ref.newCall(this, operations, 55, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		ObjectInput objectinput = call.getInputStream();
		bool = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards one String to operation 56 and returns a String array. A reply of any other type
     * fails the cast with ClassCastException, which reaches the caller as a RuntimeException.
     */
    public String[] list(String string) throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (String[]) ((String[])
				   ref.invoke(this, $method_list_56,
					      new Object[] { string },
					      -6602527087915450038L));
	    RemoteCall call = ref.newCall(this, operations, 56, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    String[] strings;
	    try {
		ObjectInput objectinput = call.getInputStream();
		// The array comes back as a new object, so changes the caller makes to it are not seen by
		// the server.
		strings = (String[]) (String[]) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return strings;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Two-String overload of list, operation 57. Its Method and index differ from the one-String
     * form, so the server tells the overloads apart by index or hash, not by name.
     */
    public String[] list(String string, String second)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (String[]) ((String[])
				   ref.invoke(this, $method_list_57,
					      new Object[] { string,
							     second },
					      -1012913575507064581L));
	    RemoteCall call = ref.newCall(this, operations, 57, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		objectoutput.writeObject(second);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    String[] strings;
	    try {
		ObjectInput objectinput = call.getInputStream();
		strings = (String[]) (String[]) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return strings;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * No-argument operation 58 that returns a String from the server, so the value reflects the
     * server's side rather than the local JVM.
     */
    public String lnSeparator() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String) ref.invoke(this, $method_lnSeparator_58, null,
					   7297370105066904980L);
	    RemoteCall call = ref.newCall(this, operations, 58, interfaceHash);
	    ref.invoke(call);
	    String string;
	    try {
		ObjectInput objectinput = call.getInputStream();
		string = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return string;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards one String to operation 59 and returns the String reply. The conversion happens on
     * the server.
     */
    public String makeAbsolutePath(String string) throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (String) ref.invoke(this, $method_makeAbsolutePath_59,
					   new Object[] { string },
					   -1427529726160393472L);
	    RemoteCall call = ref.newCall(this, operations, 59, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    String path;
	    try {
		ObjectInput objectinput = call.getInputStream();
		path = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return path;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String and an Identifier to operation 60 and returns the Identifier the server
     * sends back, a new object rather than the one passed in.
     */
    public Identifier newFile(String string, Identifier identifier)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (Identifier)
			   ref.invoke(this, $method_newFile_60,
				      new Object[] { string, identifier },
				      -5668214729064388059L);
	    RemoteCall call = ref.newCall(this, operations, 60, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		objectoutput.writeObject(identifier);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    Identifier created;
	    try {
		ObjectInput objectinput = call.getInputStream();
		created = (Identifier) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return created;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards an Identifier and then a String to operation 61 and returns an RmiWorkspace. The
     * Identifier comes first here, the reverse of newFile and openFile, and the writes below keep
     * that order.
     */
    public RmiWorkspace newWorkspace(Identifier identifier, String string)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (RmiWorkspace)
			   ref.invoke(this, $method_newWorkspace_61,
				      new Object[] { identifier, string },
				      123821101761691866L);
	    RemoteCall call = ref.newCall(this, operations, 61, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(identifier);
		objectoutput.writeObject(string);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    RmiWorkspace rmiworkspace;
	    try {
		ObjectInput objectinput = call.getInputStream();
		rmiworkspace = (RmiWorkspace) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return rmiworkspace;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String and an Identifier to operation 62 and returns an Identifier. It is one of
     * two openFile overloads; this one is matched by the Identifier second parameter.
     */
    public Identifier openFile(String string, Identifier identifier)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (Identifier)
			   ref.invoke(this, $method_openFile_62,
				      new Object[] { string, identifier },
				      -5558650362786078353L);
	    RemoteCall call = ref.newCall(this, operations, 62, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		objectoutput.writeObject(identifier);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    Identifier opened;
	    try {
		ObjectInput objectinput = call.getInputStream();
		opened = (Identifier) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return opened;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards two Strings to operation 63 and returns an Identifier. It is the openFile overload
     * with a String as its second parameter, kept apart from operation 62 by its own index and
     * hash.
     */
    public Identifier openFile(String string, String second)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (Identifier)
			   ref.invoke(this, $method_openFile_63,
				      new Object[] { string, second },
				      1404992004320575657L);
	    RemoteCall call = ref.newCall(this, operations, 63, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		objectoutput.writeObject(second);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    Identifier identifier;
	    try {
		ObjectInput objectinput = call.getInputStream();
		identifier = (Identifier) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return identifier;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards an Identifier and then a String to operation 64 and returns an RmiWorkspace, which
     * arrives as a stub if the server returns an exported remote object.
     */
    public RmiWorkspace openWorkspace(Identifier identifier, String string)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (RmiWorkspace)
			   ref.invoke(this, $method_openWorkspace_64,
				      new Object[] { identifier, string },
				      -7882299582454009205L);
	    RemoteCall call = ref.newCall(this, operations, 64, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(identifier);
		objectoutput.writeObject(string);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    RmiWorkspace rmiworkspace;
	    try {
		ObjectInput objectinput = call.getInputStream();
		rmiworkspace = (RmiWorkspace) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return",
					     classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return rmiworkspace;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards an RmiWkspCallBack to operation 65 with no result. It sends the argument the same
     * way as addCallBack at operation 0, but to a different remote method.
     */
    public void removeCallBack(RmiWkspCallBack rmiwkspcallback)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_removeCallBack_65,
			   new Object[] { rmiwkspcallback },
			   -7847862914170694438L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 65,
					      interfaceHash);
		try {
		    ObjectOutput objectoutput = call.getOutputStream();
		    objectoutput.writeObject(rmiwkspcallback);
		} catch (IOException ioexception) {
		    throw new MarshalException("error marshalling arguments",
					       ioexception);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String and an Identifier to operation 66 and returns a boolean. It is the
     * removeManager overload that takes an Identifier; the ManagerProxy overload at operation 67
     * returns nothing.
     */
    public boolean removeManager(String string, Identifier identifier)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (((Boolean)
			 ref.invoke(this, $method_removeManager_66,
				    new Object[] { string, identifier },
				    -5016847682726985849L)).booleanValue());
	    RemoteCall call = ref.newCall(this, operations, 66, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		objectoutput.writeObject(identifier);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		ObjectInput objectinput = call.getInputStream();
		bool = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String and a ManagerProxy to operation 67 with no result. This overload is void,
     * unlike the Identifier one at operation 66, so no reply value is read.
     */
    public void removeManager(String string, ManagerProxy managerproxy)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_removeManager_67,
			   new Object[] { string, managerproxy },
			   4491077346770999635L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 67,
					      interfaceHash);
		try {
		    ObjectOutput objectoutput = call.getOutputStream();
		    objectoutput.writeObject(string);
		    objectoutput.writeObject(managerproxy);
		} catch (IOException ioexception) {
		    throw new MarshalException("error marshalling arguments",
					       ioexception);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String and a MapIdentifier to operation 68 and returns the server's boolean;
     * addMap at operation 2 has the same argument layout.
     */
    public boolean removeMap(String string, MapIdentifier mapidentifier)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (((Boolean)
			 ref.invoke(this, $method_removeMap_68,
				    new Object[] { string, mapidentifier },
				    -6599565064976308148L)).booleanValue());
	    RemoteCall call = ref.newCall(this, operations, 68, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		objectoutput.writeObject(mapidentifier);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		ObjectInput objectinput = call.getInputStream();
		bool = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards one String to operation 69 with no result; addUser at operation 3 takes the same
     * argument but returns a boolean.
     */
    public void removeUser(String string) throws RemoteException {
	
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_removeUser_69,
			   new Object[] { string }, -1295514908828761734L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 69,
					      interfaceHash);
		try {
		    ObjectOutput objectoutput = call.getOutputStream();
		    objectoutput.writeObject(string);
		} catch (IOException ioexception) {
		    throw new MarshalException("error marshalling arguments",
					       ioexception);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards three Strings, an int and an Identifier to operation 70 and returns a boolean. For
     * renameManager("a", "b", "c", 5, id) the older path writes three objects, then the raw int 5,
     * then id; the newer path sends the int boxed as an Integer inside the argument array.
     */
    public boolean renameManager(String string, String second,
				 String third, int i, Identifier identifier)
	throws RemoteException {
	
	try {
	    // The argument array has to box the int, because ref.invoke takes Object values; the
	    // Method's int parameter type tells the server to unbox it.
	    if (useNewInvoke)
		return (((Boolean)
			 ref.invoke(this, $method_renameManager_70,
				    (new Object[]
				     { string, second, third,
				       new Integer(i), identifier }),
				    7755790186720188421L)).booleanValue());
	    RemoteCall call = ref.newCall(this, operations, 70, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		objectoutput.writeObject(second);
		objectoutput.writeObject(third);
		// writeInt sends a raw int that the server reads with readInt; writing it as an object
		// instead would break the layout the server expects.
		objectoutput.writeInt(i);
		objectoutput.writeObject(identifier);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		ObjectInput objectinput = call.getInputStream();
		bool = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards one String to operation 71 and returns nothing; completion is signalled only by the
     * call returning without an exception.
     */
    public void saveWorkspace(String string) throws RemoteException {
	
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_saveWorkspace_71,
			   new Object[] { string }, -1810560820106948039L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 71,
					      interfaceHash);
		try {
		    ObjectOutput objectoutput = call.getOutputStream();
		    objectoutput.writeObject(string);
		} catch (IOException ioexception) {
		    throw new MarshalException("error marshalling arguments",
					       ioexception);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String and a CoordinateInfo to operation 72 and returns the server's boolean;
     * getCoordSys at operation 19 reads the value back.
     */
    public boolean setCoordSys(String string,
			       CoordinateInfo coordinateinfo)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (((Boolean)
			 ref.invoke(this, $method_setCoordSys_72,
				    new Object[] { string, coordinateinfo },
				    8112774820591352658L)).booleanValue());
	    RemoteCall call = ref.newCall(this, operations, 72, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		objectoutput.writeObject(coordinateinfo);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		ObjectInput objectinput = call.getInputStream();
		bool = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards two Strings, string then description, to operation 73 with no result. Both are
     * Strings, so swapping the writes would swap the meanings on the server.
     */
    public void setDescription(String string, String description)
	throws RemoteException {
	
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setDescription_73,
			   new Object[] { string, description },
			   -6236409455649635751L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 73,
					      interfaceHash);
		try {
		    ObjectOutput objectoutput = call.getOutputStream();
		    objectoutput.writeObject(string);
		    objectoutput.writeObject(description);
		} catch (IOException ioexception) {
		    throw new MarshalException("error marshalling arguments",
					       ioexception);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards two Strings, string then error, to operation 74 with no result; getError at
     * operation 24 takes no argument.
     */
    public void setError(String string, String error)
	throws RemoteException {
	
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setError_74,
			   new Object[] { string, error },
			   -4476279683954915241L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 74,
					      interfaceHash);
		try {
		    ObjectOutput objectoutput = call.getOutputStream();
		    objectoutput.writeObject(string);
		    objectoutput.writeObject(error);
		} catch (IOException ioexception) {
		    throw new MarshalException("error marshalling arguments",
					       ioexception);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards one String to operation 75 with no result. Its Method is resolved on
     * W2RmiWorkspace, together with getExeFolder.
     */
    public void setExeFolder(String string) throws RemoteException {
	
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setExeFolder_75,
			   new Object[] { string }, 5533343253890276522L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 75,
					      interfaceHash);
		try {
		    ObjectOutput objectoutput = call.getOutputStream();
		    objectoutput.writeObject(string);
		} catch (IOException ioexception) {
		    throw new MarshalException("error marshalling arguments",
					       ioexception);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String and a WorldRect to operation 76 and returns the server's boolean. The
     * rectangle is serialized, so later changes to the caller's object are not seen by the server.
     */
    public boolean setExtents(String string, WorldRect worldrect)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (((Boolean)
			 ref.invoke(this, $method_setExtents_76,
				    new Object[] { string, worldrect },
				    -3429518947343375607L)).booleanValue());
	    RemoteCall call = ref.newCall(this, operations, 76, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		objectoutput.writeObject(worldrect);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		ObjectInput objectinput = call.getInputStream();
		bool = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String and a boolean to operation 77 and returns a boolean. The newer path boxes
     * the flag through the shared Boolean.TRUE and Boolean.FALSE constants; the older path writes
     * it raw with writeBoolean after the String.
     */
    public boolean setGrowToExtents(String string, boolean bool)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (((Boolean)
			 ref.invoke(this, $method_setGrowToExtents_77,
				    new Object[] {
					string, bool ? Boolean.TRUE : Boolean.FALSE
				    }, 1391994543251076450L)).booleanValue());
	    RemoteCall call = ref.newCall(this, operations, 77, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		// A raw boolean follows the String on the stream, matching the primitive boolean parameter
		// type in entry 77 of operations.
		objectoutput.writeBoolean(bool);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    boolean result;
	    try {
		ObjectInput objectinput = call.getInputStream();
		result = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards one String to operation 78 with no result.
     */
    public void setIconQualityInformation(String string)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setIconQualityInformation_78,
			   new Object[] { string }, -5564726589210513840L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 78,
					      interfaceHash);
		try {
		    ObjectOutput objectoutput = call.getOutputStream();
		    objectoutput.writeObject(string);
		} catch (IOException ioexception) {
		    throw new MarshalException("error marshalling arguments",
					       ioexception);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String and an Identifier to operation 79 with no result; the Identifier is sent
     * as a serialized copy.
     */
    public void setIdentifier(String string,
			      Identifier identifier)
	throws RemoteException {
	
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setIdentifier_79,
			   new Object[] { string, identifier },
			   4007852225473318935L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 79,
					      interfaceHash);
		try {
		    ObjectOutput objectoutput = call.getOutputStream();
		    objectoutput.writeObject(string);
		    objectoutput.writeObject(identifier);
		} catch (IOException ioexception) {
		    throw new MarshalException("error marshalling arguments",
					       ioexception);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String and a List to operation 80 and returns a boolean. The List and its
     * elements must be serializable, or writeObject fails with an IOException that becomes
     * MarshalException.
     */
    public boolean setManagerOrder(String string, List list)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (((Boolean)
			 ref.invoke(this, $method_setManagerOrder_80,
				    new Object[] { string, list },
				    8933034069257089264L)).booleanValue());
	    RemoteCall call = ref.newCall(this, operations, 80, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		objectoutput.writeObject(list);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		ObjectInput objectinput = call.getInputStream();
		bool = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String and a ManagerProxyList to operation 81 with no result; getManagers at
     * operation 35 is the matching getter.
     */
    public void setManagers(String string,
			    ManagerProxyList managerproxylist)
	throws RemoteException {
	
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setManagers_81,
			   new Object[] { string, managerproxylist },
			   8174136275517473547L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 81,
					      interfaceHash);
		try {
		    ObjectOutput objectoutput = call.getOutputStream();
		    objectoutput.writeObject(string);
		    objectoutput.writeObject(managerproxylist);
		} catch (IOException ioexception) {
		    throw new MarshalException("error marshalling arguments",
					       ioexception);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String, an Identifier and a long to operation 82 and returns a boolean. For
     * setManagersModifiedTime("k", id, 1000L) the older path writes "k", id and then the raw long
     * 1000; the newer path boxes it as a Long.
     */
    public boolean setManagersModifiedTime(String string,
					   Identifier identifier, long l)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (((Boolean)
			 ref.invoke(this, $method_setManagersModifiedTime_82,
				    (new Object[]
				     { string, identifier, new Long(l) }),
				    1020730287094727975L)).booleanValue());
	    RemoteCall call = ref.newCall(this, operations, 82, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		objectoutput.writeObject(identifier);
		// writeLong sends eight raw bytes that the server reads with readLong, matching the
		// primitive long in entry 82 of operations.
		objectoutput.writeLong(l);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		ObjectInput objectinput = call.getInputStream();
		bool = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards a String and a Vector to operation 83 and returns the server's boolean. The whole
     * Vector is serialized, so every element must be serializable for the write to succeed.
     */
    public boolean setMaps(String string, Vector vector)
	throws RemoteException {
	
	try {
	    if (useNewInvoke)
		return (((Boolean)
			 ref.invoke(this, $method_setMaps_83,
				    new Object[] { string, vector },
				    7108126223464768290L)).booleanValue());
	    RemoteCall call = ref.newCall(this, operations, 83, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject(string);
		objectoutput.writeObject(vector);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments",
					   ioexception);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		ObjectInput objectinput = call.getInputStream();
		bool = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return",
					     ioexception);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    /**
     * Forwards one String to operation 84, the last entry in operations, with no result.
     */
    public void setStreamAlignmentUnits(String string)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setStreamAlignmentUnits_84,
			   new Object[] { string }, 2993111318161028957L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 84,
					      interfaceHash);
		try {
		    ObjectOutput objectoutput = call.getOutputStream();
		    objectoutput.writeObject(string);
		} catch (IOException ioexception) {
		    throw new MarshalException("error marshalling arguments",
					       ioexception);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }

    static {
	// Runs once when the class is initialized. It probes for the four-argument RemoteRef.invoke
	// and, if that exists, resolves the reflected Method for every remote operation in the same
	// order as the operations table. Any failed lookup leaves the stub on the older path.
	try {
	    // The Class for RemoteRef, used only to ask whether it declares the newer invoke.
	    Class remoteRefClass = ((class$java$rmi$server$RemoteRef == null)
				    ? (class$java$rmi$server$RemoteRef
				       = class$("java.rmi.server.RemoteRef"))
				    : class$java$rmi$server$RemoteRef);
	    // Parameter list of the probed method: Remote, Method, Object[] and a primitive long hash.
	    Class[] invokeParams = new Class[4];
	    Class invokeParam0
		= (class$java$rmi$Remote == null
		   ? (class$java$rmi$Remote
		      = class$("java.rmi.Remote"))
		   : class$java$rmi$Remote);
	    invokeParams[0] = invokeParam0;
	    Class invokeParam1
		= (class$java$lang$reflect$Method == null
		   ? (class$java$lang$reflect$Method
		      = class$("java.lang.reflect.Method"))
		   : class$java$lang$reflect$Method);
	    invokeParams[1] = invokeParam1;
	    Class invokeParam2
		= (array$Ljava$lang$Object == null
		   ? (array$Ljava$lang$Object
		      = class$("[Ljava.lang.Object;"))
		   : array$Ljava$lang$Object);
	    invokeParams[2] = invokeParam2;
	    // Long.TYPE is the primitive long; the boxed Long class would not match the parameter, and
	    // the probe would then always fail.
	    Class invokeParam3 = Long.TYPE;
	    invokeParams[3] = invokeParam3;
	    // The returned Method is thrown away; only whether getMethod throws matters. If it throws
	    // NoSuchMethodException, control jumps to the handler at the end and none of the Method
	    // fields are filled.
	    remoteRefClass.getMethod("invoke", invokeParams);
	    // Set before the per-method lookups, so it stays true only if every one of them below
	    // succeeds; a failure in any one resets it in the handler.
	    useNewInvoke = true;
	    // Each lookup follows the same pattern: fetch the declaring interface, build the parameter
	    // types in declared order, then call getMethod. This one resolves
	    // addCallBack(RmiWkspCallBack) on RmiWorkspace for operation 0.
	    Class addCallBackOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] addCallBackParams = new Class[1];
	    Class addCallBackParam0;
	    if (class$hec$rmi$csinterface$RmiWkspCallBack == null)
		addCallBackParam0 = (class$hec$rmi$csinterface$RmiWkspCallBack
		    = class$("hec.rmi.csinterface.RmiWkspCallBack"));
	    else 
		addCallBackParam0 = class$hec$rmi$csinterface$RmiWkspCallBack;
	    addCallBackParams[0] = addCallBackParam0;
	    // The parameter types must match the interface declaration exactly; otherwise getMethod
	    // throws and the whole stub drops to the older path.
	    $method_addCallBack_0
		= addCallBackOwner.getMethod("addCallBack", addCallBackParams);
	    // Resolves addManager(String, ManagerProxy) on RmiWorkspace for operation 1.
	    Class addManagerOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] addManagerParams = new Class[2];
	    Class addManagerParam0;
	    if (class$java$lang$String == null)
		addManagerParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		addManagerParam0 = class$java$lang$String;
	    addManagerParams[0] = addManagerParam0;
	    Class addManagerParam1;
	    if (class$hec$model$ManagerProxy == null)
		addManagerParam1 = (class$hec$model$ManagerProxy
		    = class$("hec.model.ManagerProxy"));
	    else 
		addManagerParam1 = class$hec$model$ManagerProxy;
	    addManagerParams[1] = addManagerParam1;
	    $method_addManager_1
		= addManagerOwner.getMethod("addManager", addManagerParams);
	    // Resolves addMap(String, MapIdentifier) for operation 2.
	    Class addMapOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] addMapParams = new Class[2];
	    Class addMapParam0;
	    if (class$java$lang$String == null)
		addMapParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		addMapParam0 = class$java$lang$String;
	    addMapParams[0] = addMapParam0;
	    Class addMapParam1;
	    if (class$hec$map$MapIdentifier == null)
		addMapParam1 = (class$hec$map$MapIdentifier
		    = class$("hec.map.MapIdentifier"));
	    else 
		addMapParam1 = class$hec$map$MapIdentifier;
	    addMapParams[1] = addMapParam1;
	    $method_addMap_2
		= addMapOwner.getMethod("addMap", addMapParams);
	    // Resolves addUser(String) for operation 3.
	    Class addUserOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] addUserParams = new Class[1];
	    Class addUserParam0;
	    if (class$java$lang$String == null)
		addUserParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		addUserParam0 = class$java$lang$String;
	    addUserParams[0] = addUserParam0;
	    $method_addUser_3
		= addUserOwner.getMethod("addUser", addUserParams);
	    // Resolves addWkspCallBack with java.io.Serializable as its declared parameter type, for
	    // operation 4.
	    Class addWkspCallBackOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] addWkspCallBackParams = new Class[1];
	    Class addWkspCallBackParam0;
	    if (class$java$io$Serializable == null)
		addWkspCallBackParam0 = (class$java$io$Serializable
		    = class$("java.io.Serializable"));
	    else 
		addWkspCallBackParam0 = class$java$io$Serializable;
	    addWkspCallBackParams[0] = addWkspCallBackParam0;
	    $method_addWkspCallBack_4
		= addWkspCallBackOwner.getMethod("addWkspCallBack", addWkspCallBackParams);
	    // Resolves addWorkspaceMapping(String, String) for operation 5; both slots reuse the
	    // cached String class.
	    Class addWorkspaceMappingOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] addWorkspaceMappingParams = new Class[2];
	    Class addWorkspaceMappingParam0;
	    if (class$java$lang$String == null)
		addWorkspaceMappingParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		addWorkspaceMappingParam0 = class$java$lang$String;
	    addWorkspaceMappingParams[0] = addWorkspaceMappingParam0;
	    Class addWorkspaceMappingParam1;
	    if (class$java$lang$String == null)
		addWorkspaceMappingParam1 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		addWorkspaceMappingParam1 = class$java$lang$String;
	    addWorkspaceMappingParams[1] = addWorkspaceMappingParam1;
	    $method_addWorkspaceMapping_5
		= addWorkspaceMappingOwner.getMethod("addWorkspaceMapping", addWorkspaceMappingParams);
	    // Resolves changeName(String, String) for operation 6.
	    Class changeNameOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] changeNameParams = new Class[2];
	    Class changeNameParam0;
	    if (class$java$lang$String == null)
		changeNameParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		changeNameParam0 = class$java$lang$String;
	    changeNameParams[0] = changeNameParam0;
	    Class changeNameParam1;
	    if (class$java$lang$String == null)
		changeNameParam1 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		changeNameParam1 = class$java$lang$String;
	    changeNameParams[1] = changeNameParam1;
	    $method_changeName_6
		= changeNameOwner.getMethod("changeName", changeNameParams);
	    // Resolves checkUser(String) for operation 7.
	    Class checkUserOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] checkUserParams = new Class[1];
	    Class checkUserParam0;
	    if (class$java$lang$String == null)
		checkUserParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		checkUserParam0 = class$java$lang$String;
	    checkUserParams[0] = checkUserParam0;
	    $method_checkUser_7
		= checkUserOwner.getMethod("checkUser", checkUserParams);
	    // Resolves closeWorkspace(String) for operation 8.
	    Class closeWorkspaceOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] closeWorkspaceParams = new Class[1];
	    Class closeWorkspaceParam0;
	    if (class$java$lang$String == null)
		closeWorkspaceParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		closeWorkspaceParam0 = class$java$lang$String;
	    closeWorkspaceParams[0] = closeWorkspaceParam0;
	    $method_closeWorkspace_8
		= closeWorkspaceOwner.getMethod("closeWorkspace", closeWorkspaceParams);
	    // computeAlternative is resolved on ComputableRmiWorkspace rather than on RmiWorkspace,
	    // and the Method found there is what the newer path sends for operation 9.
	    Class computeAlternativeOwner
		= (class$hec$rmi$csinterface$ComputableRmiWorkspace == null
		   ? (class$hec$rmi$csinterface$ComputableRmiWorkspace
		      = class$("hec.rmi.csinterface.ComputableRmiWorkspace"))
		   : class$hec$rmi$csinterface$ComputableRmiWorkspace);
	    Class[] computeAlternativeParams = new Class[1];
	    Class computeAlternativeParam0;
	    if (class$hec$model$ComputeInfo == null)
		computeAlternativeParam0 = (class$hec$model$ComputeInfo
		    = class$("hec.model.ComputeInfo"));
	    else 
		computeAlternativeParam0 = class$hec$model$ComputeInfo;
	    computeAlternativeParams[0] = computeAlternativeParam0;
	    $method_computeAlternative_9
		= computeAlternativeOwner.getMethod("computeAlternative", computeAlternativeParams);
	    // Resolves copyFile(String, Identifier, Identifier) for operation 10; both Identifier
	    // slots use the same cached Class.
	    Class copyFileOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] copyFileParams = new Class[3];
	    Class copyFileParam0;
	    if (class$java$lang$String == null)
		copyFileParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		copyFileParam0 = class$java$lang$String;
	    copyFileParams[0] = copyFileParam0;
	    Class copyFileParam1;
	    if (class$hec$io$Identifier == null)
		copyFileParam1 = (class$hec$io$Identifier
		    = class$("hec.io.Identifier"));
	    else 
		copyFileParam1 = class$hec$io$Identifier;
	    copyFileParams[1] = copyFileParam1;
	    Class copyFileParam2;
	    if (class$hec$io$Identifier == null)
		copyFileParam2 = (class$hec$io$Identifier
		    = class$("hec.io.Identifier"));
	    else 
		copyFileParam2 = class$hec$io$Identifier;
	    copyFileParams[2] = copyFileParam2;
	    $method_copyFile_10
		= copyFileOwner.getMethod("copyFile", copyFileParams);
	    // Resolves the five-parameter copyModelAltTo for operation 11, with the AltItem in the
	    // fourth slot to match the declaration.
	    Class copyModelAltToOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] copyModelAltToParams = new Class[5];
	    Class copyModelAltToParam0;
	    if (class$java$lang$String == null)
		copyModelAltToParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		copyModelAltToParam0 = class$java$lang$String;
	    copyModelAltToParams[0] = copyModelAltToParam0;
	    Class copyModelAltToParam1;
	    if (class$java$lang$String == null)
		copyModelAltToParam1 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		copyModelAltToParam1 = class$java$lang$String;
	    copyModelAltToParams[1] = copyModelAltToParam1;
	    Class copyModelAltToParam2;
	    if (class$java$lang$String == null)
		copyModelAltToParam2 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		copyModelAltToParam2 = class$java$lang$String;
	    copyModelAltToParams[2] = copyModelAltToParam2;
	    Class copyModelAltToParam3;
	    if (class$hec$model$AltItem == null)
		copyModelAltToParam3 = (class$hec$model$AltItem
		    = class$("hec.model.AltItem"));
	    else 
		copyModelAltToParam3 = class$hec$model$AltItem;
	    copyModelAltToParams[3] = copyModelAltToParam3;
	    Class copyModelAltToParam4;
	    if (class$java$lang$String == null)
		copyModelAltToParam4 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		copyModelAltToParam4 = class$java$lang$String;
	    copyModelAltToParams[4] = copyModelAltToParam4;
	    $method_copyModelAltTo_11
		= copyModelAltToOwner.getMethod("copyModelAltTo", copyModelAltToParams);
	    Class createDataListContainerOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // createDataListContainer takes no parameters; getMethod treats the null parameter array
	    // as an empty list.
	    $method_createDataListContainer_12
		= createDataListContainerOwner.getMethod("createDataListContainer", null);
	    Class createWkspHandleOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves the no-argument createWkspHandle for operation 13.
	    $method_createWkspHandle_13
		= createWkspHandleOwner.getMethod("createWkspHandle", null);
	    // Resolves deleteFile(String, Identifier) for operation 14.
	    Class deleteFileOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] deleteFileParams = new Class[2];
	    Class deleteFileParam0;
	    if (class$java$lang$String == null)
		deleteFileParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		deleteFileParam0 = class$java$lang$String;
	    deleteFileParams[0] = deleteFileParam0;
	    Class deleteFileParam1;
	    if (class$hec$io$Identifier == null)
		deleteFileParam1 = (class$hec$io$Identifier
		    = class$("hec.io.Identifier"));
	    else 
		deleteFileParam1 = class$hec$io$Identifier;
	    deleteFileParams[1] = deleteFileParam1;
	    $method_deleteFile_14
		= deleteFileOwner.getMethod("deleteFile", deleteFileParams);
	    // editDssOutFile is looked up on W2RmiWorkspace, with W2Model, String and ComputeInfo
	    // parameters, for operation 15.
	    Class editDssOutFileOwner
		= (class$hec$rss$plugins$w2$W2RmiWorkspace == null
		   ? (class$hec$rss$plugins$w2$W2RmiWorkspace
		      = class$("hec.rss.plugins.w2.W2RmiWorkspace"))
		   : class$hec$rss$plugins$w2$W2RmiWorkspace);
	    Class[] editDssOutFileParams = new Class[3];
	    Class editDssOutFileParam0;
	    if (class$hec$rss$plugins$w2$model$W2Model == null)
		editDssOutFileParam0 = (class$hec$rss$plugins$w2$model$W2Model
		    = class$("hec.rss.plugins.w2.model.W2Model"));
	    else 
		editDssOutFileParam0 = class$hec$rss$plugins$w2$model$W2Model;
	    editDssOutFileParams[0] = editDssOutFileParam0;
	    Class editDssOutFileParam1;
	    if (class$java$lang$String == null)
		editDssOutFileParam1 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		editDssOutFileParam1 = class$java$lang$String;
	    editDssOutFileParams[1] = editDssOutFileParam1;
	    Class editDssOutFileParam2;
	    if (class$hec$model$ComputeInfo == null)
		editDssOutFileParam2 = (class$hec$model$ComputeInfo
		    = class$("hec.model.ComputeInfo"));
	    else 
		editDssOutFileParam2 = class$hec$model$ComputeInfo;
	    editDssOutFileParams[2] = editDssOutFileParam2;
	    $method_editDssOutFile_15
		= editDssOutFileOwner.getMethod("editDssOutFile", editDssOutFileParams);
	    // Resolves exec(String) for operation 16.
	    Class execOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] execParams = new Class[1];
	    Class execParam0;
	    if (class$java$lang$String == null)
		execParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		execParam0 = class$java$lang$String;
	    execParams[0] = execParam0;
	    $method_exec_16
		= execOwner.getMethod("exec", execParams);
	    // Resolves export(WkspExportOptions) for operation 17.
	    Class exportOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] exportParams = new Class[1];
	    Class exportParam0;
	    if (class$hec$model$WkspExportOptions == null)
		exportParam0 = (class$hec$model$WkspExportOptions
		    = class$("hec.model.WkspExportOptions"));
	    else 
		exportParam0 = class$hec$model$WkspExportOptions;
	    exportParams[0] = exportParam0;
	    $method_export_17
		= exportOwner.getMethod("export", exportParams);
	    // Resolves getChildWorkspace(String) for operation 18.
	    Class getChildWorkspaceOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] getChildWorkspaceParams = new Class[1];
	    Class getChildWorkspaceParam0;
	    if (class$java$lang$String == null)
		getChildWorkspaceParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		getChildWorkspaceParam0 = class$java$lang$String;
	    getChildWorkspaceParams[0] = getChildWorkspaceParam0;
	    $method_getChildWorkspace_18
		= getChildWorkspaceOwner.getMethod("getChildWorkspace", getChildWorkspaceParams);
	    Class getCoordSysOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves the no-argument getCoordSys for operation 19.
	    $method_getCoordSys_19
		= getCoordSysOwner.getMethod("getCoordSys", null);
	    Class getCurrentTimeOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getCurrentTime for operation 20.
	    $method_getCurrentTime_20
		= getCurrentTimeOwner.getMethod("getCurrentTime", null);
	    Class getDSSFileManagerOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getDSSFileManager for operation 21.
	    $method_getDSSFileManager_21
		= getDSSFileManagerOwner.getMethod("getDSSFileManager", null);
	    Class getDataListOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getDataList for operation 22.
	    $method_getDataList_22 = getDataListOwner.getMethod("getDataList", null);
	    Class getDescriptionOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getDescription for operation 23.
	    $method_getDescription_23
		= getDescriptionOwner.getMethod("getDescription", null);
	    Class getErrorOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getError for operation 24.
	    $method_getError_24 = getErrorOwner.getMethod("getError", null);
	    // getExeFolder is taken from W2RmiWorkspace, the interface this stub adds to the base
	    // workspace, for operation 25.
	    Class getExeFolderOwner
		= (class$hec$rss$plugins$w2$W2RmiWorkspace == null
		   ? (class$hec$rss$plugins$w2$W2RmiWorkspace
		      = class$("hec.rss.plugins.w2.W2RmiWorkspace"))
		   : class$hec$rss$plugins$w2$W2RmiWorkspace);
	    $method_getExeFolder_25
		= getExeFolderOwner.getMethod("getExeFolder", null);
	    Class getExtentsOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getExtents for operation 26.
	    $method_getExtents_26 = getExtentsOwner.getMethod("getExtents", null);
	    Class getFileManagerOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getFileManager for operation 27.
	    $method_getFileManager_27
		= getFileManagerOwner.getMethod("getFileManager", null);
	    Class getGmtOffsetOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getGmtOffset for operation 28.
	    $method_getGmtOffset_28 = getGmtOffsetOwner.getMethod("getGmtOffset", null);
	    Class getGrowToExtentsOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getGrowToExtents for operation 29.
	    $method_getGrowToExtents_29
		= getGrowToExtentsOwner.getMethod("getGrowToExtents", null);
	    Class getIconQualityInformationOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getIconQualityInformation for operation 30.
	    $method_getIconQualityInformation_30
		= getIconQualityInformationOwner.getMethod("getIconQualityInformation", null);
	    Class getIdentifierOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getIdentifier for operation 31.
	    $method_getIdentifier_31
		= getIdentifierOwner.getMethod("getIdentifier", null);
	    Class getLockedByOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getLockedBy for operation 32.
	    $method_getLockedBy_32 = getLockedByOwner.getMethod("getLockedBy", null);
	    // Resolves getManager(String, Identifier) for operation 33.
	    Class getManagerOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] getManagerParams = new Class[2];
	    Class getManagerParam0;
	    if (class$java$lang$String == null)
		getManagerParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		getManagerParam0 = class$java$lang$String;
	    getManagerParams[0] = getManagerParam0;
	    Class getManagerParam1;
	    if (class$hec$io$Identifier == null)
		getManagerParam1 = (class$hec$io$Identifier
		    = class$("hec.io.Identifier"));
	    else 
		getManagerParam1 = class$hec$io$Identifier;
	    getManagerParams[1] = getManagerParam1;
	    $method_getManager_33
		= getManagerOwner.getMethod("getManager", getManagerParams);
	    Class getManagerOrderOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getManagerOrder for operation 34.
	    $method_getManagerOrder_34
		= getManagerOrderOwner.getMethod("getManagerOrder", null);
	    Class getManagersOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getManagers for operation 35.
	    $method_getManagers_35
		= getManagersOwner.getMethod("getManagers", null);
	    // Resolves getManagersModifiedTime with a single Identifier parameter, for operation 36.
	    Class getManagersModifiedTimeOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] getManagersModifiedTimeParams = new Class[1];
	    Class getManagersModifiedTimeParam0;
	    if (class$hec$io$Identifier == null)
		getManagersModifiedTimeParam0 = (class$hec$io$Identifier
		    = class$("hec.io.Identifier"));
	    else 
		getManagersModifiedTimeParam0 = class$hec$io$Identifier;
	    getManagersModifiedTimeParams[0] = getManagersModifiedTimeParam0;
	    $method_getManagersModifiedTime_36
		= getManagersModifiedTimeOwner.getMethod("getManagersModifiedTime",
					   getManagersModifiedTimeParams);
	    Class getMapsOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getMaps for operation 37.
	    $method_getMaps_37 = getMapsOwner.getMethod("getMaps", null);
	    // Resolves getModelInputPathnames(String) for operation 38.
	    Class getModelInputPathnamesOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] getModelInputPathnamesParams = new Class[1];
	    Class getModelInputPathnamesParam0;
	    if (class$java$lang$String == null)
		getModelInputPathnamesParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		getModelInputPathnamesParam0 = class$java$lang$String;
	    getModelInputPathnamesParams[0] = getModelInputPathnamesParam0;
	    $method_getModelInputPathnames_38
		= getModelInputPathnamesOwner.getMethod("getModelInputPathnames",
					   getModelInputPathnamesParams);
	    Class getNameOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getName for operation 39.
	    $method_getName_39 = getNameOwner.getMethod("getName", null);
	    Class getNextManagerIndexOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getNextManagerIndex for operation 40.
	    $method_getNextManagerIndex_40
		= getNextManagerIndexOwner.getMethod("getNextManagerIndex", null);
	    Class getOpenChildWorkspacesOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getOpenChildWorkspaces for operation 41.
	    $method_getOpenChildWorkspaces_41
		= getOpenChildWorkspacesOwner.getMethod("getOpenChildWorkspaces", null);
	    Class getParentTitleNameOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getParentTitleName for operation 42.
	    $method_getParentTitleName_42
		= getParentTitleNameOwner.getMethod("getParentTitleName", null);
	    // Resolves getProperty(String) for operation 43.
	    Class getPropertyOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] getPropertyParams = new Class[1];
	    Class getPropertyParam0;
	    if (class$java$lang$String == null)
		getPropertyParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		getPropertyParam0 = class$java$lang$String;
	    getPropertyParams[0] = getPropertyParam0;
	    $method_getProperty_43
		= getPropertyOwner.getMethod("getProperty", getPropertyParams);
	    // Resolves getRelativePath(String) for operation 44.
	    Class getRelativePathOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] getRelativePathParams = new Class[1];
	    Class getRelativePathParam0;
	    if (class$java$lang$String == null)
		getRelativePathParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		getRelativePathParam0 = class$java$lang$String;
	    getRelativePathParams[0] = getRelativePathParam0;
	    $method_getRelativePath_44
		= getRelativePathOwner.getMethod("getRelativePath", getRelativePathParams);
	    // Resolves getRemoteFileIDList with three String parameters, for operation 45.
	    Class getRemoteFileIDListOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] getRemoteFileIDListParams = new Class[3];
	    Class getRemoteFileIDListParam0;
	    if (class$java$lang$String == null)
		getRemoteFileIDListParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		getRemoteFileIDListParam0 = class$java$lang$String;
	    getRemoteFileIDListParams[0] = getRemoteFileIDListParam0;
	    Class getRemoteFileIDListParam1;
	    if (class$java$lang$String == null)
		getRemoteFileIDListParam1 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		getRemoteFileIDListParam1 = class$java$lang$String;
	    getRemoteFileIDListParams[1] = getRemoteFileIDListParam1;
	    Class getRemoteFileIDListParam2;
	    if (class$java$lang$String == null)
		getRemoteFileIDListParam2 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		getRemoteFileIDListParam2 = class$java$lang$String;
	    getRemoteFileIDListParams[2] = getRemoteFileIDListParam2;
	    $method_getRemoteFileIDList_45
		= getRemoteFileIDListOwner.getMethod("getRemoteFileIDList", getRemoteFileIDListParams);
	    Class getStreamAlignmentUnitsOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getStreamAlignmentUnits for operation 46.
	    $method_getStreamAlignmentUnits_46
		= getStreamAlignmentUnitsOwner.getMethod("getStreamAlignmentUnits", null);
	    Class getTimeZoneOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getTimeZone for operation 47.
	    $method_getTimeZone_47
		= getTimeZoneOwner.getMethod("getTimeZone", null);
	    Class getTitleNameOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getTitleName for operation 48.
	    $method_getTitleName_48 = getTitleNameOwner.getMethod("getTitleName", null);
	    Class getUnitSystemOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getUnitSystem for operation 49.
	    $method_getUnitSystem_49 = getUnitSystemOwner.getMethod("getUnitSystem", null);
	    Class getUrlOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getUrl for operation 50.
	    $method_getUrl_50 = getUrlOwner.getMethod("getUrl", null);
	    Class getUsersOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getUsers for operation 51.
	    $method_getUsers_51 = getUsersOwner.getMethod("getUsers", null);
	    Class getWorkspaceFileOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getWorkspaceFile for operation 52.
	    $method_getWorkspaceFile_52
		= getWorkspaceFileOwner.getMethod("getWorkspaceFile", null);
	    Class getWorkspacePathOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getWorkspacePath for operation 53.
	    $method_getWorkspacePath_53
		= getWorkspacePathOwner.getMethod("getWorkspacePath", null);
	    Class getWorkspaceTypeOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves getWorkspaceType for operation 54.
	    $method_getWorkspaceType_54
		= getWorkspaceTypeOwner.getMethod("getWorkspaceType", null);
	    // Resolves isFullPath(String) for operation 55.
	    Class isFullPathOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] isFullPathParams = new Class[1];
	    Class isFullPathParam0;
	    if (class$java$lang$String == null)
		isFullPathParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		isFullPathParam0 = class$java$lang$String;
	    isFullPathParams[0] = isFullPathParam0;
	    $method_isFullPath_55
		= isFullPathOwner.getMethod("isFullPath", isFullPathParams);
	    // The two list overloads differ only in parameter count: this one takes one String and is
	    // stored for operation 56.
	    Class list1Owner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] list1Params = new Class[1];
	    Class list1Param0;
	    if (class$java$lang$String == null)
		list1Param0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		list1Param0 = class$java$lang$String;
	    list1Params[0] = list1Param0;
	    $method_list_56 = list1Owner.getMethod("list", list1Params);
	    // The second list overload takes two Strings and is stored for operation 57.
	    Class list2Owner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] list2Params = new Class[2];
	    Class list2Param0;
	    if (class$java$lang$String == null)
		list2Param0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		list2Param0 = class$java$lang$String;
	    list2Params[0] = list2Param0;
	    Class list2Param1;
	    if (class$java$lang$String == null)
		list2Param1 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		list2Param1 = class$java$lang$String;
	    list2Params[1] = list2Param1;
	    $method_list_57
		= list2Owner.getMethod("list", list2Params);
	    Class lnSeparatorOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    // Resolves lnSeparator for operation 58.
	    $method_lnSeparator_58
		= lnSeparatorOwner.getMethod("lnSeparator", null);
	    // Resolves makeAbsolutePath(String) for operation 59.
	    Class makeAbsolutePathOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] makeAbsolutePathParams = new Class[1];
	    Class makeAbsolutePathParam0;
	    if (class$java$lang$String == null)
		makeAbsolutePathParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		makeAbsolutePathParam0 = class$java$lang$String;
	    makeAbsolutePathParams[0] = makeAbsolutePathParam0;
	    $method_makeAbsolutePath_59
		= makeAbsolutePathOwner.getMethod("makeAbsolutePath", makeAbsolutePathParams);
	    // Resolves newFile(String, Identifier) for operation 60.
	    Class newFileOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] newFileParams = new Class[2];
	    Class newFileParam0;
	    if (class$java$lang$String == null)
		newFileParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		newFileParam0 = class$java$lang$String;
	    newFileParams[0] = newFileParam0;
	    Class newFileParam1;
	    if (class$hec$io$Identifier == null)
		newFileParam1 = (class$hec$io$Identifier
		    = class$("hec.io.Identifier"));
	    else 
		newFileParam1 = class$hec$io$Identifier;
	    newFileParams[1] = newFileParam1;
	    $method_newFile_60
		= newFileOwner.getMethod("newFile", newFileParams);
	    // Resolves newWorkspace with the Identifier first and the String second, for operation 61.
	    Class newWorkspaceOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] newWorkspaceParams = new Class[2];
	    Class newWorkspaceParam0;
	    if (class$hec$io$Identifier == null)
		newWorkspaceParam0 = (class$hec$io$Identifier
		    = class$("hec.io.Identifier"));
	    else 
		newWorkspaceParam0 = class$hec$io$Identifier;
	    newWorkspaceParams[0] = newWorkspaceParam0;
	    Class newWorkspaceParam1;
	    if (class$java$lang$String == null)
		newWorkspaceParam1 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		newWorkspaceParam1 = class$java$lang$String;
	    newWorkspaceParams[1] = newWorkspaceParam1;
	    $method_newWorkspace_61
		= newWorkspaceOwner.getMethod("newWorkspace", newWorkspaceParams);
	    // First openFile overload, (String, Identifier), stored for operation 62.
	    Class openFile1Owner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] openFile1Params = new Class[2];
	    Class openFile1Param0;
	    if (class$java$lang$String == null)
		openFile1Param0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		openFile1Param0 = class$java$lang$String;
	    openFile1Params[0] = openFile1Param0;
	    Class openFile1Param1;
	    if (class$hec$io$Identifier == null)
		openFile1Param1 = (class$hec$io$Identifier
		    = class$("hec.io.Identifier"));
	    else 
		openFile1Param1 = class$hec$io$Identifier;
	    openFile1Params[1] = openFile1Param1;
	    $method_openFile_62 = openFile1Owner.getMethod("openFile", openFile1Params);
	    // Second openFile overload, (String, String), stored for operation 63; only the second
	    // parameter type separates it from the first.
	    Class openFile2Owner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] openFile2Params = new Class[2];
	    Class openFile2Param0;
	    if (class$java$lang$String == null)
		openFile2Param0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		openFile2Param0 = class$java$lang$String;
	    openFile2Params[0] = openFile2Param0;
	    Class openFile2Param1;
	    if (class$java$lang$String == null)
		openFile2Param1 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		openFile2Param1 = class$java$lang$String;
	    openFile2Params[1] = openFile2Param1;
	    $method_openFile_63
		= openFile2Owner.getMethod("openFile", openFile2Params);
	    // Resolves openWorkspace(Identifier, String) for operation 64.
	    Class openWorkspaceOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] openWorkspaceParams = new Class[2];
	    Class openWorkspaceParam0;
	    if (class$hec$io$Identifier == null)
		openWorkspaceParam0 = (class$hec$io$Identifier
		    = class$("hec.io.Identifier"));
	    else 
		openWorkspaceParam0 = class$hec$io$Identifier;
	    openWorkspaceParams[0] = openWorkspaceParam0;
	    Class openWorkspaceParam1;
	    if (class$java$lang$String == null)
		openWorkspaceParam1 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		openWorkspaceParam1 = class$java$lang$String;
	    openWorkspaceParams[1] = openWorkspaceParam1;
	    $method_openWorkspace_64
		= openWorkspaceOwner.getMethod("openWorkspace", openWorkspaceParams);
	    // Resolves removeCallBack(RmiWkspCallBack) for operation 65.
	    Class removeCallBackOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] removeCallBackParams = new Class[1];
	    Class removeCallBackParam0;
	    if (class$hec$rmi$csinterface$RmiWkspCallBack == null)
		removeCallBackParam0 = (class$hec$rmi$csinterface$RmiWkspCallBack
		    = class$("hec.rmi.csinterface.RmiWkspCallBack"));
	    else 
		removeCallBackParam0 = class$hec$rmi$csinterface$RmiWkspCallBack;
	    removeCallBackParams[0] = removeCallBackParam0;
	    $method_removeCallBack_65
		= removeCallBackOwner.getMethod("removeCallBack", removeCallBackParams);
	    // removeManager overload with an Identifier second parameter, stored for operation 66.
	    Class removeManager1Owner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] removeManager1Params = new Class[2];
	    Class removeManager1Param0;
	    if (class$java$lang$String == null)
		removeManager1Param0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		removeManager1Param0 = class$java$lang$String;
	    removeManager1Params[0] = removeManager1Param0;
	    Class removeManager1Param1;
	    if (class$hec$io$Identifier == null)
		removeManager1Param1 = (class$hec$io$Identifier
		    = class$("hec.io.Identifier"));
	    else 
		removeManager1Param1 = class$hec$io$Identifier;
	    removeManager1Params[1] = removeManager1Param1;
	    $method_removeManager_66
		= removeManager1Owner.getMethod("removeManager", removeManager1Params);
	    // removeManager overload with a ManagerProxy second parameter, stored for operation 67.
	    Class removeManager2Owner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] removeManager2Params = new Class[2];
	    Class removeManager2Param0;
	    if (class$java$lang$String == null)
		removeManager2Param0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		removeManager2Param0 = class$java$lang$String;
	    removeManager2Params[0] = removeManager2Param0;
	    Class removeManager2Param1;
	    if (class$hec$model$ManagerProxy == null)
		removeManager2Param1 = (class$hec$model$ManagerProxy
		    = class$("hec.model.ManagerProxy"));
	    else 
		removeManager2Param1 = class$hec$model$ManagerProxy;
	    removeManager2Params[1] = removeManager2Param1;
	    $method_removeManager_67
		= removeManager2Owner.getMethod("removeManager", removeManager2Params);
	    // Resolves removeMap(String, MapIdentifier) for operation 68.
	    Class removeMapOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] removeMapParams = new Class[2];
	    Class removeMapParam0;
	    if (class$java$lang$String == null)
		removeMapParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		removeMapParam0 = class$java$lang$String;
	    removeMapParams[0] = removeMapParam0;
	    Class removeMapParam1;
	    if (class$hec$map$MapIdentifier == null)
		removeMapParam1 = (class$hec$map$MapIdentifier
		    = class$("hec.map.MapIdentifier"));
	    else 
		removeMapParam1 = class$hec$map$MapIdentifier;
	    removeMapParams[1] = removeMapParam1;
	    $method_removeMap_68
		= removeMapOwner.getMethod("removeMap", removeMapParams);
	    // Resolves removeUser(String) for operation 69.
	    Class removeUserOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] removeUserParams = new Class[1];
	    Class removeUserParam0;
	    if (class$java$lang$String == null)
		removeUserParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		removeUserParam0 = class$java$lang$String;
	    removeUserParams[0] = removeUserParam0;
	    $method_removeUser_69
		= removeUserOwner.getMethod("removeUser", removeUserParams);
	    // Resolves the five-parameter renameManager for operation 70.
	    Class renameManagerOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] renameManagerParams = new Class[5];
	    Class renameManagerParam0;
	    if (class$java$lang$String == null)
		renameManagerParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		renameManagerParam0 = class$java$lang$String;
	    renameManagerParams[0] = renameManagerParam0;
	    Class renameManagerParam1;
	    if (class$java$lang$String == null)
		renameManagerParam1 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		renameManagerParam1 = class$java$lang$String;
	    renameManagerParams[1] = renameManagerParam1;
	    Class renameManagerParam2;
	    if (class$java$lang$String == null)
		renameManagerParam2 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		renameManagerParam2 = class$java$lang$String;
	    renameManagerParams[2] = renameManagerParam2;
	    // Integer.TYPE stands for the primitive int parameter; the boxed Integer class would not
	    // match the declaration.
	    Class renameManagerParam3 = Integer.TYPE;
	    renameManagerParams[3] = renameManagerParam3;
	    Class renameManagerParam4;
	    if (class$hec$io$Identifier == null)
		renameManagerParam4 = (class$hec$io$Identifier
		    = class$("hec.io.Identifier"));
	    else 
		renameManagerParam4 = class$hec$io$Identifier;
	    renameManagerParams[4] = renameManagerParam4;
	    $method_renameManager_70
		= renameManagerOwner.getMethod("renameManager", renameManagerParams);
	    // Resolves saveWorkspace(String) for operation 71.
	    Class saveWorkspaceOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] saveWorkspaceParams = new Class[1];
	    Class saveWorkspaceParam0;
	    if (class$java$lang$String == null)
		saveWorkspaceParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		saveWorkspaceParam0 = class$java$lang$String;
	    saveWorkspaceParams[0] = saveWorkspaceParam0;
	    $method_saveWorkspace_71
		= saveWorkspaceOwner.getMethod("saveWorkspace", saveWorkspaceParams);
	    // Resolves setCoordSys(String, CoordinateInfo) for operation 72.
	    Class setCoordSysOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] setCoordSysParams = new Class[2];
	    Class setCoordSysParam0;
	    if (class$java$lang$String == null)
		setCoordSysParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		setCoordSysParam0 = class$java$lang$String;
	    setCoordSysParams[0] = setCoordSysParam0;
	    Class setCoordSysParam1;
	    if (class$hec$map$transform$CoordinateInfo == null)
		setCoordSysParam1 = (class$hec$map$transform$CoordinateInfo
		    = class$("hec.map.transform.CoordinateInfo"));
	    else 
		setCoordSysParam1 = class$hec$map$transform$CoordinateInfo;
	    setCoordSysParams[1] = setCoordSysParam1;
	    $method_setCoordSys_72
		= setCoordSysOwner.getMethod("setCoordSys", setCoordSysParams);
	    // Resolves setDescription(String, String) for operation 73.
	    Class setDescriptionOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] setDescriptionParams = new Class[2];
	    Class setDescriptionParam0;
	    if (class$java$lang$String == null)
		setDescriptionParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		setDescriptionParam0 = class$java$lang$String;
	    setDescriptionParams[0] = setDescriptionParam0;
	    Class setDescriptionParam1;
	    if (class$java$lang$String == null)
		setDescriptionParam1 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		setDescriptionParam1 = class$java$lang$String;
	    setDescriptionParams[1] = setDescriptionParam1;
	    $method_setDescription_73
		= setDescriptionOwner.getMethod("setDescription", setDescriptionParams);
	    // Resolves setError(String, String) for operation 74.
	    Class setErrorOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] setErrorParams = new Class[2];
	    Class setErrorParam0;
	    if (class$java$lang$String == null)
		setErrorParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		setErrorParam0 = class$java$lang$String;
	    setErrorParams[0] = setErrorParam0;
	    Class setErrorParam1;
	    if (class$java$lang$String == null)
		setErrorParam1 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		setErrorParam1 = class$java$lang$String;
	    setErrorParams[1] = setErrorParam1;
	    $method_setError_74
		= setErrorOwner.getMethod("setError", setErrorParams);
	    // setExeFolder is looked up on W2RmiWorkspace, alongside getExeFolder, for operation 75.
	    Class setExeFolderOwner
		= (class$hec$rss$plugins$w2$W2RmiWorkspace == null
		   ? (class$hec$rss$plugins$w2$W2RmiWorkspace
		      = class$("hec.rss.plugins.w2.W2RmiWorkspace"))
		   : class$hec$rss$plugins$w2$W2RmiWorkspace);
	    Class[] setExeFolderParams = new Class[1];
	    Class setExeFolderParam0;
	    if (class$java$lang$String == null)
		setExeFolderParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		setExeFolderParam0 = class$java$lang$String;
	    setExeFolderParams[0] = setExeFolderParam0;
	    $method_setExeFolder_75
		= setExeFolderOwner.getMethod("setExeFolder", setExeFolderParams);
	    // Resolves setExtents(String, WorldRect) for operation 76.
	    Class setExtentsOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] setExtentsParams = new Class[2];
	    Class setExtentsParam0;
	    if (class$java$lang$String == null)
		setExtentsParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		setExtentsParam0 = class$java$lang$String;
	    setExtentsParams[0] = setExtentsParam0;
	    Class setExtentsParam1;
	    if (class$hec$map$WorldRect == null)
		setExtentsParam1 = (class$hec$map$WorldRect = class$("hec.map.WorldRect"));
	    else 
		setExtentsParam1 = class$hec$map$WorldRect;
	    setExtentsParams[1] = setExtentsParam1;
	    $method_setExtents_76
		= setExtentsOwner.getMethod("setExtents", setExtentsParams);
	    Class setGrowToExtentsOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] setGrowToExtentsParams = new Class[2];
	    Class setGrowToExtentsParam0;
	    if (class$java$lang$String == null)
		setGrowToExtentsParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		setGrowToExtentsParam0 = class$java$lang$String;
	    setGrowToExtentsParams[0] = setGrowToExtentsParam0;
	    // Boolean.TYPE stands for the primitive boolean parameter of setGrowToExtents, operation
	    // 77.
	    Class setGrowToExtentsParam1 = Boolean.TYPE;
	    setGrowToExtentsParams[1] = setGrowToExtentsParam1;
	    $method_setGrowToExtents_77
		= setGrowToExtentsOwner.getMethod("setGrowToExtents", setGrowToExtentsParams);
	    // Resolves setIconQualityInformation(String) for operation 78.
	    Class setIconQualityInformationOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] setIconQualityInformationParams = new Class[1];
	    Class setIconQualityInformationParam0;
	    if (class$java$lang$String == null)
		setIconQualityInformationParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		setIconQualityInformationParam0 = class$java$lang$String;
	    setIconQualityInformationParams[0] = setIconQualityInformationParam0;
	    $method_setIconQualityInformation_78
		= setIconQualityInformationOwner.getMethod("setIconQualityInformation",
					   setIconQualityInformationParams);
	    // Resolves setIdentifier(String, Identifier) for operation 79.
	    Class setIdentifierOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] setIdentifierParams = new Class[2];
	    Class setIdentifierParam0;
	    if (class$java$lang$String == null)
		setIdentifierParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		setIdentifierParam0 = class$java$lang$String;
	    setIdentifierParams[0] = setIdentifierParam0;
	    Class setIdentifierParam1;
	    if (class$hec$io$Identifier == null)
		setIdentifierParam1 = (class$hec$io$Identifier
		    = class$("hec.io.Identifier"));
	    else 
		setIdentifierParam1 = class$hec$io$Identifier;
	    setIdentifierParams[1] = setIdentifierParam1;
	    $method_setIdentifier_79
		= setIdentifierOwner.getMethod("setIdentifier", setIdentifierParams);
	    // Resolves setManagerOrder(String, List) for operation 80; the List interface type has to
	    // match the declaration, not a concrete list class.
	    Class setManagerOrderOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] setManagerOrderParams = new Class[2];
	    Class setManagerOrderParam0;
	    if (class$java$lang$String == null)
		setManagerOrderParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		setManagerOrderParam0 = class$java$lang$String;
	    setManagerOrderParams[0] = setManagerOrderParam0;
	    Class setManagerOrderParam1;
	    if (class$java$util$List == null)
		setManagerOrderParam1 = (class$java$util$List
		    = class$("java.util.List"));
	    else 
		setManagerOrderParam1 = class$java$util$List;
	    setManagerOrderParams[1] = setManagerOrderParam1;
	    $method_setManagerOrder_80
		= setManagerOrderOwner.getMethod("setManagerOrder", setManagerOrderParams);
	    // Resolves setManagers(String, ManagerProxyList) for operation 81.
	    Class setManagersOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] setManagersParams = new Class[2];
	    Class setManagersParam0;
	    if (class$java$lang$String == null)
		setManagersParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		setManagersParam0 = class$java$lang$String;
	    setManagersParams[0] = setManagersParam0;
	    Class setManagersParam1;
	    if (class$hec$model$ManagerProxyList == null)
		setManagersParam1 = (class$hec$model$ManagerProxyList
		    = class$("hec.model.ManagerProxyList"));
	    else 
		setManagersParam1 = class$hec$model$ManagerProxyList;
	    setManagersParams[1] = setManagersParam1;
	    $method_setManagers_81
		= setManagersOwner.getMethod("setManagers", setManagersParams);
	    Class setManagersModifiedTimeOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] setManagersModifiedTimeParams = new Class[3];
	    Class setManagersModifiedTimeParam0;
	    if (class$java$lang$String == null)
		setManagersModifiedTimeParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		setManagersModifiedTimeParam0 = class$java$lang$String;
	    setManagersModifiedTimeParams[0] = setManagersModifiedTimeParam0;
	    Class setManagersModifiedTimeParam1;
	    if (class$hec$io$Identifier == null)
		setManagersModifiedTimeParam1 = (class$hec$io$Identifier
		    = class$("hec.io.Identifier"));
	    else 
		setManagersModifiedTimeParam1 = class$hec$io$Identifier;
	    setManagersModifiedTimeParams[1] = setManagersModifiedTimeParam1;
	    // Long.TYPE stands for the primitive long that setManagersModifiedTime, operation 82,
	    // takes last.
	    Class setManagersModifiedTimeParam2 = Long.TYPE;
	    setManagersModifiedTimeParams[2] = setManagersModifiedTimeParam2;
	    $method_setManagersModifiedTime_82
		= setManagersModifiedTimeOwner.getMethod("setManagersModifiedTime",
					   setManagersModifiedTimeParams);
	    // Resolves setMaps(String, Vector) for operation 83.
	    Class setMapsOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] setMapsParams = new Class[2];
	    Class setMapsParam0;
	    if (class$java$lang$String == null)
		setMapsParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		setMapsParam0 = class$java$lang$String;
	    setMapsParams[0] = setMapsParam0;
	    Class setMapsParam1;
	    if (class$java$util$Vector == null)
		setMapsParam1 = (class$java$util$Vector
		    = class$("java.util.Vector"));
	    else 
		setMapsParam1 = class$java$util$Vector;
	    setMapsParams[1] = setMapsParam1;
	    $method_setMaps_83 = setMapsOwner.getMethod("setMaps", setMapsParams);
	    // Resolves setStreamAlignmentUnits(String), the last of the 85 operations.
	    Class setStreamAlignmentUnitsOwner
		= (class$hec$rmi$csinterface$RmiWorkspace == null
		   ? (class$hec$rmi$csinterface$RmiWorkspace
		      = class$("hec.rmi.csinterface.RmiWorkspace"))
		   : class$hec$rmi$csinterface$RmiWorkspace);
	    Class[] setStreamAlignmentUnitsParams = new Class[1];
	    Class setStreamAlignmentUnitsParam0;
	    if (class$java$lang$String == null)
		setStreamAlignmentUnitsParam0 = (class$java$lang$String
		    = class$("java.lang.String"));
	    else 
		setStreamAlignmentUnitsParam0 = class$java$lang$String;
	    setStreamAlignmentUnitsParams[0] = setStreamAlignmentUnitsParam0;
	    $method_setStreamAlignmentUnits_84
		= setStreamAlignmentUnitsOwner.getMethod("setStreamAlignmentUnits",
					   setStreamAlignmentUnitsParams);
	} catch (NoSuchMethodException e) {
	    // Reached when the probe or any later lookup fails. Every method then uses operations and
	    // interfaceHash, and any Method fields filled before the failure stay set but are never
	    // read.
	    useNewInvoke = false;
	}
    }
}
