package hec.rss.client.globalvariable;

import hec.gui.NameDescriptionPanel;
import hec.rss.model.globalvariable.GlobalVariable;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import rma.swing.RmaInsets;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJPanel;

/**
 * Base for the global variable editor panels. The constructor calls the abstract getTypeString,
 * usageTypeRemainder, usageTypeWeightX and addTopPanelComponents. Subclass overrides therefore run
 * before the subclass's own field initializers and constructor body. They can rely only on what
 * this class has already set up, such as _isDataLocationCheckBox, whose initializer runs before
 * this constructor body.
 */
public abstract class BaseGlobalVarPanel extends RmaJPanel {
    public static final String INPUT = "Input";
    public static final String OUTPUT = "Output";

    // Scrollable panel
    private RmaJPanel _panel;

    // Input/Output combo box
    private RmaJComboBox<String> _usageTypeCombo;

    // Holds the name and description
    private NameDescriptionPanel _descriptionPanel;

    // Holds a reference to the editor - used by child classes
    protected GlobalVariableEditor _editor;

    // label with the global variable type (DSS, Complex, etc)
    private JLabel _typeLabel;

    // Check box indicating whether the selected instantiation is associated with hydrologic data
    protected final RmaJCheckBox _isDataLocationCheckBox = new RmaJCheckBox("Is Data Location");

    /**
     *
     * @param ed the global variable editor
     */
    public BaseGlobalVarPanel(GlobalVariableEditor ed) {
        super(new GridBagLayout());

        _editor = ed;

        // Order matters. With RELATIVE placement, components are laid out in the order they are
        // added, so the type label and description rows sit above the scroll pane that
        // initUsagePanel adds last. initTypeLabel also creates _descriptionPanel, which setName
        // and the description accessors dereference.
        initTypeLabel();

        initUsagePanel();
    }

    private void initUsagePanel() {
        _panel = new RmaJPanel(new GridBagLayout());

        JLabel lbl = new JLabel("Usage Type:");
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = 1;
        c.weightx = 0d;
        c.weighty = 0d;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.insets = RmaInsets.INSETS5550;
        _panel.add(lbl, c);


        String[] types = new String[] {INPUT, OUTPUT};
        _usageTypeCombo = new RmaJComboBox(types);
        _usageTypeCombo.setModifiable(true);
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        // REMAINDER ends the row after the combo. RELATIVE makes the combo next-to-last, so a
        // component added by addTopPanelComponents can close the row.
        c.gridwidth = usageTypeRemainder();
        c.weightx = usageTypeWeightX();
        c.weighty = 0d;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.insets = RmaInsets.INSETS5550;
        _panel.add(_usageTypeCombo, c);

        // Subclass components go into _panel after the combo, continuing its row or starting new
        // ones, and before _panel is wrapped in the scroll pane.
        addTopPanelComponents();

        JScrollPane pane = new JScrollPane(_panel);
        pane.setBorder(null);

        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0d;
        // Only the scroll pane has vertical weight, so it takes all spare height below the
        // fixed-height type label and description.
        c.weighty = 1.0d;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.insets = RmaInsets.INSETS0000;
        add(pane, c);
    }

    /**
     * For the Type combo box in the Instantiation panel, determines the GridBag weight.
     * Override this to change it.
     *
     * @see GridBagConstraints#weightx
     * @return the GridBag weight
     */
    protected double usageTypeWeightX() {
       // A weight of 0 gives the combo's column no share of spare width by default.
       return 0d;
    }

    /**
     * For the Type combo box in the Instantiation panel, determines if this selection is
     * the last one in the row.
     * Override this to change it
     *
     * @see GridBagConstraints#REMAINDER
     * @return the {@code gridwidth} to be applied to the constraints
     */
    protected abstract int usageTypeRemainder();

    /**
     *
     * @return the Input/Output combo box
     */
    public RmaJComboBox<String> getUsageTypeCombo() {
        return _usageTypeCombo;
    }

    /**
     * Run by the constructor to add components to the top panel.
     */
    protected abstract void addTopPanelComponents();

    /**
     * Fill the panel with the global variable data
     * @param gv the global variable
     */
    protected abstract void fillPanel(GlobalVariable gv);

    /**
     * Save the panel to a global variable of the correct type
     */
    protected abstract void savePanel();

    /**
     *
     * @return true if the panel data is valid
     */
    protected abstract boolean isValidPanel();

    /**
     * Gets the panel that holds all the inputs/etc.
     * This should be the panel to which new components are added.
     *
     * @return the container panel
     */
    public RmaJPanel getPanel() {
        return _panel;
    }

    /**
     * Gets the global variable editor
     * @return the GlobalVariableEditor
     */
    public GlobalVariableEditor getEditor() {
        return _editor;
    }

    /**
     *
     * @param isInput is an input
     */
    public void setInput(boolean isInput) {
        setUsageSelection(isInput);
    }

    private void setUsageSelection(boolean isInput) {
        String type = isInput ? INPUT :OUTPUT;
        _usageTypeCombo.setSelectedItem(type);
    }

    /**
     *
     * @return is selected an input
     */
    public boolean isInput(){
        // Anything other than the INPUT string, including no selection, counts as output.
        return INPUT.equals(_usageTypeCombo.getSelectedItem());
    }

    /**
     * Set the name
     * @param name the name
     */
    @Override
    public void setName(String name) {
        // Sends the name to the description panel instead of setting the Swing component's own
        // name.
        _descriptionPanel.setName(name);
    }

    private void initTypeLabel() {
        // Runs during construction, so getTypeString must not depend on subclass fields.
        _typeLabel = new JLabel(getTypeString());
        Font f = _typeLabel.getFont().deriveFont(Font.BOLD);
        _typeLabel.setFont(f);

        GridBagConstraints g = new GridBagConstraints();
        g.gridx = GridBagConstraints.RELATIVE;
        g.gridy = GridBagConstraints.RELATIVE;
        g.gridwidth = GridBagConstraints.REMAINDER;
        g.weightx = 1.0d;
        g.weighty = 0d;
        g.anchor = GridBagConstraints.NORTHWEST;
        g.fill = GridBagConstraints.HORIZONTAL;
        g.insets = RmaInsets.INSETS5505;
        add(_typeLabel, g);
        
        _descriptionPanel = new NameDescriptionPanel(8L);
        // The name is shown read-only here; it changes only through setName or
        // setDescriptionPanel.
        _descriptionPanel.setNameEditable(false);
        g = new GridBagConstraints();
        g.gridx = GridBagConstraints.RELATIVE;
        g.gridy = GridBagConstraints.RELATIVE;
        g.gridwidth = GridBagConstraints.REMAINDER;
        g.weightx = 1.0d;
        g.weighty = 0d;
        g.anchor = GridBagConstraints.NORTHWEST;
        g.fill = GridBagConstraints.HORIZONTAL;
        g.insets = RmaInsets.INSETS5000;
        add(_descriptionPanel, g);
    }

    /**
     * Gets the type string
     * @return the type string
     */
    protected abstract String getTypeString();

    /**
     * Gets the name and description panel
     * @return the NameDescriptionPanel
     */
    public NameDescriptionPanel getDescriptionPanel() {
        return _descriptionPanel;
    }

    /**
     * Sets the Name and Description
     * @param name name
     * @param desc description
     */
    public void setDescriptionPanel(String name, String desc) {
        _descriptionPanel.setName(name);
        _descriptionPanel.setDescription(desc);
    }

    /**
     *
     * @return if the "Data Location" checkbox is currently selected
     */
    public boolean isDataLocationSelected(){
        return _isDataLocationCheckBox.isSelected();
    }
}
