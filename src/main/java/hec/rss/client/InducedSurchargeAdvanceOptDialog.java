/*
 * Shows a small dialog with one integer field for the default maximum number of induced surcharge
 * iterations, and writes that number back into an RssComputeOptions object when OK is pressed. The
 * dialog builds its controls once, in the constructor. Call fill first to bind the options object
 * and load its current value into the field. Until fill gets a non-null object, pressing OK
 * changes nothing.
 */
package hec.rss.client;

import hec.rss.server.RssComputeOptions;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJIntegerField;

public class InducedSurchargeAdvanceOptDialog extends JDialog {
    private RmaJIntegerField _iterationsFld;
    /**
     * Bound by fill and left null until then; OK writes straight into this object.
     */
    private RssComputeOptions _opt;

    InducedSurchargeAdvanceOptDialog(Dialog parent, boolean modal) {
        super(parent, modal);
        buildControls();
    }

    protected void buildControls(){

        Container contentPane = getContentPane();
        contentPane.setLayout(new GridBagLayout());
        setTitle("Global Induced Surcharge Function Options");

        JLabel iterationLbl = new JLabel("Default Maximum Iterations:");
        iterationLbl.setDisplayedMnemonic('d');

        GridBagConstraints cc = new GridBagConstraints();
        cc.gridx = 0;
        cc.gridy = 0;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.fill = GridBagConstraints.NONE;
        cc.insets = RmaInsets.insets(5,5,0,5);
        // Calling add on the dialog places the component in the content pane, whose layout was set
        // just above.
        add(iterationLbl, cc);

        _iterationsFld = new RmaJIntegerField();

        cc = new GridBagConstraints();
        cc.gridx = 1;
        cc.gridy = 0;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.fill = GridBagConstraints.HORIZONTAL;
        cc.insets = RmaInsets.insets(5,5,0,5);
        add(_iterationsFld, cc);

        ButtonCmdPanel cmdPanel = new ButtonCmdPanel(12);
        cc = new GridBagConstraints();
        cc.gridx = 1;
        // Rows 1 and 2 stay empty; they take no space because nothing is placed in them.
        cc.gridy = 3;
        cc.gridwidth = 1;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.fill = GridBagConstraints.HORIZONTAL;
        cc.insets = RmaInsets.insets(5,5,5,5);
        add(cmdPanel, cc);

        cmdPanel.addCmdPanelListener(new CmdPanelAdapter(){
            public boolean cmdPanelOKPressed() {
                applyMaxIterations();
                return true;
            }
        });

        // pack must run before centering, since setLocationRelativeTo uses the dialog's current
        // size.
        pack();
        this.setLocationRelativeTo(getParent());

    }

    public void fill(RssComputeOptions opt){

        // A null argument is ignored, so any options object bound earlier and the value in the
        // field stay as they were.
        if(opt == null)
            return;

        _opt = opt;
        _iterationsFld.setValue(_opt._inducedSurchargeMaxIterations);

    }

    private void applyMaxIterations(){
        if(_opt == null)
            return;

        _opt.setInducedSurchargeMaxIterations(_iterationsFld.getValue());
    }
}
