package hec.rss.client.globalvariable;

import com.google.common.flogger.FluentLogger;

import hec.gui.AbstractEditorPanel;
import hec.heclib.dss.CondensedReference;
import hec.heclib.dss.DSSPathname;
import hec.io.DSSIdentifier;
import hec.io.Identifier;
import hec.io.PairedDataContainer;
import hec.model.ManagerProxyListContainer;
import hec.model.TsVariant;
import hec.rmi.csinterface.RmiWorkspace;
import hec.rss.client.AltTimeSeriesPanel;
import hec.rss.model.GVDataSet;
import hec.rss.model.NameValuePair;
import hec.rss.model.RssAlt;
import hec.rss.model.RssSystem;
import hec.rss.model.globalvariable.AltTableGlobalData;
import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.TableGlobalVariable;

import java.awt.LayoutManager;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import rma.util.RMAIO;

/**
 * A panel for editing global variables associated with an alternative
 *
 */
public abstract class AbstractGlobalVariablePanel extends AbstractEditorPanel {
    private static final FluentLogger LOGGER = FluentLogger.forEnclosingClass();
    /**
     * Variant whose data set this panel edits; a null value is reset to the default on the next
     * lookup.
     */
    private TsVariant _tsVariant = AltTimeSeriesPanel.RESSIM_DEFAULT_VARIANT;
    /**
     * Constructor.
     *
     * @param boxLayout the layout manager.
     */
    public AbstractGlobalVariablePanel(final LayoutManager boxLayout) {
        super(boxLayout);
    }

    /** the title of the panel's tab */
    public abstract String getTabname();

    public void setTSVariant(TsVariant tsVariant) {
        this._tsVariant = tsVariant;
    }

    public TsVariant getTSVariant() {
        return _tsVariant;
    }

    /**
     * Returns the GVDataSet asociated with this RssAlt.
     *
     * @param alt the rss alternative
     *
     * @return the GVDataSet for the rss alternative, or null
     */
    public GVDataSet getGlobalVariableDataSet(final RssAlt alt) {
        // The data set is created on demand; if creation fails, null is returned and no variant
        // lookup is attempted.
        GVDataSet dataSet = null;
        if (_tsVariant == null) {
            _tsVariant = AltTimeSeriesPanel.RESSIM_DEFAULT_VARIANT;
        }
        if (alt.getInputGVDataSet() == null) {
            if (createInputGVDataSet(alt) == null) {
                setIgnoreModifiedEvents(false);
                return null;
            }
        }

        // This is a reference comparison, so only the default instance itself uses the
        // variant-free getter.
        if (_tsVariant == AltTimeSeriesPanel.RESSIM_DEFAULT_VARIANT) {
            dataSet = alt.getInputGVDataSet();
        } else {
            dataSet = alt.getInputGVDataSet(_tsVariant);
        }
        return dataSet;
    }

    /**
     * Scans every record in the system's global-variable tables file and returns one reference per
     * table whose parameters fit the variable, in catalog order.
     */
    List<TableReference> findTableEntries(RssSystem system, GVDataSet dataSet, TableGlobalVariable variable) {

        List<TableReference> references = new ArrayList<>();
        // Only table-backed data can have table references; for any other data the list is empty.
        if (dataSet.getGlobalVariableData(variable.getIndex(), variable.getType()) instanceof AltTableGlobalData) {
            String gvTablesFile = system.getGlobalVariableTablesFile();
            try {
                List<CondensedReference> refList =
                    new ArrayList<CondensedReference>(system.getDSSFileManager().getCondensedCatalog(gvTablesFile));
                for (CondensedReference ref : refList) {
                    DSSPathname path = new DSSPathname(ref.getFirstPathname());
                    DSSIdentifier id = new DSSIdentifier(gvTablesFile, path.getPathname());
                    PairedDataContainer pdc = system.getDSSFileManager().readPairedDataContainer(id);
                    // Records that cannot be read or whose parameters do not fit are skipped
                    // without stopping the scan.
                    if (pdc == null || !matchesContainer(pdc, variable)) {
                        continue;
                    }
                    String tableName = path.getBPart();
                    if (tableName != null) {
                        references.add(new TableReference(tableName, path.getPathname(), gvTablesFile));
                    }
                }
            } catch (RemoteException e) {
                LOGGER.atWarning().withCause(e).log("Failed to read pathnames for " + gvTablesFile);
            }
        }
        // filter out duplicate entries
        return references.stream().distinct().collect(Collectors.toList());
    }

