/*
 * Fills, edits and saves a reservoir's time-series overrides for one run, split across panels for
 * elevation targets, releases, gate settings, capacity and storage. initPanel must run first: it
 * hands the run and each override set to its panel and loads the reservoir names into the
 * inherited combo. fillForm points every panel at one named reservoir, and savePanel asks each
 * panel to save. Four panels appear as tabs; the gates panel receives the same calls as the others
 * without having a tab.
 */
package hec.rss.client;

import hec.rss.model.ReservoirElement;
import hec.rss.model.RssRun;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JTabbedPane;

import rma.swing.RmaInsets;

/**
 * The ReservoirOverridesPanel displays different panels of the time series overrides of
 * a reservoir for an alternative-run. It defines a JTabbedPane holding the overrides
 * panels as tabs.
 *
 */
public class ReservoirOverridesPanel extends AbstractElementOverridesPanel {
  private final static boolean DEBUG = false;
  private RssSpecifyOverridesDialog _editor;
  private OverridesPanel _elevationPanel;
  private OverridesPanel _releasePanel;
  private OverridesPanel _gatesPanel;
  private OverridesPanel _capacityPanel;
  private StorElevOverridesPanel _storagePanel;
  private JTabbedPane _tabbedPane;
  private RssRun _rssRun;

  public ReservoirOverridesPanel(RssSpecifyOverridesDialog editor) {
    super(new GridBagLayout(), editor);
    _editor = editor;
    buildLayout();
  }

  private void buildLayout() {
    // add reservoir element combo from super
    super.buildControls("Reservoir:", 'R');

    _elevationPanel = new OverridesPanel(this);
    _releasePanel   = new OverridesPanel(this);
    // Only the release panel shows the alternative-results option, and
    // setUseAltResultsPanelVisible below toggles it on that panel alone.
    _releasePanel.setUseAltResultsPanelVisible(true);
    _gatesPanel     = new OverridesPanel(this);
    _capacityPanel  = new OverridesPanel(this);
    _storagePanel   = new StorElevOverridesPanel(this);

    // make the tabbedPane the only component
    _tabbedPane = new JTabbedPane();
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx   = GridBagConstraints.RELATIVE;
    gc.gridy   = GridBagConstraints.RELATIVE;
    gc.gridwidth  = GridBagConstraints.REMAINDER;
    gc.weightx = 1;
    gc.weighty = 1;
    gc.anchor  = GridBagConstraints.NORTHWEST;
    gc.fill    = GridBagConstraints.BOTH;
    gc.insets  = RmaInsets.INSETS5505;
    this.add(_tabbedPane, gc);

    // Add the overrides panels as tabs in the tabbedPane
    _tabbedPane.add("Elevation Target", _elevationPanel);
    _tabbedPane.add("Release", _releasePanel);
    _tabbedPane.add("Capacity", _capacityPanel);
    // Add order fixes the tab indexes: 0 Elevation Target, 1 Release, 2 Capacity, 3 Storage. The
    // following setSelectedIndex(1) therefore opens on Release, and inserting a tab earlier
    // changes which one opens.
    _tabbedPane.add("Storage", _storagePanel);
    // now select release tab
    _tabbedPane.setSelectedIndex(1);
  }

  public void setUseAltResultsPanelVisible(boolean set) {
    _releasePanel.setUseAltResultsPanelVisible(set);
  }

