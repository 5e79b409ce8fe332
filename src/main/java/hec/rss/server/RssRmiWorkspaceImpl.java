package hec.rss.server;

import hec.csinterface.DSSManager;
import hec.heclib.util.HecTime;
import hec.io.Identifier;
import hec.model.Manager;
import hec.rss.RssRmiWorkspace;
import hec.rss.model.GVDataSet;
import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;
import hec.rss.model.RssSystem;

import java.io.File;
import java.rmi.RemoteException;

import rma.util.RMAIO;

/**
 * The reservoir-network part of a workspace folder. Its managers live as key=value text files in
 * the folder's "rss" directory: networks (NAME.net), alternatives (NAME.alt), their global
 * variable data (NAME.gvd), runs (NAME.run) and simulations (NAME.sim).
 */
public class RssRmiWorkspaceImpl implements RssRmiWorkspace {
    public static final String NETWORK_EXT = ".net";
    public static final String ALT_EXT = ".alt";
    public static final String GVD_EXT = ".gvd";
    public static final String RUN_EXT = ".run";
    public static final String SIM_EXT = ".sim";

    private final String _workspaceDir;
    private final RssAdvancedOptions _advancedOptions = new RssAdvancedOptions();
    private HecTime _startOfWaterYear = new HecTime("01Oct2000 0000");
    private DSSManager _dssManager;

    public RssRmiWorkspaceImpl(String workspaceDir) {
        _workspaceDir = workspaceDir;
    }

    public String getWorkspacePath() { return _workspaceDir; }

    /** The DSS access given to the networks and global-variable data the workspace loads. */
    public void setDSSManager(DSSManager m) { _dssManager = m; }

    private hec.model.ManagerProxyListContainer _proxyListContainer;

    /** The client-side owner given to the alternatives loaded (through their proxy list), e.g. the client workspace. */
    public void setProxyListContainer(hec.model.ManagerProxyListContainer c) { _proxyListContainer = c; }

    /** the DSS access given, else the server suite's, else (no suite logged in) this machine's DSS files */
    private DSSManager dssManager() {
        DSSManager m = _dssManager != null ? _dssManager : hec.serversuite.ServerSuites.getDssManager();
        return m != null ? m : hec.csinterface.LocalDSSManager.create();
    }

    public String getRssDirectory() { return RMAIO.concatPath(_workspaceDir, "rss"); }

    private String fileOf(String name, String ext) {
        return RMAIO.concatPath(getRssDirectory(), RMAIO.userNameToFileName(name) + ext);
    }

    private String extOf(Manager m) {
        if (m instanceof RssSystem) return NETWORK_EXT;
        if (m instanceof RssAlt) return ALT_EXT;
        if (m instanceof GVDataSet) return GVD_EXT;
        if (m instanceof RssRun) return RUN_EXT;
        if (m instanceof hec.model.AbstractSimulation) return SIM_EXT;
        return ".txt";
    }

    /** Writes a manager to its file (named from its name when it has none yet). */
    public boolean saveManager(String appType, Manager m) {
        if (m == null) return false;
        if (m.getIdentifier() == null) m.setIdentifier(new Identifier(fileOf(m.getName(), extOf(m))));
        boolean ok = m.saveData();
        if (ok && m instanceof RssAlt && ((RssAlt) m).getInputGVDataSet() != null) {
            ok = saveManager(appType, ((RssAlt) m).getInputGVDataSet());
        }
        return ok;
    }

    private <T extends Manager> T load(T m, String name, String ext) {
        Identifier id = new Identifier(fileOf(name, ext));
        m.setIdentifier(id);
        if (!new File(id.getPath()).isFile() || !m.readFile(id)) {
            System.out.println("RssRmiWorkspaceImpl: cannot read " + id.getPath());
            return null;
        }
        return m;
    }

    public RssSystem loadNetwork(String name) {
        RssSystem sys = load(new RssSystem(), name, NETWORK_EXT);
        if (sys != null) sys.setDSSFileManager(dssManager());
        return sys;
    }

    /** Reads an alternative with its network and global-variable data. */
    public RssAlt loadAlternative(String name) {
        RssAlt alt = load(new RssAlt(), name, ALT_EXT);
        if (alt == null) return null;
        if (_proxyListContainer != null) {
            hec.model.ManagerProxyList list = new hec.model.ManagerProxyList();
            list.setContainer(_proxyListContainer);
            alt.setProxyList(list);
        }
        RssSystem sys = loadNetwork(alt.getNetworkName());
        if (sys == null) return null;
        alt.setSystem(sys);
        if (alt.getGVDataSetPath() != null) {
            GVDataSet gvd = new GVDataSet();
            gvd.setDSSFileManager(dssManager());
            Identifier id = new Identifier(alt.getAbsolutePath(alt.getGVDataSetPath()));
            gvd.setIdentifier(id);
            if (!new File(id.getPath()).isFile() || !gvd.readFile(id)) {
                System.out.println("RssRmiWorkspaceImpl: cannot read " + id.getPath());
                return null;
            }
            alt.setInputGVDataSet(gvd);
        }
        return alt;
    }

    /** Reads a run with its alternative. */
    public RssRun loadRun(String name) {
        RssRun run = load(new RssRun(), name, RUN_EXT);
        if (run == null) return null;
        RssAlt alt = loadAlternative(run.getAlternativeName());
        if (alt == null) return null;
        run.setAlternative(alt);
        return run;
    }

    /** Loads and computes a run; 0 when it computed and wrote its results. */
    public int computeRun(String name) {
        RssRun run = loadRun(name);
        return run == null ? 1 : run.compute(this);
    }

    @Override
    public RssAdvancedOptions getRssAdvancedOptions() throws RemoteException { return _advancedOptions; }

    @Override
    public HecTime getStartOfWaterYear() throws RemoteException { return _startOfWaterYear; }

    public void setStartOfWaterYear(HecTime t) { _startOfWaterYear = t; }
}
