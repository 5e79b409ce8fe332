/*
 * Modal dialog that collects the fields for a new data type: a parameter, a name, a DSS type, a
 * number of lines and a flag for a reversed y axis. buildContent lays out one label and control
 * per grid row, then attaches a DialogCmdPanelListener to the button panel. That listener reaches
 * the private state through the static checkInput and setCanceled methods. After the dialog
 * closes, the owner reads isCanceled and then the getters, which return the live state of the
 * controls rather than a saved copy.
 */
package hec.client;

import hec.data.Parameter;
import hec.gfx2d.DataTypeFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDialog;
import rma.swing.RmaJIntegerField;
import rma.swing.RmaJTextField;

/**
 * Helper dialog for DataTypeEditor that lets the
 * user create a new data type
 */
class DataTypeEditor$NewDataTypeDialog extends RmaJDialog
 {
	
	private RmaJComboBox _parameterCombo;
	private RmaJTextField _nameTxt;
	private RmaJComboBox _dssTypeCombo;
	private RmaJCheckBox _yAxisReversed;
	private ButtonCmdPanel _cmdPanel;
	private RmaJIntegerField _numLinesFld;
	/**
	 * Starts false, and only setCanceled changes it. A caller that never goes through the listener
	 * sees the dialog as not canceled.
	 */
	private boolean _canceled = false;

	/**
	 * Constructor Description
	 *
	 * @param dataTypeEditor the owning editor
	 */
	DataTypeEditor$NewDataTypeDialog(DataTypeEditor dataTypeEditor)
	 {
		super( dataTypeEditor, "New Data Type", true);
		buildContent();
	}

	void buildContent()
	 {
		getContentPane().setLayout( new GridBagLayout() );
		JLabel parameterLabel = new JLabel("Parameter:");
		parameterLabel.setDisplayedMnemonic( 'P' );
		GridBagConstraints parameterLabelConstraints = new GridBagConstraints();
		parameterLabelConstraints.gridx = 0;
		parameterLabelConstraints.gridy = 0;
		parameterLabelConstraints.gridwidth = 1;
		parameterLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
		parameterLabelConstraints.fill = GridBagConstraints.NONE;
		// Each row has no bottom inset, because the top inset of the next row supplies the 5-pixel
		// gap between rows.
		parameterLabelConstraints.insets = RmaInsets.insets( 5, 5, 0, 5 );
		getContentPane().add( parameterLabel, parameterLabelConstraints );
		// The parameter choices come from Parameter.getAvailableParameters when the dialog is
		// built. Parameters added later do not appear until a new dialog is made.
		_parameterCombo = new RmaJComboBox ( Parameter.getAvailableParameters() );
		parameterLabel.setLabelFor( _parameterCombo );
		GridBagConstraints parameterComboConstraints = new GridBagConstraints();
		parameterComboConstraints.gridx = 1;
		parameterComboConstraints.gridy = 0;
		parameterComboConstraints.gridwidth = 1;
		parameterComboConstraints.weightx = 1.0d;
		parameterComboConstraints.anchor = GridBagConstraints.NORTHWEST;
		parameterComboConstraints.fill = GridBagConstraints.HORIZONTAL;
		parameterComboConstraints.insets = RmaInsets.insets( 5, 5, 0, 5 );
		getContentPane().add( _parameterCombo, parameterComboConstraints );

		JLabel nameLabel = new JLabel("Name:");
		nameLabel.setDisplayedMnemonic( 'N' );
		GridBagConstraints nameLabelConstraints = new GridBagConstraints();
		nameLabelConstraints.gridx = 0;
		nameLabelConstraints.gridy = 1;
		nameLabelConstraints.gridwidth = 1;
		nameLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
		nameLabelConstraints.fill = GridBagConstraints.NONE;
		nameLabelConstraints.insets = RmaInsets.insets( 5, 5, 0, 5 );
		getContentPane().add( nameLabel, nameLabelConstraints );
		_nameTxt = new RmaJTextField();
		nameLabel.setLabelFor( _nameTxt );
		GridBagConstraints nameTxtConstraints = new GridBagConstraints();
		nameTxtConstraints.gridx = 1;
		nameTxtConstraints.gridy = 1;
		nameTxtConstraints.gridwidth = 1;
		nameTxtConstraints.weightx = 1.0d;
		nameTxtConstraints.anchor = GridBagConstraints.NORTHWEST;
		nameTxtConstraints.fill = GridBagConstraints.HORIZONTAL;
		nameTxtConstraints.insets = RmaInsets.insets( 5, 5, 0, 5 );
		getContentPane().add( _nameTxt, nameTxtConstraints );

		JLabel typeLabel = new JLabel("Type:");
		typeLabel.setDisplayedMnemonic( 'T' );
		GridBagConstraints typeLabelConstraints = new GridBagConstraints();
		typeLabelConstraints.gridx = 0;
		typeLabelConstraints.gridy = 2;
		typeLabelConstraints.gridwidth = 1;
		typeLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
		typeLabelConstraints.fill = GridBagConstraints.NONE;
		typeLabelConstraints.insets = RmaInsets.insets( 5, 5, 0, 5 );
		getContentPane().add( typeLabel, typeLabelConstraints );
		// Type choices come from the shared DataTypeFactory.DSS_TYPES array.
		_dssTypeCombo = new RmaJComboBox ( DataTypeFactory.DSS_TYPES );
		typeLabel.setLabelFor( _dssTypeCombo );
		GridBagConstraints dssTypeComboConstraints = new GridBagConstraints();
		dssTypeComboConstraints.gridx = 1;
		dssTypeComboConstraints.gridy = 2;
		dssTypeComboConstraints.gridwidth = 1;
		dssTypeComboConstraints.weightx = 1.0d;
		dssTypeComboConstraints.anchor = GridBagConstraints.NORTHWEST;
		dssTypeComboConstraints.fill = GridBagConstraints.HORIZONTAL;
		dssTypeComboConstraints.insets = RmaInsets.insets( 5, 5, 0, 5 );
		getContentPane().add( _dssTypeCombo, dssTypeComboConstraints );

		JLabel numLinesLabel = new JLabel("Number of Lines:");
		numLinesLabel.setDisplayedMnemonic( 'N' );
		GridBagConstraints labelConstraints = new GridBagConstraints();
		labelConstraints.gridx = 0;
		labelConstraints.gridy = 3;
		labelConstraints.gridwidth = 1;
		labelConstraints.anchor = GridBagConstraints.NORTHWEST;
		labelConstraints.fill = GridBagConstraints.NONE;
		labelConstraints.insets = RmaInsets.insets( 5, 5, 0, 5 );
		getContentPane().add( numLinesLabel, labelConstraints );
		_numLinesFld = new RmaJIntegerField(  );
		// A minimum of 0 keeps negative line counts out of the field. Zero is still accepted, and
		// validateInput never checks this field.
		_numLinesFld.setMinValue( 0 );
		numLinesLabel.setLabelFor( _numLinesFld );
		GridBagConstraints fieldConstraints = new GridBagConstraints();
		fieldConstraints.gridx = 1;
		fieldConstraints.gridy = 3;
		fieldConstraints.gridwidth = 1;
		fieldConstraints.weightx = 1.0d;
		fieldConstraints.anchor = GridBagConstraints.NORTHWEST;
		fieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		fieldConstraints.insets = RmaInsets.insets( 5, 5, 0, 5 );
		getContentPane().add( _numLinesFld, fieldConstraints );

		_yAxisReversed = new RmaJCheckBox("Y Axis Reversed");
		GridBagConstraints reversedConstraints = new GridBagConstraints();
		reversedConstraints.gridx = 1;
		reversedConstraints.gridy = 4;
		// The check box sits in column 1 under the other controls and leaves the label column
		// empty.
		reversedConstraints.gridwidth = 2;
		reversedConstraints.weightx = 1.0d;
		reversedConstraints.anchor = GridBagConstraints.NORTHWEST;
		reversedConstraints.fill = GridBagConstraints.HORIZONTAL;
		reversedConstraints.insets = RmaInsets.insets( 5, 5, 0, 5 );
		getContentPane().add( _yAxisReversed, reversedConstraints );

		_cmdPanel = new ButtonCmdPanel(  12 );
		GridBagConstraints cmdPanelConstraints = new GridBagConstraints();
		cmdPanelConstraints.gridx = 0;
		cmdPanelConstraints.gridy = 5;
		cmdPanelConstraints.gridwidth = 2;
		// The button row has a weighty of 1 and a SOUTHWEST anchor, so when the dialog grows the
		// buttons move to the bottom and the rows above stay at the top.
		cmdPanelConstraints.weighty = 1.0d;
		cmdPanelConstraints.anchor = GridBagConstraints.SOUTHWEST;
		cmdPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		cmdPanelConstraints.insets = RmaInsets.insets( 5, 5, 0, 5 );
		getContentPane().add( _cmdPanel, cmdPanelConstraints );
		_cmdPanel.addCmdPanelListener( new DialogCmdPanelListener(this) );
		// pack runs only after every row has been added, so the computed size covers all of them.
		// setLocation comes after pack, when the final size is known.
		pack();
		setLocation();
	}

	/**
	 * Checks that a parameter, a name and a type have been given.
	 *
	 * @return true if the input is complete
	 */
	private boolean validateInput()
	 {
		// Checks run in order: parameter, then name, then type. Only the first failure is reported
		// before returning false. A name of a single space passes, because only a length of 0 is
		// rejected.
		if ( _parameterCombo.getSelectedIndex() == -1 )
		 {
			JOptionPane.showMessageDialog( this, "No Parameter Selected" );
			return false;
		}

		if ( _nameTxt.getText().length() == 0 )
		 {
			JOptionPane.showMessageDialog( this, "No Name Entered" );
			return false;
		}

		if ( _dssTypeCombo.getSelectedIndex() == -1 )
		 {
			JOptionPane.showMessageDialog( this, "No Type Selected" );
			return false;
		}

		return true;
	}

	/**
	 * Gets the canceled attribute of this dialog
	 *
	 * @return The canceled value
	 */
	boolean isCanceled()
	 {
		return _canceled;
	}

	/**
	 * Gets the parameterName attribute of this dialog
	 *
	 * @return The parameterName value
	 */
	String getParameterName()
	 {
		// Casts the selected item to String, so the combo items must be Strings or this throws
		// ClassCastException. With nothing selected it returns null.
		return ( String ) _parameterCombo.getSelectedItem();
	}

	/**
	 * Gets the dssType attribute of this dialog
	 *
	 * @return The dssType value
	 */
	String getDssType()
	 {
		return ( String ) _dssTypeCombo.getSelectedItem();
	}

	/**
	 * Gets the entered data type name
	 *
	 * @return The name value
	 */
	String getDataTypeName()
	 {
		return _nameTxt.getText();
	}

	boolean isYAxisReversed()
	 {
		return _yAxisReversed.isSelected();
	}

	int getNumLines()
	 {
		// Returns whatever the integer field holds. The minimum of 0 set in buildContent is the
		// only limit on it.
		return _numLinesFld.getValue();
	}

	// used by the command panel listener
	static boolean checkInput(DataTypeEditor$NewDataTypeDialog dialog)
	 {
		// Static bridge that lets the listener class run the private validateInput. Any error
		// message appears with this dialog as parent.
		return dialog.validateInput();
	}

	// used by the command panel listener
	static boolean setCanceled(DataTypeEditor$NewDataTypeDialog dialog, boolean canceled)
	 {
		// Returns the value it was given, so the listener can record cancellation and use the flag
		// in one expression.
		dialog._canceled = canceled;
		return canceled;
	}

}
