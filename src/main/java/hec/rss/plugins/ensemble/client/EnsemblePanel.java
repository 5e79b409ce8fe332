/*
 * Edits the ensemble settings of an RSS alternative in a titled Ensemble tab: a set of member
 * numbers and a multithreaded-compute flag. fillPanel copies the alternative's
 * EnsembleAltPluginData into the two controls. savePanel writes the controls back, creating that
 * data when it is missing. When the panel sits in an AlternativeEditor, savePanel also records
 * whether the Ensemble option is chosen in the editor's run control panel. Both calls look the
 * data up by the ENSEMBLE key, and the remaining AlternativePanel methods return fixed values or
 * do nothing.
 */
package hec.rss.plugins.ensemble.client;

import hec.gui.AbstractEditorPanel;
import hec.lang.NamedType;
import hec.model.AltItem;
import hec.model.ModelAlt;
import hec.rss.client.AlternativeEditor;
import hec.rss.client.AlternativePanel;
import hec.rss.model.RssAlt;
import hec.rss.model.RssSystem;
import hec.rss.plugins.ResSimPluginModelPanel;
import hec.rss.plugins.ensemble.model.EnsembleAltPluginData;
import hec.rss.plugins.factories.AltPluginDataFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import rma.swing.RmaInsets;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJIntegerSetField;

public class EnsemblePanel extends AbstractEditorPanel   implements AlternativePanel, ResSimPluginModelPanel
{

    private RssSystem _system;    
    private ModelAlt _modelAlt;
    
    /**
     * Holds the member numbers; savePanel reads it both as raw text and as a parsed integer set,
     * so both stored forms come from the same input.
     */
    private RmaJIntegerSetField _useEnsembleNumbersField;
    private RmaJCheckBox  _useMultithreadedComputeCheck;

    /**
     * Creates a new EnsemblePanel.
     */
    public EnsemblePanel()
    {
        super(new GridBagLayout());
        buildControls();
    }

    /**
     * This method will build the main panel containing all controls.
     */
    protected void buildControls()
    {
        setBorder(BorderFactory.createTitledBorder("Ensemble"));
        

        // Row 0 pairs this label with the member field, rows 1 and 2 hold help text spanning both
        // columns, and row 3 holds the check box.
        JLabel label = new JLabel("Use Ensemble Members*:");
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.INSETS5505;
        add(label, gbc);

        _useEnsembleNumbersField = new RmaJIntegerSetField();
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.WEST;
        // Only the field stretches horizontally within its cell; its column gets no extra width
        // because weightx is 0.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        add(_useEnsembleNumbersField, gbc);
        _useEnsembleNumbersField.setChooserDialogTitle("Enter Ensemble Members");
      

        JLabel definitionLabel = new JLabel("*Ensemble Members are 6 numeric characters long.");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = RmaInsets.INSETS5505;
        add(definitionLabel, gbc);

        definitionLabel = new JLabel(" To use all Ensemble members in a collection enter the star, *, character. ");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = RmaInsets.INSETS5505;
        add(definitionLabel, gbc);
        
        _useMultithreadedComputeCheck = new RmaJCheckBox("Use Multithreaded Compute");
        _useMultithreadedComputeCheck.setToolTipText("<html>Check to use a Multithreaded ResSim computational engine.<br>By default the Ensemble Compute uses a single-threaded computational engine</html>");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.weightx = 1;
        // weighty 1 on the last row takes all spare vertical space, so with the NORTHWEST anchor
        // the controls stay pinned to the top of the panel.
        gbc.weighty = 1;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets =RmaInsets.INSETS5505;
        add(_useMultithreadedComputeCheck, gbc);
    }

    public String getTabname()
    {
        return "Ensemble";
    }

    public void setSystem(RssSystem system)
    {
        _system = system;
    }

    /** 
     * Clears the ensemble members field.
     */
    public void clearPanel()
    {
        // Clears only the member field; the multithreaded check box keeps its state.
        _useEnsembleNumbersField.clearPerformed();
    }

    /** 
     * This method will create an alternative.
     * @param alternative - the RssAlt object to use.
     * @return always true. 
     */
    public boolean createPluginAlternative(RssAlt alternative)
    {
        return true;
    }

    /**
     *@see hec.rss.plugins.ResSimPluginModelPanel#deleteAltManager(RssAlt)
     */
    public void deleteAltManager(RssAlt alt)
    {
    }

    /** 
     * @param altList - the list of alternative items
     * @return always false
     */
    public boolean updateAltItemList(Vector<AltItem> altList)
    {
        return false;
    }

    /** 
     * Fills the panel from the ensemble data of the parameter.
     *  
     * @param dobj an RssAlt object; anything else is ignored
     */
    public void fillPanel(NamedType dobj)
    {
        if (!(dobj instanceof RssAlt)) {
            return;
        }
        RssAlt rssAlt = (RssAlt)dobj;
        EnsembleAltPluginData data = (EnsembleAltPluginData)rssAlt.getAltPluginData(AltPluginDataFactory.ENSEMBLE);
        // An alternative without ensemble data leaves the controls showing whatever was last
        // filled, rather than clearing them.
        if (data == null) {
            return;
        }
        
        // Shows the stored text rather than the integer array, so what was typed at the last save,
        // such as the star, comes back as entered.
        _useEnsembleNumbersField.setText(data.getEnsembleMembersString());
        _useMultithreadedComputeCheck.setSelected(data.useMultithreadedCompute());
    }

    /**
     * Saves the contents of the ensemble panel.
     * This is part of screen editing.
     * 
     * @param dobj - an instance of RssAlt expected.
     * @return true 
     */
    public boolean savePanel(NamedType dobj)
    {
        // Objects that are not an RssAlt are skipped but still report success, so this method
        // always returns true.
        if (dobj instanceof RssAlt) {
            return savePanel((RssAlt)dobj);
        }
        return true;
    }

    /**
     * Saves the contents of current panel into the EnsembleAltPluginData of the alt parameter,
     * creating that data if the alternative has none.
     * 
     * @param alt
     * @return true
     */
    public boolean savePanel(RssAlt alt)
    {
        EnsembleAltPluginData data = ( EnsembleAltPluginData)alt.getAltPluginData(AltPluginDataFactory.ENSEMBLE);
        // Data is created and attached the first time the panel is saved, so an alternative with
        // no ensemble data gains it here.
        if (data == null) {
            data = new EnsembleAltPluginData( );
            alt.addAltPluginData(data);
        }

        // windowForComponent gives null when the panel is not in a window, so outside an
        // AlternativeEditor the use-compute flag keeps its previous value.
        Window w = SwingUtilities.windowForComponent(this);
        if (w instanceof AlternativeEditor) {
            AlternativeEditor ae = ((AlternativeEditor)w);
            data.setUseCompute(ae.getRunControlPanel().isPluginRadioSelected(AltPluginDataFactory.ENSEMBLE));
        } 
        // Text and parsed set are stored side by side, and they match only because both are taken
        // from the field in the same save.
        data.setEnsembleMembersString(_useEnsembleNumbersField.getText());
        data.setEnsembleArray(_useEnsembleNumbersField.getIntegerSet());
        data.setUseMultithreadedCompute(_useMultithreadedComputeCheck.isSelected());
        return true;
    }
}