    /**
     * Returns true if the Global Variable and input container have compatible range and domain
     */
    private boolean matchesContainer(PairedDataContainer pdc, TableGlobalVariable variable) {
        // The x parameter must equal the first independent name, ignoring case.
        String firstName = variable.getIndependentList().get(0).getValue();
        if (!pdc.xparameter.equalsIgnoreCase((firstName))) {
            return false;
        }
        // A y parameter with exactly two dash-separated parts is read as second independent, then
        // dependent. For example, x "Stor" and y "Elev-Flow" match independents [Stor, Elev] and
        // dependent [Flow].
        String[] names = pdc.yparameter.split("-");
        if (names.length == 2) {
            if (variable.getIndependentList().size() != 2) {
                return false;
            }
            if (!names[0].equalsIgnoreCase(variable.getIndependentList().get(1).getValue())
                || !names[1].equalsIgnoreCase(variable.getDependentList().get(0).getValue())) {
                return false;
            }
        } else {
            // Otherwise each part is matched in order against the dependent names, so the
            // dependent list must have at least as many entries as there are parts.
            if (names.length > variable.getDependentList().size()) {
                return false;
            }
            for (int i = 0; i < names.length; i++) {
                if (!names[i].equalsIgnoreCase(variable.getDependentList().get(i).getValue())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True when both variables have the same independent and then dependent value strings,
     * compared by position and case-sensitively.
     */
    private static boolean variablesMatch(TableGlobalVariable a, TableGlobalVariable b) {
        List<NameValuePair<String>> independentList = a.getIndependentList();
        List<NameValuePair<String>> dependentList = a.getDependentList();
        List<NameValuePair<String>> independentListB = b.getIndependentList();
        List<NameValuePair<String>> dependentListB = b.getDependentList();

        boolean match = valuesMatch(independentList, independentListB);
        if (match) {
            match = valuesMatch(dependentList, dependentListB);
        }

        return match;
    }

    /**
     * Only the length of the first list is checked. Extra entries in listB are ignored, so [A, B]
     * matches [A, B, C], but listB must not be shorter.
     */
    private static boolean valuesMatch(List<NameValuePair<String>> list, List<NameValuePair<String>> listB) {
        boolean match = true;

        for (int i = 0; i < list.size(); i++) {
            NameValuePair<String> pair = list.get(i);
            NameValuePair<String> pairB = listB.get(i);
            if (!pair.getValue().equals(pairB.getValue())) {
                match = false;
                break;
            }
        }
        return match;
    }

    /**
     * Create a new GVDataSet for an ALT, and sve it.
     */
    protected GVDataSet createInputGVDataSet(final RssAlt alt) {
        GVDataSet dataSet = null;

        // A null alternative yields null.
        if (alt != null) {
            ManagerProxyListContainer container = alt.getProxyList().getContainer();

            RmiWorkspace rmiWS = container.getChildWorkspace("");
            String wsPath = "";
            try {
                wsPath = rmiWS.getWorkspacePath();
            } catch (RemoteException e) {
                System.out.println("createInputGVDataSet:failed to get Workspace path " + e);
                return null;
            }

            // The identifier is built before the manager exists, so the save below writes the data
            // set to this path.
            Identifier altId =
                getManagerIdentifier(wsPath, "rss", GVDataSet.class.getName(), alt.getName(), "igv"); //$NON-NLS-1$

            dataSet = (GVDataSet) container.newManager("rss", GVDataSet.class.getName());
            {
                dataSet.setName(alt.getName());
                dataSet.setDescription(alt.getDescription() + " (Global Variable Data Set)"); //$NON-NLS-1$
                boolean ok = container.saveManagerAs("rss", dataSet, altId);

                // When the save fails, null is returned and the alternative's data set path is
                // left unchanged.
                if (!ok) {
                    System.out.println("----------------------------------------------------------------------------------------"); //$NON-NLS-1$
                    System.out.println(this.getClass().getName()
                        + ".createInputGVDataSet: ERROR  Unable to create a new Global Variable Data Set"); //$NON-NLS-1$
                    System.out.println("----------------------------------------------------------------------------------------"); //$NON-NLS-1$
                    return null;
                }
            }
            // The path is recorded on the alternative only after a successful save.
            alt.setGVDataSetPath(dataSet.getIdentifier().getPath());
            alt.setInputGVDataSet(dataSet);
        }
        return dataSet;
    }

    /**
     * Get the appropriate formatted Identifier
     *
     * @param rootPath the parent directory
     * @param filter the filter Attribute, "rss",...
     * @param className the manager class name
     * @param altName the name of the alt
     * @param extension the filename extension, with or without a leading '.'
     *
     * @return the Identifier
     */
    public Identifier getManagerIdentifier(String rootPath, String filter, String className, String altName,
        String extension) {

        Identifier id = null;

        // The alternative name is trimmed before it is turned into a file name, but the identifier
        // keeps the untrimmed name.
        String fileName = RMAIO.userNameToFileName(altName.trim());

        String separator = "/";
        // A leading dot is added only when missing, so "igv" and ".igv" both give ".igv"; an empty
        // extension gives ".".
        if (extension.length() > 0 && extension.charAt(0) == '.') {
            extension = extension;
        } else {
            extension = "." + extension;
        }
        // For example, root "/ws", filter "rss" and extension "igv" give "/ws/rss/<fileName>.igv".
        String path = rootPath + separator + filter + separator + fileName + extension;

        id = new Identifier(path);
        id.setName(altName);
        id.setClassName(className);
        return id;
    }

    /**
     * Fill in the B, D and F parts of the pathname, creating it if it is missing.
     *
     * @param alt an RssAlt
     * @param var the global variable
     * @param path a DSS pathname
     *
     * @return the resulting pathname
     */
    protected String formDssPathname(final RssAlt alt, final GlobalVariable var, DSSPathname path) {
        // If path is null, create one
        if (path == null) {
            path = new DSSPathname();
        }

        // Fill in the B part of the pathname
        path.setBPart(var.getName());

        // Fill in the D part of the pathname with the variable type
        path.setDPart(var.getType().toString());

        // Fill in the F part of the pathname
        path.setFPart(alt.getName());

        // Parts other than B, D and F keep whatever the given path held.
        return path.getPathname();
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so a checked exception passes
        // without being declared. The return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
