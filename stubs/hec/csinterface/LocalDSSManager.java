/*
 * Stand-in for the remote DSS manager server of a server suite: the DSS files of this machine are
 * read and written in this process through the DSS library stand-in (HecDataManager). It answers
 * the record calls the program makes (text and paired-data records, existence, type, count,
 * catalog, condensed catalog, delete, default file); the server's other operations (imports,
 * exports, grids, time window reads...) end in a RemoteException, as from a server that lacks them.
 */
package hec.csinterface;

import hec.io.DSSIdentifier;
import hec.heclib.dss.CondensedReference;
import hec.heclib.dss.DSSPathname;
import hec.heclib.dss.HecDataManager;
import hec.io.PairedDataContainer;
import hec.io.TextContainer;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.Vector;

public final class LocalDSSManager implements InvocationHandler
{
	private String _defaultFile = "";

	private LocalDSSManager()
	{
	}

	/** A DSS manager working on the local files. */
	public static DSSManager create()
	{
		return (DSSManager) Proxy.newProxyInstance(DSSManager.class.getClassLoader(),
			new Class<?>[] {DSSManager.class}, new LocalDSSManager());
	}

	@Override
	public Object invoke(Object proxy, Method m, Object[] a) throws Throwable
	{
		switch (m.getName())
		{
			case "readTextData":
			{
				DSSIdentifier id = (DSSIdentifier) a[0];
				TextContainer tc = new TextContainer();
				return manager(id.getFileName()).readText(id.getDSSPath(), tc) == 0 ? tc : null;
			}
			case "writeTextData":
			{
				DSSIdentifier id = (DSSIdentifier) a[0];
				TextContainer tc = (TextContainer) a[1];
				tc.fullName = id.getDSSPath();
				return manager(id.getFileName()).writeText(tc);
			}
			case "readPairedDataContainer":
			{
				DSSIdentifier id = (DSSIdentifier) a[0];
				PairedDataContainer pdc = new PairedDataContainer();
				return manager(id.getFileName()).readPairedData(id.getDSSPath(), pdc) == 0 ? pdc : null;
			}
			case "exists":
			{
				DSSIdentifier id = (DSSIdentifier) a[0];
				return new File(id.getFileName()).exists() && manager(id.getFileName()).recordExists(id.getDSSPath());
			}
			case "recordExists":
				return new File((String) a[0]).exists() && manager((String) a[0]).recordExists((String) a[1]);
			case "recordType":
				if (a.length == 1)
				{
					DSSIdentifier id = (DSSIdentifier) a[0];
					return manager(id.getFileName()).recordType(id.getDSSPath());
				}
				return manager((String) a[0]).recordType((String) a[1]);
			case "numberRecords":
				return new File((String) a[0]).exists() ? manager((String) a[0]).numberRecords() : 0;
			case "getPathnameList":
			{
				DSSIdentifier id = (DSSIdentifier) a[0];
				Vector<String> names = new Vector<>();
				if (new File(id.getFileName()).exists()) manager(id.getFileName()).searchCatalog(null, names);
				return names.toArray(new String[0]);
			}
			case "getCondensedCatalog":
			{
				// one reference per data set: the pathnames that differ only in the D part
				java.util.Map<String, CondensedReference> sets = new java.util.LinkedHashMap<>();
				Vector<String> names = new Vector<>();
				if (new File((String) a[0]).exists()) manager((String) a[0]).searchCatalog(null, names);
				for (String p : names)
				{
					Vector<String> parts = DSSPathname.parseDssPath(p);
					if (parts != null) parts.set(3, "");
					sets.computeIfAbsent(parts == null ? p : parts.toString(), k -> new CondensedReference()).addPathname(p);
				}
				return new Vector<>(sets.values());
			}
			case "delete":
				return manager((String) a[0]).delete((Vector) a[1]);
			case "doesDSSFileExist":
			case "fileAccessible":
				return new File((String) a[0]).exists();
			case "writeAccess":
			{
				File f = new File((String) a[0]);
				return f.exists() ? f.canWrite() : f.getAbsoluteFile().getParentFile() != null && f.getAbsoluteFile().getParentFile().canWrite();
			}
			case "defaultDSSFileName":
				return _defaultFile;
			case "setDefaultDSSFileName":
				_defaultFile = a[0] == null ? "" : (String) a[0];
				return null;
			case "cleanDSSFileName":
			{
				String f = a[0] == null ? "" : ((String) a[0]).trim();
				return f.isEmpty() || f.toLowerCase().endsWith(".dss") ? f : f + ".dss";
			}
			case "getName":
				return "Local DSS manager";
			case "getHost":
				return "localhost";
			case "getPort":
				return 0;
			case "isPaused":
			case "fileOpened":
			case "checkForSevereError":
				return false;
			case "pause":
			case "resume":
			case "requestShutdown":
			case "close":
			case "closeAndClear":
			case "closeAndClearFinal":
			case "clearDefaultParts":
			case "setMessageLevel":
			case "setUnit":
			case "setForceNewCatalog":
			case "clearSevereError":
				return null;
			case "hashCode":
				return System.identityHashCode(proxy);
			case "equals":
				return proxy == a[0];
			case "toString":
				return "Local DSS manager";
			default:
				throw new RemoteException(m.getName() + " is not available from the local DSS manager");
		}
	}

	private static HecDataManager manager(String file)
	{
		return new HecDataManager(file);
	}
}
