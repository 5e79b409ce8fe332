/*
 * Edits a global variable whose data comes from an external data plugin. Next to the base panel's
 * usage type and name/description it adds a data-location check box, a primary-parameter combo,
 * and a combo of every data type the installed plugins support plus one blank entry. The base
 * constructor calls addTopPanelComponents before this class's constructor body runs, so the combos
 * exist once construction returns. fillPanel rebuilds the type list and copies the variable into
 * the controls, savePanel writes them back to that same variable, and isValidPanel requires a
 * parameter only for outputs.
 */
package hec.rss.client.globalvariable;

import hec.data.Parameter;
import hec.externalplugin.ExternalDataPluginManager;
import hec.externalplugin.ExternalDataType;
import hec.rss.model.globalvariable.ExternalGlobalVariable;
import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.GlobalVariableType;

import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJLabel;
import rma.swing.list.RmaListModel;

public class ExternalGlobalVariablePanel extends BaseGlobalVarPanel {

    // combo box showing the supported external data types
    private RmaJComboBox<ExternalDataType> _combo;

    // an empty external data type that will be used to clear the definition
    private ExternalDataType _emptyExternalType;

    // Global Variable corresponding to this panel
    private ExternalGlobalVariable _globalExternal;

    // parameter type combo box
    private RmaJComboBox<String> _paramCombo;

    // Warns the user if the Plugin in the definition is not actively present in the install
    private JLabel _missingPluginLabel;

    /**
     * @param ed the editor
     */
    public ExternalGlobalVariablePanel(GlobalVariableEditor ed) {
        // Fields here must stay without initializers. addTopPanelComponents assigns them during
        // super(ed), and an initializer would run after that and overwrite the value.
        super(ed);
    }

    @Override
    protected int usageTypeRemainder() {
        // RELATIVE makes the usage combo next-to-last in its row, so the data-location check box,
        // added with REMAINDER, closes that same row.
        return GridBagConstraints.RELATIVE;
    }

    @Override
    public double usageTypeWeightX() {
        // A weight just above zero, instead of the base 0, gives the usage combo's column a tiny
        // share of spare width.
        return 0.001d;
    }

    @Override
    protected void addTopPanelComponents() {
        // constraints
        GridBagConstraints c = new GridBagConstraints();

        // is data location check box
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0d;
        c.weighty = 0d;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        // The negative left inset pulls the check box 40 pixels back toward the usage combo.
        c.insets = RmaInsets.insets(5, -40, 0, 5);
        getPanel().add(_isDataLocationCheckBox, c);

        // parameter type label
        RmaJLabel lbl = new RmaJLabel("Primary Parameter:");

        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = 1;
        c.weightx = 0.0d;
        c.weighty = 0d;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.insets = RmaInsets.INSETS5505;
        getPanel().add(lbl, c);

        // parameter type combo box
        String[] params = Parameter.getAvailableParameters();
        // Parameter names are sorted in natural String order, which is case-sensitive, so
        // uppercase initials come before lowercase ones.
        Arrays.parallelSort(params);

        _paramCombo = new RmaJComboBox(params);
        _paramCombo.setModifiable(true);
        _paramCombo.setToolTipText("The fundamental Parameter of the data " +
                "or the first Parameter of a multi-parameter set.");
        lbl.setLabelFor(_paramCombo);

        c = new GridBagConstraints();
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0d;
        c.weighty = 0d;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.insets = RmaInsets.INSETS5505;
        getPanel().add(_paramCombo, c);

        // external data type label
        lbl = new RmaJLabel("Source and Data Type:");

        c = new GridBagConstraints();
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = 1;
        c.weightx = 0.0d;
        c.weighty = 0d;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.insets = RmaInsets.INSETS5505;
        getPanel().add(lbl, c);

        // build the empty ExternalDataType
        _emptyExternalType = new ExternalDataType() {
            @Override
            public String getPluginName() {
                return "";
            }

            public String getSourceType() {
                return "";
            }

            @Override
            public String toString() {
                // Sorting by toString compares this run of spaces with each type's text. A space
                // orders below letters and digits, so the blank entry precedes types whose text
                // starts with one.
                return "                             ";
            }

        };

        ExternalDataType[] types = getAvailableExternalTypes();
        Arrays.parallelSort(types, Comparator.comparing(ExternalDataType::toString));
        _combo = new RmaJComboBox(new RmaListModel(false, types));
        // Sized to the parameter combo, so the two combos share one preferred width.
        _combo.setPreferredSize(_paramCombo.getPreferredSize());
        _combo.setModifiable(true);
        lbl.setLabelFor(_combo);

        c = new GridBagConstraints();
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = 1;
        c.weightx = 0.0d;
        c.weighty = 0d;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.insets = RmaInsets.INSETS5505;
        getPanel().add(_combo, c);

        _missingPluginLabel = new JLabel("aaaa");
        _missingPluginLabel.setToolTipText("The selected Plugin is missing from the install or failed to load");

        c = new GridBagConstraints();
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // REMAINDER ends the type row after the warning label.
        c.weightx = 0.001d;
        c.weighty = 0d;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.insets = RmaInsets.INSETS5505;
        getPanel().add(_missingPluginLabel, c);

        lbl = new RmaJLabel();

        c = new GridBagConstraints();
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 0.0d;
        // This empty label is the only component in the scroll panel with a nonzero weighty. It
        // absorbs all spare vertical space, so the rows above stay at the top.
        c.weighty = 0.001d;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.insets = RmaInsets.INSETS5505;
        getPanel().add(lbl, c);
    }

