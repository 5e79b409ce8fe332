/*
 * Builds a form for naming a time-series variable, with a TimeSeriesOptionsPanel beside the name
 * field. When the owning dialog reports time-series mode, a "Define Zone with Time-Series"
 * checkbox is added. Its starting state comes from the dialog, and it switches the options panel
 * between fully disabled and its define-zone fields. Unchecking the box while the name field is
 * enabled refills the options from the name, or clears them if the name is blank. The getters pass
 * option values through, and the static accessors give other classes in the package the name
 * field, the options panel and the checkbox.
 */
package hec.rss.client;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import rma.swing.RmaInsets;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJTextField;
import rma.swing.text.DssPathnamePartDocument;

public class TimeSeriesPanel extends JPanel {

    private RmaJTextField _nameTxt;
    private TimeSeriesOptionsPanel _tsOptionsPanel;
    /**
     * Stays null unless the dialog is in time-series mode, so getDefineZoneCheck can return null.
     */
    private RmaJCheckBox jDefineZoneWithTimeSeriesCheck;
    private final IndependentVariableDialog dialog;

    TimeSeriesPanel(IndependentVariableDialog dialog){
        super(new GridBagLayout());
        // The dialog must be stored before buildControls, because building the controls queries
        // it.
        this.dialog = dialog;
        buildControls();
    }

    protected void buildControls() {

        JLabel nameLbl = new JLabel("Variable Name:");
        nameLbl.setDisplayedMnemonic('V');

        GridBagConstraints cc = new GridBagConstraints();
        // gridy is left at its relative default; as the first component added, the label lands in
        // row 0.
        cc.gridx = 0;
        cc.gridwidth = 1;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.fill = GridBagConstraints.NONE;
        cc.insets = RmaInsets.insets(5,5,0,5);
        add(nameLbl, cc);

        _nameTxt = new RmaJTextField();
        _nameTxt.setDocument(new DssPathnamePartDocument());

        cc = new GridBagConstraints();
        cc.gridx = 1;
        cc.gridy = 0;
        cc.gridwidth = 1;
        cc.weightx = 1.;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.fill = GridBagConstraints.HORIZONTAL;
        cc.insets = RmaInsets.insets(5,5,0,5);
        add(_nameTxt, cc);

        _tsOptionsPanel = new TimeSeriesOptionsPanel();

        cc = new GridBagConstraints();
        cc.gridx = 2;
        cc.gridy = 0;
        cc.gridwidth = 1;
        // The vertical weight gives any extra height to row 0.
        cc.weighty = 1.;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.fill = GridBagConstraints.NONE;
        cc.insets = RmaInsets.insets(5,5,0,5);
        add(_tsOptionsPanel, cc);
        
        if(IndependentVariableDialog.isTimeSeries(this.dialog)){
            jDefineZoneWithTimeSeriesCheck = new RmaJCheckBox("Define Zone with Time-Series");

            cc = new GridBagConstraints();
            cc.gridx = 0;
            cc.gridy = 3;
            cc.gridwidth = 2;
            cc.anchor = GridBagConstraints.NORTHWEST;
            cc.fill = GridBagConstraints.NONE;
            cc.insets = RmaInsets.insets(5,5,0,5);
            add(jDefineZoneWithTimeSeriesCheck, cc);
            
            // The same two branches run once here to set the starting state and again on every
            // click.
            jDefineZoneWithTimeSeriesCheck.setSelected(IndependentVariableDialog.isTimeSeriesChecked2(this.dialog));
            if (jDefineZoneWithTimeSeriesCheck.isSelected())
            {
                _tsOptionsPanel.disableAllFields();
            }
            else
            {
                _tsOptionsPanel.enableDefineZoneFields();
            }
            jDefineZoneWithTimeSeriesCheck.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e)
                {
                    if (jDefineZoneWithTimeSeriesCheck.isSelected())
                    {
                        _tsOptionsPanel.disableAllFields();
                    }
                    else
                    {
                        _tsOptionsPanel.enableDefineZoneFields();
                        // The name is used only while the name field is enabled.
                        if (_nameTxt.isEnabled())
                        {
                            // A blank name clears the options panel instead of building a name
                            // from pieces.
                            if (_nameTxt.getText().equals(""))
                            {
                                _tsOptionsPanel.clearPanel();
                            }
                            else
                            {
                                String currentPath = _nameTxt.getText();
                                String newC;
                                String newP;
                                // Takes pieces 3 and 5 of the slash-split name, for example
                                // "/A/B/C/D/E/F/" gives "C/E", and resets lag and period to 0. A
                                // name of fewer than six pieces gives no pieces, and only the
                                // reset.
                                String[] pieces = currentPath.split("/");
                                newC = pieces.length > 5 ? pieces[3] : "";
                                newP = pieces.length > 5 ? pieces[5] : "";
                                // For "/A/B/C/D/E/F/" this passes "C/E"; for a name with too few
                                // pieces both parts are empty and the result is "/".
                                _tsOptionsPanel.setTimeSeriesOptions("" + newC + "/" + newP, 0.0, 0.0);
                            }
                        }
                    }
                }
            });
        }
    }

    protected void setTSOptionVisible(boolean visible){
        _tsOptionsPanel.setVisible(visible);
    }

    /**
     * The checkbox keeps its state.
     */
    void clearPanel() {
        _nameTxt.setText("");
        _tsOptionsPanel.clearPanel();
    }

    public int getTimeSeriesOptionFunction(){
        return _tsOptionsPanel.getFunction();
    }

    public double getTimeSeriesOptionLag(){
        return _tsOptionsPanel.getLag();
    }

     public double getTimeSeriesOptionPeriod(){
        return _tsOptionsPanel.getPeriod();
    }

     public String getTimeSeriesName(){
         return _nameTxt.getText();
     }

     public void setTimeSeriesName(String name){
         _nameTxt.setText(name);
     }

     /**
      * The options panel is checked first; after that, any name of one or more characters passes,
      * including spaces only, and an empty name shows a message dialog.
      */
     public boolean isValidForm() {
        if(!_tsOptionsPanel.isValidForm()){
            return false;
        }
        String reason = null;
        if (getTimeSeriesName().length() == 0) {
            reason = "No Variable Name Entered";
            JOptionPane.showMessageDialog(this, reason, "Incomplete Form", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        
        return true;
    }

    public void setTimeSeriesOptions(String name, double Lag, double period){
        _tsOptionsPanel.setTimeSeriesOptions(name, Lag,  period);
    }

    /**
     * The checkbox is left as it is. Enabling turns on every option field, whatever state the
     * checkbox is in.
     */
    public void disableAllFields(boolean disabled){
        _nameTxt.setEnabled(!disabled);
        if(disabled){
            _tsOptionsPanel.disableAllFields();
        }else{
            _tsOptionsPanel.enableAllFields();
        }

    }


    /**
     * These package-level accessors hand out the live components, not copies.
     */
    static RmaJTextField getNameField(TimeSeriesPanel panel) {
        return panel._nameTxt;
    }
    static TimeSeriesOptionsPanel getTimeSeriesOptionsPanel(TimeSeriesPanel panel) {
        return panel._tsOptionsPanel;
    }
    static RmaJCheckBox getDefineZoneCheck(TimeSeriesPanel panel) {
        return panel.jDefineZoneWithTimeSeriesCheck;
    }
}
