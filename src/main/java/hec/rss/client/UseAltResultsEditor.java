/*
 * Modal dialog where the user picks another run on the same original network, whose computed
 * results will drive release overrides, plus a collection sequence and how widely the override
 * applies. The constructor gathers the candidate runs, builds the grid layout, adds listeners,
 * then calls updateCollectionChoices so the lower panel and collection row match the starting
 * combobox selection. Each new choice in the alternative combobox runs updateCollectionChoices
 * again. Callers read the choices back through the getters, and the OK/Cancel listener reaches the
 * overrides panel through getOverridesPanel.
 */
package hec.rss.client;

import hec.appInterface.AppDaddy;
import hec.rss.model.RssRun;
import hec.rss.plugins.model.AltPluginData;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

import rma.swing.ButtonCmdPanel;
import rma.swing.EnabledJPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDialog;
import rma.swing.RmaJRadioButton;

/**
 * The alternative editor for using alternative results to override releases.
 */
public class UseAltResultsEditor extends RmaJDialog {

    /**
     * Lists the candidate runs followed by an empty-string entry, so an item here is either an
     * RssRun or that placeholder.
     */
    private RmaJComboBox _selectAltCombobox;
    /**
     * Its model is replaced each time updateCollectionChoices finds collection numbers, so it only
     * ever holds the current run's numbers.
     */
    private RmaJComboBox _collectionCombobox;
    /**
     * Its visibility doubles as the flag for whether a collection applies; getCollectionSelected
     * and setCollectionSequence both test it.
     */
    JPanel _collectionPanel;
    /**
     * The three radios share one ButtonGroup, so at most one of them is selected at a time.
     */
    private RmaJRadioButton _singleReleaseRadio;
    private RmaJRadioButton _multipleReleaseRadio;
    private RmaJRadioButton _outletOnThisResRadio;
    private ButtonCmdPanel _okCancelButtons;
    /**
     * Backing data for the alternative combobox; filled in the constructor before the layout is
     * built, because the combobox is created from it.
     */
    private Vector _useRuns =new Vector();
    protected boolean _saveForm = false;
    private RssSpecifyOverridesDialog _parentDialog;
    /**
     * Read only through the static getOverridesPanel, which the command listener uses.
     */
    private OverridesPanel _overridesPanel;
    /**
     * Holds the collection row and the three radios; enabled only while a real RssRun is selected.
     */
    private EnabledJPanel _lowerPanel;

    /**
     *
     * @param parent the owning overrides dialog
     * @param overridesPanel the overrides panel this editor works for
     * @param run the run whose alternatives on the same network are offered
     */
    public UseAltResultsEditor(RssSpecifyOverridesDialog parent, OverridesPanel overridesPanel, RssRun run) {
        // Modal, so setVisible blocks the caller until the dialog closes.
        super(parent, true);
        _parentDialog = parent;
        _overridesPanel = overridesPanel;
        setTitle("Release Override Based on Selected Alternative Result");

        // Outside RSimSimulationMode no runs are gathered, and the list holds only the empty
        // placeholder.
        if (AppDaddy.getFrame().getCurrentModule()instanceof RSimSimulationMode) {
            Vector runs = ((RSimSimulationMode)AppDaddy.getFrame().getCurrentModule()).getRssRuns(false, false);
            String orgNetworkName = run.getNetwork().getOriginalNetworkName();
            for (int i = 0; i < runs.size(); i++) {
                RssRun tempRun = (RssRun)runs.get(i);
                // Skips null runs, runs without a network, and the run being edited itself
                // (compared by reference).
                if (tempRun != null && tempRun.getNetwork() != null && tempRun != run) {
                    // Runs match on the original network name, so runs built on the same source
                    // network qualify even if their own networks differ.
                    if (tempRun.getNetwork().getOriginalNetworkName().equals(orgNetworkName)) {
                        _useRuns.add(tempRun);
                    }
                }
            }
        }
        // Added last so the combobox always has at least one entry; selecting it leaves the lower
        // panel disabled because it is not an RssRun.
        _useRuns.add("");

        // The components must exist before listeners are attached and before
        // updateCollectionChoices reads the combobox, so these three calls keep this order.
        buildAltResultsLayout();
        addListeners();
        updateCollectionChoices();
        // Overrides the outlet radio, which was built already selected; the group then deselects
        // it.
        _singleReleaseRadio.setSelected(true);

        pack();

        // The fixed size replaces the packed size, and the minimum keeps the dialog from shrinking
        // below 500 by 250.
        setSize(525, 250);
        setMinimumSize(new Dimension(500, 250));
    }

