/*
 * Shows the global variable inputs of one alternative as one editor panel per time-series variant,
 * kept in a map keyed by variant name. fillPanel rebuilds everything: it always makes a
 * default-variant panel, and if the alternative has input variants it puts that panel and one
 * panel per variant into tabs; otherwise it adds the panel directly. Save, clear, system, variant,
 * commit and close calls go to every panel in the map. A set of alternative names makes the
 * new-entries notice appear at most once per alternative until the window closes.
 */
package hec.rss.client.globalvariable;

import hec.gui.AbstractEditorPanel;
import hec.lang.NamedType;
import hec.model.TsVariant;
import hec.rss.client.AltTimeSeriesPanel;
import hec.rss.client.AlternativeEditor;
import hec.rss.client.AlternativePanel;
import hec.rss.model.RssAlt;
import hec.rss.model.RssSystem;
import hec.rss.model.globalvariable.TableGlobalVariable;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import rma.swing.RmaInsets;

/**
 * Panel for displaying global variable inputs to a Simulation
 *
 */
public class AltGlobalVarPanel extends AbstractEditorPanel implements AlternativePanel, ChangeListener {
    public static final String TAB_NAME = "Global Variables";
    private final AlternativeEditor _editor;
    /**
     * Cleared and refilled by fillPanel, so it only holds panels for the alternative shown now; a
     * variant named like the default variant would replace the default panel's entry.
     */
    private final Map<String, AltGlobalVariablePanel> _gvPanels = new HashMap<>();
    private RssAlt _alternative;
    private JTabbedPane _tabbedPane;
    private RssSystem _system;
    /**
     * Names of alternatives whose new-entry notice is already handled; only windowClosing clears
     * it, so moving between alternatives does not repeat the notice.
     */
    private Set<String> _msgDisplayedSet = new HashSet<>();

    public AltGlobalVarPanel(final AlternativeEditor editor) {
        super(new GridBagLayout());
        _editor = editor;
    }

    @Override
    public boolean savePanel(RssAlt alt) {
        // Every panel is saved even after one fails; the result is false if any save failed, and
        // true when the map is empty.
        boolean success = true;
        for(AltGlobalVariablePanel panel : _gvPanels.values()){
            if (!panel.savePanel(alt)) {
                success = false;
            }
        }
        return success;
    }

    /**
     * Sets the system on this panel and on all variant panels.
     *
     * @param rssSystem An RssSystem object.
     */
    @Override
    public void setSystem(final RssSystem rssSystem) {
        // Kept so that panels created by a later fillPanel get the same system.
        _system = rssSystem;
        for(AltGlobalVariablePanel panel : _gvPanels.values()){
            panel.setSystem(rssSystem);
        }
    }

    /**
     * Clears all variant panels.
     */
    @Override
    public void clearPanel() {
        for(AltGlobalVariablePanel panel : _gvPanels.values()){
            panel.clearPanel();
        }
    }

    /**
     * Fill the panel with data from the alternative you are editing.
     * <P>
     * This panel has a tabbed pane who's tabs have AlternativePanels.
     * <p>
     *
     * @param namedType the named object
     */
    @Override
    public void fillPanel(NamedType namedType) {
        // Anything that is not an RssAlt leaves the current contents untouched.
        if (!(namedType instanceof RssAlt)) {
            return;
        }
        // Old components, panels and tab pane are dropped first, so a second fill does not add new
        // components beside the old ones.
        removeAll();
        _gvPanels.clear();
        _tabbedPane = null;
        _alternative = (RssAlt) namedType;
        final List<String> inputTSVariantNames = _alternative.getInputTSVariantNames();

        AltGlobalVariablePanel defaultPanel = new AltGlobalVariablePanel(_editor);
        TsVariant tsVariant = AltTimeSeriesPanel.RESSIM_DEFAULT_VARIANT;
        defaultPanel.setSystem(_system);
        defaultPanel.setTSVariant(tsVariant);
        defaultPanel.fillPanel(_alternative);
        _gvPanels.put(tsVariant.getName(), defaultPanel);

        // With variants, the default panel is tab 0 and variant i sits at tab i + 1, which is why
        // tooltips use i + 1.
        if (!inputTSVariantNames.isEmpty()) {
            addTabbedPane();
            _tabbedPane.addTab(AltTimeSeriesPanel.RESSIM_DEFAULT_VARIANT.getName(), defaultPanel);
            _tabbedPane.setToolTipTextAt(0, "Global Variable Input linking for ResSim in standalone");
            for (int i = 0; i < inputTSVariantNames.size(); i++) {
                tsVariant = _alternative.getTsVariant(inputTSVariantNames.get(i));
                String tsVariantName = tsVariant.getName();
                AltGlobalVariablePanel panel = new AltGlobalVariablePanel(_editor);
                _gvPanels.put(tsVariantName, panel);
                panel.setSystem(_system);
                panel.setTSVariant(tsVariant);
                panel.fillPanel(_alternative);
                _tabbedPane.addTab(tsVariantName, panel);
                // The name is split at its first dash into a prefix and a program order; for
                // example "Base-3" gives "...in Base in Program Order 3".
                int index = tsVariantName.indexOf('-');
                if (index > -1) {
                    String scName = tsVariantName.substring(0, index);
                    String programOrder = tsVariantName.substring(index + 1);
                    _tabbedPane.setToolTipTextAt(i + 1, "Global Variable Input linking for ResSim in " + scName + " in Program Order " + programOrder);
                } else {
                    _tabbedPane.setToolTipTextAt(i + 1, "Global Variable Entries for Variant " + tsVariantName);
                }
            }
        } else {
            // With no variants there is no tab pane, so _tabbedPane stays null and tab selection
            // below is skipped.
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = GridBagConstraints.RELATIVE;
            gbc.gridy = GridBagConstraints.RELATIVE;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.weightx = 1.;
            gbc.weighty = 1.;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = RmaInsets.INSETS5505;
            add(defaultPanel, gbc);
        }

        // Must be read before setDisplayedNewTsMsg, since that call marks the alternative as
        // handled and hasNewLocations would then return false.
        final boolean hasNewLocations = hasNewLocations();
        setDisplayedNewTsMsg();

        // For a new alternative no notice appears, yet its name is already recorded, so a later
        // fill will not show it either.
        if (hasNewLocations && !_editor.isNewAlt()) {
            final StringBuilder message = new StringBuilder();
            message.append("<html>There are one or more new Global Variable entries that need input.<br>");
            message.append("Please use the Global Variable tab to complete the new entries and Save the alternative.");
            if(!_alternative.getInputTSVariantNames().isEmpty()) {
                message.append("<br><br>You will need to edit and save each Global Variable Variant to fully manage the new entries.");
            }
            message.append("<html>");

            // dialog window displays async on top of the editor
            EventQueue.invokeLater(() -> showNewEntriesMessage(message));
        } else {
            // if no new entries, don't show as modified
            setModified(false);
        }

        // Bring a tab to the foreground
        final String inTab = System.getProperty("InputTimeSeries.variantEditorPrefix");
        // The system property gives a tab title prefix; selection is queued to run after the tabs
        // built above are in place.
        if (inTab != null && _tabbedPane != null) {
            EventQueue.invokeLater(() -> selectTabWithPrefix(inTab));
        }
    }

