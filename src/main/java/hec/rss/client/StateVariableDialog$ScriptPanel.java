/*
 * A tab page that wraps one script builder panel above a row of three read-only status fields: the
 * signature of the picked tree leaf, the script's character count, and the caret's row and column.
 * The owning dialog makes one page per script section. It fills and clears the page through
 * fillPanel and clearPanel, and it asks shouldSaveScript whether the text differs from what was
 * first loaded. The status fields are only built here. Other code fills them through the getters.
 */
package hec.rss.client;

import hec.rss.model.RssSystem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.SwingConstants;

import rma.swing.EnabledJPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJIntegerField;
import rma.swing.RmaJTextField;

class StateVariableDialog$ScriptPanel extends EnabledJPanel {

    /**
     * Created in buildControls and kept for the life of the page.
     */
    private StateVariableDialog$ScriptBuilderPanel _scriptPanel;
    private RmaJTextField _functionSyntaxTxt;
    private RmaJTextField _lineColTxt;
    /**
     * The text first loaded into the editor, set by the dialog. shouldSaveScript compares against
     * it, so an unchanged template counts as nothing to save.
     */
    private String _initialScript;
    private RmaJIntegerField _charCntFld;
    private final StateVariableDialog _owner;

    public StateVariableDialog$ScriptPanel(StateVariableDialog owner) {
        // The constructor builds the controls and then calls addListeners. It needs the owner
        // stored first, because the builder panel is given the owner.
        super(new GridBagLayout());
        _owner = owner;
        buildControls();
        addListeners();
    }

    protected void buildControls() {

        // The builder is given this page as its parent, so it can reach the status fields through
        // its static accessor.
        _scriptPanel = new StateVariableDialog$ScriptBuilderPanel(_owner, this);

        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        gbc.weightx = 1;
        gbc.weighty = 1;
        // Row 0 spans every column and has both weights at 1, so the editor takes all extra height
        // and width.
        add(_scriptPanel, gbc);

        _functionSyntaxTxt = new RmaJTextField();
        _functionSyntaxTxt.
                setToolTipText("This is the method signature for the selected " + "leaf node in the tree");
        _functionSyntaxTxt.setEditable(false);
        _functionSyntaxTxt.setModifiable(false);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        // On row 1 the extra width is split by weightx 1 : 0.1 : 0.1. For example, 120 extra
        // pixels give about 100 to the signature field and 10 to each of the two short fields.
        gbc.weightx = 1;
        gbc.weighty = 0;
        add(_functionSyntaxTxt, gbc);

        // A read-only integer field. getCharLengthText returns it under its text-field type.
        _charCntFld = new RmaJIntegerField();
        _charCntFld.setColumns(10);
        _charCntFld.setHorizontalAlignment(SwingConstants.CENTER);
        _charCntFld.setToolTipText("The character count in the script");
        _charCntFld.setEditable(false);
        _charCntFld.setModifiable(false);
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        gbc.weightx = .1;
        gbc.weighty = 0;
        add(_charCntFld, gbc);

        _lineColTxt = new RmaJTextField(10);
        _lineColTxt.setHorizontalAlignment(SwingConstants.CENTER);
        _lineColTxt.
                setToolTipText("The row,column at the cursor");
        _lineColTxt.setEditable(false);
        _lineColTxt.setModifiable(false);
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        gbc.weightx = .1;
        gbc.weighty = 0;
        add(_lineColTxt, gbc);
    }

    /**
     * Get the script builder panel.
     *
     * @return The script builder panel.
     */
    public StateVariableDialog$ScriptBuilderPanel getScriptPanel() {
        return _scriptPanel;
    } // getScriptPanel

    /**
     * Get the _lineColTxt field.
     *
     * @return the _lineColTxt field.
     */
    public RmaJTextField getLineColTxt() {
        return _lineColTxt;
    }

    /**
     * Get the _charCntFld field.
     *
     * @return the _charCntFld field.
     */
    public RmaJTextField getCharLengthText() {
        return _charCntFld;
    }

    /**
     * Get the _functionSyntaxTxt field.
     *
     * @return the _functionSyntaxTxt field.
     */
    public RmaJTextField getFunctionSyntaxTxt() {
        return _functionSyntaxTxt;
    }

    /**
     * The parent container calls us here when the panel should fill itself from the system
     *
     * @param newsys network model
     */
    public void fillPanel(RssSystem newsys) {
        // Forwards to the builder. A null network leaves the builder with an empty tree.
        _scriptPanel.fillPanel(newsys);

    }

    /**
     * The parent container calls us here when the panel should clear itself
     *
     */
    public void clearPanel() { // ScriptPanel
        _scriptPanel.clearScriptText();
    }

    protected void addListeners() {

    } // addListeners

    public void setInitialScript(String scriptText) {
        _initialScript = scriptText;
    } // setInitialScript


    public boolean shouldSaveScript() {
        // Empty text is never saved. Text that matches the first loaded script, ignoring case, is
        // not saved either. For example, initial "x = 1" and current "X = 1" give false. With no
        // initial script recorded, equalsIgnoreCase(null) is false, so any non-empty text is
        // saved.
        String script = _scriptPanel.getScriptText();
        if (script.length() == 0) {
            return false;
        } else if (script.equalsIgnoreCase(_initialScript)) {
            return false;
        } else
            return true;
    } // shouldSaveScript

    /**
     * Gives other code in the package the private builder field without going through an instance
     * getter.
     */
    static StateVariableDialog$ScriptBuilderPanel scriptBuilderOf(StateVariableDialog$ScriptPanel panel) {
        return panel._scriptPanel;
    }

}