    // get the array of available ExternalDataTypes
    private ExternalDataType[] getAvailableExternalTypes() {
        // With no plugins the result holds just the blank type. The blank type is appended last,
        // and callers sort the array afterwards.
        List<ExternalDataType> externalTypes = new ArrayList<>();
        Set<String> pluginNames = ExternalDataPluginManager.getAvailablePluginNames();

        // for each plugin, get their supported data types, and add them to the array
        for (String plugin : pluginNames) {
            externalTypes.addAll(ExternalDataPluginManager.getExternalDataPlugin(plugin).getSupportedDataTypes());
        }

        // add the empty external type to the array
        externalTypes.add(_emptyExternalType);

        return externalTypes.toArray(new ExternalDataType[0]);
    }

    @Override
    protected void fillPanel(GlobalVariable gv) {
        if (gv instanceof ExternalGlobalVariable) {
            // The model is rebuilt on every fill, so the list reflects the plugins present now. A
            // missing definition added by an earlier fill is dropped.
            ExternalDataType[] types = getAvailableExternalTypes();
            Arrays.parallelSort(types, Comparator.comparing(ExternalDataType::toString));
            _combo.setModel(new RmaListModel(false, types));

            _globalExternal = (ExternalGlobalVariable) gv;
            _isDataLocationCheckBox.setSelected(_globalExternal.getIsDataLocation());
            setInput(_globalExternal.isInput());

            setDescriptionPanel(gv.getName(), gv.getDescription());

            ExternalDataType def = _globalExternal.getExternalDataDefinition();
            // Whether a definition counts as present is judged by RmaListModel.contains on this
            // freshly built model.
            RmaListModel model = (RmaListModel)_combo.getModel();

            // if the definition is null, set it to the empty type
            if (def == null) {
                _combo.setSelectedItem(_emptyExternalType);
                _missingPluginLabel.setText("");
            } else {
                // If the definition is known, set the combo selection to it.
                if (model.contains(def)) {
                    _combo.setSelectedItem(def);
                    _missingPluginLabel.setText("");
                } else {
                    // definition is missing from the install, so add and select it
                    // and set the warning text
                    _combo.addItem(def);
                    _combo.setSelectedItem(def);
                    _missingPluginLabel.setText("Selected Plugin Is Missing");
                }
            }

            // A missing parameter clears the selection with index -1, which isValidPanel later
            // rejects for outputs.
            if (_globalExternal.getParameterType() != null) {
                _paramCombo.setSelectedItem(_globalExternal.getParameterType());
            } else {
                _paramCombo.setSelectedIndex(-1);
            }
        }

        // The flag is cleared even when gv is not an external variable and nothing was filled.
        setModified(false);
    }


    @Override
    protected void savePanel() {
        // Nothing is written until fillPanel has supplied an external variable. The changes go
        // through setters on that same object.
        if (_globalExternal != null) {
            // Save name and description
            _globalExternal.setName(getDescriptionPanel().getName());
            _globalExternal.setDescription(getDescriptionPanel().getDescription());

            _globalExternal.setInput(isInput());
            _globalExternal.setIsDataLocation(this.isDataLocationSelected());

            // get the selected item from the model
            ExternalDataType selected = (ExternalDataType) _combo.getSelectedItem();

            if (selected == _emptyExternalType) {
                // if it's the empty definition, set the global definition to null
                _globalExternal.setExternalDataDefinition(null);
            } else {
                // otherwise set it to the correct value
                _globalExternal.setExternalDataDefinition(selected);
            }

            // With no parameter selected, the variable keeps whatever parameter type it already
            // had.
            if (_paramCombo.getSelectedItem() != null) {
                _globalExternal.setParameterType(_paramCombo.getSelectedItem().toString());
            }
        }

        setModified(false);
    }


    @Override
    protected boolean isValidPanel() {
        // If we're an output...
        if (OUTPUT.equals(this.getUsageTypeCombo().getSelectedItem())) {
            // ... and no parameter is selected...
            String problem = null;

            // Index -1 means no parameter is chosen. Inputs skip this check and are always valid.
            if (_paramCombo.getSelectedIndex() == -1) {
                problem = "Please select a Parameter Type";
            }

            if (problem != null) {
                JOptionPane.showMessageDialog(this, problem, "Missing Data", JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
        }

        return true;
    }

    @Override
    protected String getTypeString() {
        // This value is read during super(ed), before subclass construction finishes. That works
        // because the method touches no instance field.
        return GlobalVariableType.EXTERNAL.toString();
    }
}