    /**
     * Each component uses relative cells; a gridwidth of REMAINDER ends its row. The content pane
     * gets the title, the alternative label and combobox, the lower panel and the buttons. The
     * lower panel gets the collection row and the three radios.
     */
    private void buildAltResultsLayout() {
        getContentPane().setLayout(new GridBagLayout());
        JLabel title = new JLabel("<html>Define Release Overrides by Time Series Output from Another Alternative's<br>Computed Results</html>");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = RmaInsets.INSETS5555;
        getContentPane().add(title, gridBagConstraints);

        JLabel altLbl = new JLabel("Select Alternative:");
        altLbl.setDisplayedMnemonic('S');
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = RmaInsets.INSETS5505;
        getContentPane().add(altLbl, gridBagConstraints);

        _selectAltCombobox = new RmaJComboBox(_useRuns);
        altLbl.setLabelFor(_selectAltCombobox);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = RmaInsets.INSETS5505;
        getContentPane().add(_selectAltCombobox, gridBagConstraints);

        _lowerPanel = new EnabledJPanel(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Weight 1 with no fill keeps the lower panel at its preferred size, pinned to the top
        // left while the dialog grows.
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = RmaInsets.INSETS0000;
        getContentPane().add(_lowerPanel, gridBagConstraints);

        _collectionPanel = new JPanel(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = RmaInsets.INSETS5505;
        _lowerPanel.add(_collectionPanel, gridBagConstraints);

        JLabel collectionLbl = new JLabel("Collection Sequence:");
        collectionLbl.setDisplayedMnemonic('C');
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = RmaInsets.INSETS5505;
        _collectionPanel.add(collectionLbl, gridBagConstraints);

        _collectionCombobox = new RmaJComboBox();
        collectionLbl.setLabelFor(_collectionCombobox);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = RmaInsets.INSETS5505;
        _collectionPanel.add(_collectionCombobox, gridBagConstraints);

        _singleReleaseRadio = new RmaJRadioButton("Apply to this outlet only");
        _singleReleaseRadio.setMnemonic('A');
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = RmaInsets.INSETS5505;
        _lowerPanel.add(_singleReleaseRadio, gridBagConstraints);

        _outletOnThisResRadio = new RmaJRadioButton("Apply to all outlets at this reservoir", true);
        _outletOnThisResRadio.setMnemonic('o');
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = RmaInsets.INSETS5505;
        _lowerPanel.add(_outletOnThisResRadio, gridBagConstraints);

        _multipleReleaseRadio = new RmaJRadioButton("Apply to all reservoirs in this Alternative");
        _multipleReleaseRadio.setMnemonic('r');
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 0.0;
        // The only nonzero weighty in the lower panel, so any spare height goes to this last row
        // instead of centering the radio group.
        gridBagConstraints.weighty = 0.001;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = RmaInsets.INSETS5505;
        _lowerPanel.add(_multipleReleaseRadio, gridBagConstraints);
        ButtonGroup explorerButtons = new ButtonGroup();
        explorerButtons.add(_singleReleaseRadio);
        explorerButtons.add(_outletOnThisResRadio);
        explorerButtons.add(_multipleReleaseRadio);
        // Starts disabled; updateCollectionChoices enables it once a run is selected.
        _lowerPanel.setEnabled(false);

        _okCancelButtons = new ButtonCmdPanel(12);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = RmaInsets.INSETS5555;
        getContentPane().add(_okCancelButtons, gridBagConstraints);
    }

    /**
     * Called once from the constructor after the layout exists.
     */
    protected void addListeners() {
        _okCancelButtons.addCmdPanelListener(new UseAltResultsButtonListener(this));
        // Item events drive updateCollectionChoices through onAltItemStateChanged.
        _selectAltCombobox.addItemListener(this :: onAltItemStateChanged);
    }

    /**
     * Passing false does not clear the selection, because a button group keeps its selected button
     * when that button is set to false.
     */
    public void setUseMulipleeRelease (boolean b) {
        _multipleReleaseRadio.setSelected(b);
    }

    /**
     * Returns null whenever the collection row is hidden, so callers can tell that no collection
     * applies; otherwise the cast holds because the model is built from Strings.
     */
    public String getCollectionSelected() {
        if (_collectionPanel.isVisible()) {
            return (String)_collectionCombobox.getSelectedItem();
        }
        else {
            return null;
        }
    }

    public boolean isOutletsForThisReservoirRelease() {
        return _outletOnThisResRadio.isSelected();
    }

    public void setIsOutletsForThisReservoirRelease(boolean b) {
        _outletOnThisResRadio.setSelected(b);
    }

    public boolean isMultipleRelease() {
        return _multipleReleaseRadio.isSelected();
    }

    public boolean isSingleRelease() {
        return _singleReleaseRadio.isSelected();
    }

    /**
     * Returns either an RssRun or the empty-string placeholder, so callers must check the type.
     */
    public Object getSelectedAlt() {
        return _selectAltCombobox.getSelectedItem();
    }

    /**
     * Enables the lower panel only for a real run, then shows the collection row only when the
     * first computing plugin of that run's alternative reports at least one collection number;
     * every other path ends with the row hidden.
     */
    private void updateCollectionChoices() {
        Object altObj = _selectAltCombobox.getSelectedItem();
        _lowerPanel.setEnabled(altObj instanceof RssRun);

        List<String> collectionNumbers = new ArrayList<String>();
        if (altObj instanceof RssRun) {
            RssRun run = (RssRun)altObj;
            List<AltPluginData> pluginDataList = run.getAlternative().getPluginDataList();
            // The loop stops at the first plugin whose useCompute is true; its result alone
            // decides the collection row, and later plugins are never checked.
            if (pluginDataList != null && pluginDataList.size() > 0) {
                for (int i = 0; i < pluginDataList.size(); i++) {
                    AltPluginData pluginData = (AltPluginData)pluginDataList.get(i);
                    if (pluginData.useCompute()) {
                        // Collection numbers depend on the alternative and on the start of the
                        // run's time window.
                        collectionNumbers = pluginData.getCollectionNumbers(run.getAlternative(), run.getRunTimeWindow().getStartTime());
                        if (!collectionNumbers.isEmpty()) {
                            _collectionCombobox.removeAllItems();
                            // A new model replaces the earlier run's numbers; a model built from
                            // an array starts with its first entry selected.
                            _collectionCombobox.setModel(new DefaultComboBoxModel(collectionNumbers.toArray()));
                            _collectionPanel.setVisible(true);
                        } else {
                            _collectionPanel.setVisible(false);
                        }
                        return;
                    }
                }
            }
        }
        // Reached when no run is selected, the plugin list is null or empty, or no plugin
        // computes.
        _collectionPanel.setVisible(false);
    }

    /**
     * Looks the run up by name and also updates the collection row directly, which covers the case
     * where the selection does not change and no item event fires. Does nothing outside
     * RSimSimulationMode.
     */
    public void setSelectedAlt(String s) {
        if (AppDaddy.getFrame().getCurrentModule()instanceof RSimSimulationMode) {
            RssRun run = ((RSimSimulationMode)AppDaddy.getFrame().getCurrentModule()).getRssRun(s);
            _selectAltCombobox.setSelectedItem(run);
            updateCollectionChoices();
        }
    }

    /**
     * Has effect only while the collection row is visible, so call it after setSelectedAlt has
     * updated that row; a null collection is ignored.
     */
    public void setCollectionSequence(String collection){
      if(_collectionPanel.isVisible() && collection != null) {
    	  _collectionCombobox.setSelectedItem(collection);
      }
    }

    /**
     * catch combobox item state change
     * @param e the item event from the alternative combobox
     */
    private void onAltItemStateChanged(ItemEvent e) {
		// A change fires a DESELECTED event for the old item and a SELECTED event for the new one;
		// skipping the first keeps the update to once per change.
		if (e.DESELECTED == e.getStateChange()) {
			return;
		}
		updateCollectionChoices();

	}

    /**
     * Gives the command panel listener access to the overrides panel.
     */
    static OverridesPanel getOverridesPanel(UseAltResultsEditor editor) {
        return editor._overridesPanel;
    }
}
