package hec.rss.client.globalvariable;

import hec.client.ClientApp;
import hec.io.DSSIdentifier;
import hec.io.PairedDataContainer;
import hec.lang.NamedType;
import hec.rss.client.AlternativePanel;
import hec.rss.client.PairedDataPanel;
import hec.rss.model.GVDataSet;
import hec.rss.model.RssAlt;
import hec.rss.model.RssSystem;
import hec.rss.model.globalvariable.AltTableGlobalData;
import hec.rss.model.globalvariable.GlobalVariableData;
import hec.rss.model.globalvariable.GlobalVariableType;
import hec.rss.model.globalvariable.TableGlobalVariable;

import javax.swing.JDialog;

import rma.util.RMAUtil;

/**
 * GUI to browse and find the cataloged DSS data needed
 */
public final class DSSFilePanel extends PairedDataPanel implements AlternativePanel {
    private static final String TAB_NAME = "DSS File";
    private final AbstractGlobalVariablePanel _parent;
    private final GlobalVariableType _type;

    private boolean _hasNewLocation;

    // Keep a reference to the alternative to save the path
    private RssAlt _alternative;

    // Keep a reference to the system
    private RssSystem _system;

    // Keep a reference to the global variable
    private TableGlobalVariable _tgv;

    // Keep a reference to the alternative's table global variable
    private AltTableGlobalData _altGvData;

    // Store if it's modified
    private boolean _modified;
    private GVDataSet _dataSet;

    public DSSFilePanel(JDialog parent, AbstractGlobalVariablePanel atgv, GlobalVariableType type) {
        super(parent);
        _parent = atgv;
        _type = type;
    }

    @Override
    public String getTabname() {
        return TAB_NAME;
    }

    @Override
    /**
     * Clear all fields.
     */
    public void clearPanel() {
        super.clearPanel();
    }

    @Override
    public void fillPanel(NamedType namedType) {
        // Anything other than an alternative is ignored and leaves the previous state in place.
        if(!(namedType instanceof RssAlt)){
            return;
        }

        _hasNewLocation = false;
        _alternative = (RssAlt) namedType;

        // system
        RssSystem system = _alternative.getSystem();
        // Cached before the system check, because fillPanel(TableGlobalVariable) and
        // getDefaultDirectory dereference _dataSet. This method must run before either of them.
        _dataSet = _parent.getGlobalVariableDataSet(_alternative);

        // Without a system, the previously set _system is kept.
        if(system == null){
            return;
        }

        setSystem(system);
    }

    /**
     *
     * @param tgv the Table Global Variable
     */
    public void fillPanel(TableGlobalVariable tgv) {
        _tgv = tgv;

        // Looked up by index and type. When no record exists, a TABLE record is created in the
        // data set even though the panel is only being filled.
        GlobalVariableData gvd = _dataSet.getGlobalVariableData(tgv.getIndex(),
                                                                tgv.getType());

        if(gvd == null){
            gvd = _dataSet.createGVRecord(GlobalVariableType.TABLE,
                                          tgv.getIndex());
        }

        DSSIdentifier id = new DSSIdentifier();
        // The stored file name is shown relative to the workspace.
        id.setFileName(ClientApp.Workspace().getRelativePath(gvd.getDSSFilename()));
        id.setDSSPath(gvd.getDSSPathname());

        fillPanel(id);
    }

    @Override
    public String getDefaultDirectory(){
        return _dataSet.getWorkspacePath();
    }

    /**
     * If an alternative is passed here, the GVDataSet associated
     * with that alternative will get saved. Otherwise, it will use
     * the alternative that was passed to the fillPanel methods.
     *
     * @param alt the Alternative to save to
     * @return success
     */
    @Override
    public boolean savePanel(RssAlt alt) {
        RssAlt saveTo;

        // A null argument falls back to the alternative from the last fillPanel call. If neither
        // exists, nothing is written and the result is still true.
        if(alt == null){
            saveTo = _alternative;
        } else {
            saveTo = alt;
        }

        if(saveTo != null){
            return saveToAlternative(saveTo);
        }

        return true;
    }

    private boolean saveToAlternative(RssAlt ra) {
        if(ra == null || ra.getInputGVDataSet() == null){
            return false;
        }

        // Requires _tgv from fillPanel(TableGlobalVariable). The record is looked up in the target
        // alternative's input data set.
        PairedDataContainer pdc = getPairedDataContainer();

        // Get the data set
        GVDataSet gvs = ra.getInputGVDataSet();
        GlobalVariableData gvd = gvs.getGlobalVariableData(_tgv.getIndex(),
                                                           _tgv.getType());

        if(gvd == null){
            gvd = gvs.createGVRecord(GlobalVariableType.TABLE, _tgv.getIndex());
        }

        // Only AltTableGlobalData records receive the DSS path and paired data; the manager is
        // saved either way.
        if(gvd instanceof AltTableGlobalData){
            AltTableGlobalData altGVD = (AltTableGlobalData) gvd;

            pdc.setFullName(getDssPath());
            altGVD.setPairedData(pdc);

            String desc = "";

            // The description stays empty unless the owner is an AltGlobalTablePanel.
            if(_parent instanceof AltGlobalTablePanel){
                desc = ((AltGlobalTablePanel)_parent).getDescription();
            }

            altGVD.setDescription(desc);
            altGVD.setDSSFilename(ra.getRelativePath(getDssFilePath()));
            altGVD.setDSSPathname(getDssPath());
            altGVD.setIsDss(true);
        }

        // Save the dss to the data set manager
        return gvs.saveManager();
    }

    /**
     * Set the system.
     *
     * @param system the system
     */
    @Override
    public void setSystem(RssSystem system) {
        _system = system;
    }

    /**
     * Saves the panel if the given NamedType is an alternative.
     *
     * @param namedType the NamedType to save to
     * @return true if successful
     */
    public boolean savePanel(NamedType namedType) {
        // Non-alternatives have nothing to save and count as success.
        if(namedType instanceof RssAlt){
            return savePanel((RssAlt) namedType);
        }

        return true;
    }

    @Override
    public boolean isModified() {
        return _modified;
    }

    @Override
    public void setModified(boolean modified) {
        _modified = modified;
        // Only setting the flag is pushed to the parents; clearing it stays local.
        if(modified){
            RMAUtil.setParentModified(this);
        }
    }

}