  /**
   * Each panel gets the run before its overrides, and the combo is rebuilt last. Returns early,
   * leaving the modified flags as they were, when the system gives no reservoir name array.
   */
  public void initPanel(RssRun rssRun) {
    _rssRun = rssRun;
    _releasePanel.setRun(_rssRun);
    _elevationPanel.setRun(_rssRun);
    _gatesPanel.setRun(_rssRun);
    _capacityPanel.setRun(_rssRun);
    _storagePanel.setRun(_rssRun);

    System.out.println("setting release Overrides");
    _releasePanel.setReleaseOverrides(_rssRun.getReleaseOverrides());

    System.out.println("setting elevation Overrides");
    _elevationPanel.setReleaseOverrides(_rssRun.getElevationOverrides());

    System.out.println("setting gate overrides");
    _gatesPanel.setReleaseOverrides(_rssRun.getGateOverrides());

    System.out.println("setting capacity overrides");
    _capacityPanel.setReleaseOverrides(_rssRun.getCapacityOverrides());

    _storagePanel.setReleaseOverrides(_rssRun.getStorageOverrides(),_rssRun.getElevationStorageOverrides());

    // Now get all reservoir names
    String[] names = _rssRun.getAlternative().getSystem().getReservoirNames();
    if(names == null) return;

    // The listener is detached while items are removed, added and the first one selected, so none
    // of those changes raises an item event on this panel. If the name array is empty, the method
    // returns below before the listener is reattached.
    _elementCombo.removeItemListener(this); // remove listener until adding is finishged
    if(_elementCombo.getItemCount()>0) {
      _elementCombo.removeAllItems();
    }

    for(int i=0; i<names.length; i++) {
      _elementCombo.addItem(names[i]);
    }

    if(_elementCombo.getItemCount() < 1) {
      return;
    }

    _elementCombo.setSelectedIndex(0);
    _elementCombo.addItemListener(this); // add listener when loaded

    // Freshly loaded overrides count as unchanged, so every panel's flag and this panel's own are
    // cleared at the end.
    if (_releasePanel != null) _releasePanel.setModified(false);
    if (_elevationPanel != null) _elevationPanel.setModified(false);
    if (_gatesPanel != null) _gatesPanel.setModified(false);
    if (_capacityPanel != null) _capacityPanel.setModified(false);
    if (_storagePanel != null) _storagePanel.setModified(false);

    setModified(false);
  }

  // selectedElementName: the name of the element to fill the form
  @Override
  public void fillForm(String selectedElementName) {
    // Does nothing before initPanel has set a run, or for a null or empty name. The result of
    // findReservoir is passed to every panel as is.
    if(_rssRun == null) return;
    if(selectedElementName == null || selectedElementName.length() < 1) return;

    ReservoirElement reservoir = _rssRun.getAlternative().getSystem().findReservoir(selectedElementName);
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // Forwarding of modified events is off while the panels switch reservoir, so loading data is
    // not reported as an edit. The final setModified(false) then marks this panel unchanged.
    setFowardModifiedEvents(false);
    _releasePanel.setReservoir(reservoir);
    _elevationPanel.setReservoir(reservoir);
    _gatesPanel.setReservoir(reservoir);
    _capacityPanel.setReservoir(reservoir);
    _storagePanel.setReservoir(reservoir);
    setFowardModifiedEvents(true);
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    setModified(false);
  }

  @Override
  public void savePanel() {
    // Each panel saves its own overrides, including the gates panel that has no tab.
    if (_releasePanel != null) _releasePanel.savePanel();
    if (_elevationPanel != null) _elevationPanel.savePanel();
    if (_gatesPanel != null) _gatesPanel.savePanel();
    if (_capacityPanel != null) _capacityPanel.savePanel();
    if (_storagePanel != null) _storagePanel.savePanel();
  }

  @Override
  protected OverridesPanel getSelectedOverridesPanel() {
    // Returns null when there is no tab pane or the selected tab is not an OverridesPanel.
    if (_tabbedPane != null)
       if (_tabbedPane.getSelectedComponent() instanceof OverridesPanel) {
         return (OverridesPanel)_tabbedPane.getSelectedComponent();
       }
    return null;
  }

  @Override
  protected OverridesPanel getReleasePanel() {
    return _releasePanel;
  }

  @Override
  public void setEnsemblePrefix(String prefix) {
    _elevationPanel.setEnsemblePrefix(prefix);
    _releasePanel.setEnsemblePrefix(prefix);
    _gatesPanel.setEnsemblePrefix(prefix);
    _capacityPanel.setEnsemblePrefix(prefix);
    _storagePanel.setEnsemblePrefix(prefix);
  }
}
