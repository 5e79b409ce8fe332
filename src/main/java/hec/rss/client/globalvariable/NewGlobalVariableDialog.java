/*
 * A modal dialog collects a name, a description and a variable type, and on OK checks the name
 * before creating the variable through the editor's network. The constructor builds three rows in
 * a GridBagLayout: the name/description panel, the type label and combo, and the buttons. It then
 * routes button commands to handleButtonAction. If the trimmed name is blank, or the editor
 * reports it in use, a message is shown and the dialog stays open. Otherwise createGlobalVariable
 * creates and records the variable, sets its description, adds a tree node, marks the editor
 * modified and hides. setGlobalVariableType can preselect and lock the type before the dialog is
 * shown.
 */
package hec.rss.client.globalvariable;

import hec.gui.NameDescriptionPanel;
import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.GlobalVariableType;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JOptionPane;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDialog;
import rma.swing.RmaJLabel;

/**
 * This <code>NewGlobalVariableDialog</code> is a modal <code>JDialog</code>
 * that allows a user to create a new {@link GlobalVariable}
 *
 */
public class NewGlobalVariableDialog extends RmaJDialog {

    private static final String INVALID_NAME = "Invalid Name";
	private static final String DUPLICATE_NAME = "Duplicate Name";
    private NameDescriptionPanel _descriptionPanel;
    private RmaJComboBox<GlobalVariableType> _variableTypeCombo;
    private ButtonCmdPanel _buttonCmdPanel;
    private GlobalVariableEditor _gve;
    private GlobalVariable _newGlobalVar;
    private GlobalVariableType _type;

    /**
     * Constructor
     *
     * @param gve the parent {@link GlobalVariableEditor}
     */
    public NewGlobalVariableDialog(GlobalVariableEditor gve) {
        super(gve, true);
        this._gve = gve;
        buildLayout();
        addButtonListener();
        pack();
        // Calling setSize after pack replaces the packed size with a fixed 300 by 195.
        setSize(300, 195);
        setLocationRelativeTo(this.getParent());
    }

    private void buildLayout() {
        getContentPane().setLayout(new GridBagLayout());
        setTitle("New Global Variable");
        addDescriptionPanel();
        addVariableTypeCombo();
        addButtonPanel();
    }

    private void addDescriptionPanel() {
        _descriptionPanel = new NameDescriptionPanel();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5005;
        add(_descriptionPanel, gbc);
    }

    private void addVariableTypeCombo() {
        GridBagConstraints gbc = new GridBagConstraints();
        RmaJLabel variableTypeLabel = new RmaJLabel("Variable Type: ");
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.INSETS5505;
        add(variableTypeLabel, gbc);
        GlobalVariableType[] array = GlobalVariableType.values();
        Vector<GlobalVariableType> types = new Vector<>();
        types.addAll(Arrays.asList(array));
        // Boolean.getBoolean is true only when the system property is set to "true", ignoring
        // case. In every other case EXTERNAL is removed, so the combo offers the remaining enum
        // values in declaration order.
        if(!Boolean.getBoolean("ResSim.HasPluginGlobalVariables"))
        {
        	types.remove(GlobalVariableType.EXTERNAL);
        }
        _variableTypeCombo = new RmaJComboBox<>(types);
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbc.weighty = 0.001;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        add(_variableTypeCombo, gbc);

    }

    private void addButtonPanel() {
        // OK and Cancel buttons
        _buttonCmdPanel = new ButtonCmdPanel(12);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.SOUTHEAST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5555;
        add(_buttonCmdPanel, gbc);
    }

    private void handleButtonAction(ActionEvent e) {
        // 8 is the OK command, 4 the Cancel command
        if (e.getID() == 8) {
        	// Trimming makes a whitespace-only name count as empty. The same trimmed text is read
        	// again in createGlobalVariable and addTreeNode, so a name of "  Flow " is checked,
        	// created and shown as "Flow".
        	String name = _descriptionPanel.getName().trim();
        	if(name.length() <= 0) {
        		JOptionPane.showMessageDialog(this, "Name cannot be empty!", INVALID_NAME, JOptionPane.INFORMATION_MESSAGE);
        	} else if(_gve.nameInUse(name)) {
        		JOptionPane.showMessageDialog(this, "<html>" + name + " already exists<br>Please enter a new name</html>", DUPLICATE_NAME, JOptionPane.WARNING_MESSAGE);
        	} else {
        		createGlobalVariable();
        	}
        } 
        // A failed name check on OK leaves the dialog visible, so the user can correct the entry
        // without losing the other fields.
        if (e.getID() == 4) {
            setVisible(false);
        }
    }
    
    private void createGlobalVariable() {
    	GlobalVariableType type = (GlobalVariableType)_variableTypeCombo.getSelectedItem();
		// The selected type is read here and again in addTreeNode; both reads agree because
		// nothing between them changes the combo.
		_newGlobalVar = _gve.getNetwork().newGlobalVariable(_descriptionPanel.getName().trim(), type);
        _gve.addToCreatedVarList(_newGlobalVar);
        // The description is set before the node is built. The node has no description of its own,
        // so its getDescription falls back to the variable's text.
        applyDescription();
        addTreeNode();
        _gve.setModified(true);
        setVisible(false);
    }
        
    private void addTreeNode() {
        GlobalVariableType type = (GlobalVariableType) _variableTypeCombo.getSelectedItem();
        GlobalVariableTreeNode node = new GlobalVariableTreeNode(_gve, type, _newGlobalVar);
		// changeName also replaces the node's user object, so the tree label shows the entered
		// name rather than the variable's toString.
		node.changeName(_descriptionPanel.getName().trim());
        _gve.addGlobalVariableNode(node, true);
        _gve.resetMinMax(node);
    }

    private void applyDescription() {
        _newGlobalVar.setDescription(_descriptionPanel.getDescription());
    }

    /**
     * Sets the desired <code>GlobalVariableType</code>, especially useful when
     * creating {@link GlobalVariable}s from a specific creation action such as
     * clicking on a certain type of node
     *
     * @param type the <code>GlobalVariableType</code> of this <code>GlobalVariable</code>
     */
    public void setGlobalVariableType(GlobalVariableType type) {
        // A null type leaves the combo as it was and still editable.
        if (type != null) {
            _variableTypeCombo.setSelectedItem(type);
            // Disabling the combo stops the user from overriding the type chosen by the calling
            // action.
            _variableTypeCombo.setEnabled(false);
        }
    }

    private void addButtonListener() {
        // This must run after buildLayout, because _buttonCmdPanel is only created there.
        _buttonCmdPanel.addCmdPanelListener(this::handleButtonAction);
    }
}
