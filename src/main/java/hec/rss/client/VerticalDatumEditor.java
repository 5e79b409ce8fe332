/*
 * Modal dialog for editing vertical datum settings, showing a red warning, a VerticalDatumPanel
 * that takes the spare space, and a command button row. Callers load a value with
 * setVerticalDatumSettings, show the dialog, then check isCanceled before reading
 * getVerticalDatumSettings. The cancel flag changes only through the static setCanceled, which the
 * command listener and callers use.
 */
package hec.rss.client;

import hec.rss.client.datum.VerticalDatumPanel;
import hec.rss.model.VerticalDatumSettings;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;

/**
 * Modal dialog for editing vertical datum settings.
 */
public class VerticalDatumEditor extends RmaJDialog {

	private VerticalDatumPanel _verticalDatumPanel;
	private ButtonCmdPanel _cmdPanel;
	/**
	 * Starts false and is never reset here when the dialog is shown, so a caller sets it to true
	 * before showing, to treat a close by the window frame as cancel.
	 */
	private boolean _canceled;
	/**
	 * @param owner the window that owns this dialog
	 */
	public VerticalDatumEditor(Window owner) {
		// Modal, so setVisible(true) returns only after the dialog closes and the cancel flag has
		// been set.
		super(owner, true);
	
		buildDatumEditorLayout();
	
		registerCmdListeners();
		pack();
		// Centers the dialog over its owner, or on the screen when there is no owner.
		setLocationRelativeTo(getParent());
		
	}
	
	private void buildDatumEditorLayout() {

		getContentPane().setLayout(new GridBagLayout());
		setTitle("Vertical Datum");
		JLabel l1 = new JLabel("Vertical Datum Features are incomplete and may not work as expected");
		l1.setForeground(Color.RED.darker());

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 0.;
		gbc.weighty = 0.;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;		
		getContentPane().add(l1,gbc);
		
		JLabel l2 = new JLabel("See Release Notes for Details");
		l2.setForeground(Color.RED.darker());
		gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 0.;
		gbc.weighty = 0.;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5555;		
		getContentPane().add(l2,gbc);


		_verticalDatumPanel = new VerticalDatumPanel();
		_verticalDatumPanel.setBorder(BorderFactory.createTitledBorder("Vertical Datum"));
		// Keeps the layout from squeezing the panel below its preferred size when the dialog is
		// made smaller.
		_verticalDatumPanel.setMinimumSize(_verticalDatumPanel.getPreferredSize());
		gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.;
		gbc.weighty = 1.;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		// The only component with weight in both directions, so it takes all extra space as the
		// dialog grows.
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RmaInsets.INSETS5505;		
		getContentPane().add(_verticalDatumPanel,gbc);
		
		
		_cmdPanel = new ButtonCmdPanel(12);
		gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.;
		gbc.weighty = 0.;
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5555;		
		getContentPane().add(_cmdPanel,gbc);

	}
	private void registerCmdListeners() {
		_cmdPanel.addCmdPanelListener(new VerticalDatumButtonListener(this));
		
	}

	public void setVerticalDatumSettings(VerticalDatumSettings vds) {
		_verticalDatumPanel.fillPanel(vds);
	}
	
	/**
	 * Builds the value from the panel's current fields on each call, so read it only after
	 * checking isCanceled.
	 */
	public VerticalDatumSettings getVerticalDatumSettings() {
		return _verticalDatumPanel.savePanel();
	}
	

	public boolean isCanceled() {
		return _canceled;
	
	}

	/**
	 * Lets the command panel listener record whether the dialog was canceled.
	 */
	static boolean setCanceled(VerticalDatumEditor editor, boolean canceled) {
		// The assignment is also the return value, so the method returns the flag just stored.
		return editor._canceled = canceled;
	}

}