    /**
     * Places the tab pane so it fills all remaining space, like the single-panel layout in
     * fillPanel but with other insets.
     */
    private void addTabbedPane() {
        _tabbedPane = new JTabbedPane();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.;
        gbc.weighty = 1.;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = RmaInsets.INSETS5555;
        add(_tabbedPane, gbc);
    }

    @Override
    public String getTabname() {
        return TAB_NAME;
    }

    /**
     * Save the Alternative
     * <P>
     * The AlternativeEditor passes the selected Alterantive as a parameter to this method.
     *
     * @param namedType The HEC object to be saved.
     *
     * @return true if the save is successful.
     */
    @Override
    public boolean savePanel(NamedType namedType) {
        // Any other type is reported as a failed save, with no panel touched.
        if (!(namedType instanceof RssAlt)) {
            return false;
        }
        return savePanel((RssAlt) namedType);
    }

    /**
     * Gives every existing panel the same variant, overriding the one each tab got in fillPanel;
     * panels from a later fill get their own variants again.
     */
    public void setTSVariant(TsVariant tsVariant) {
        for(AltGlobalVariablePanel panel : _gvPanels.values()) {
            panel.setTSVariant(tsVariant);
        }
    }

    /**
     * Refills every variant panel with the current alternative.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        Iterator<AltGlobalVariablePanel> iter = _gvPanels.values().iterator();
        // Does nothing before the first fillPanel, when no alternative is known.
        if (_alternative != null) {
            while (iter.hasNext()) {
                AltGlobalVariablePanel panel = iter.next();
                panel.fillPanel(_alternative);
            }
        }
    }

    /**
     *
     * @return true if the message has not yet been shown for this alternative and any variant panel has a new location
     */
    private boolean hasNewLocations() {
        // Checked only while the notice is still pending for this alternative; stops at the first
        // panel that reports a new location.
        if (needsNewTsMsg()) {
            for (AltGlobalVariablePanel panel : _gvPanels.values()) {
                if (panel.hasNewLocation()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Records that the message about new Global Variable entries has been shown for this alternative.
     */
    protected void setDisplayedNewTsMsg() {
        // Must run after fillPanel has set _alternative.
        _msgDisplayedSet.add(_alternative.getName());
    }

    private boolean needsNewTsMsg() {
        return !_msgDisplayedSet.contains(_alternative.getName());
    }

    /**
     * Called when the window is closing.
     *
     * @return true if window should close
     */
    public boolean windowClosing() {
        // Any panel that cannot edit blocks closing and keeps the recorded set; only a full close
        // resets it, so the notices can appear again next time.
        for(AltGlobalVariablePanel panel : _gvPanels.values()) {
            if (!panel.canEdit()) {
                return false;
            }
        }
        _msgDisplayedSet.clear();
        return true;
    }

    public void updateGlobalVariable(TsVariant tsVariant, TableGlobalVariable gv){
        // A variant with no panel, such as one from an alternative no longer shown, is ignored.
        AltGlobalVariablePanel gvPanel = _gvPanels.get(tsVariant.getName());
        if (gvPanel != null) {
            gvPanel.refreshTableEditor(gv);
        }
    }

    /**
     * Commits pending edits in all variant panels.
     */
    public void commitEdits() {
        for(AltGlobalVariablePanel panel : _gvPanels.values()) {
            panel.commitEdits();
        }
    }

    private void selectTabWithPrefix(final String prefix) {
        // Titles are checked in tab order, so when several match the prefix the lowest index wins.
        for (int i = 0; i < _tabbedPane.getTabCount(); i++) {
            if (_tabbedPane.getTitleAt(i).startsWith(prefix)) {
                _tabbedPane.setSelectedIndex(i);
                break;
            }
        }
    }

    private void showNewEntriesMessage(final StringBuilder message) {
        // The dialog is modal, so the editor is flagged as modified only after the user closes it,
        // in a separately queued task.
        JOptionPane.showMessageDialog(_editor, message.toString(), "New Global Variable", JOptionPane.INFORMATION_MESSAGE);
        EventQueue.invokeLater(this::markEditorModified);
    }

    private void markEditorModified() {
        _editor.setModified(true);
    }
}
