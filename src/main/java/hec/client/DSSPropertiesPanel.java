/*
 * Shows read-only information about the DSS library in three rows of title and value labels: the
 * library version, the library date and the version used for new files. The constructor builds the
 * rows once through buildLayout, and the value labels stay empty until fillPanel reads current
 * values from DssUtilities. clearForm empties the labels again, so fillPanel and clearForm can
 * alternate on the same panel.
 */
package hec.client;

import hec.util.DssDefaultFileVersionInfo;
import hec.util.DssUtilities;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;

import rma.swing.RmaInsets;
import rma.swing.RmaJPanel;

public class DSSPropertiesPanel extends RmaJPanel
 {
	/**
	 * Value labels whose text is set only by fillPanel and emptied by clearForm. The title labels
	 * are locals, because their text never changes.
	 */
	private JLabel _dssVersionLabel;
	private JLabel _dssDefaultVersionLabel;
	private JLabel _dssDateLabel;

	/**
	*  Constructor for the DSSPropertiesPanel object
	*/
	public DSSPropertiesPanel()
	 {
		super( new GridBagLayout() );
		buildLayout();
	}

	private void buildLayout()
	 {
		GridBagConstraints con;
		JLabel dssVersionTitle = new JLabel( "DSS Version: " );
		con = new GridBagConstraints();
		// A gridx and gridy of -1 is GridBagConstraints.RELATIVE, so each component follows the
		// previous one and the order of the add calls sets the layout.
		con.gridx = -1;
		con.gridy = -1;
		con.gridwidth = 1;
		con.anchor = con.NORTHWEST;
		con.fill = con.NONE;
		con.insets = RmaInsets.INSETS5500;
		this.add( dssVersionTitle, con );

		_dssVersionLabel = new JLabel();
		dssVersionTitle.setLabelFor( _dssVersionLabel );
		con = new GridBagConstraints();
		con.gridx = -1;
		con.gridy = -1;
		// A gridwidth of 0 is REMAINDER, so this value label ends its row and the next title
		// starts a new row. A weightx of 1 gives the value column the extra width.
		con.gridwidth = 0;
		con.anchor = con.NORTHWEST;
		con.fill = con.HORIZONTAL;
		con.weightx = 1.0d;
		con.insets = RmaInsets.INSETS5500;
		this.add( _dssVersionLabel, con );

		JLabel dssDateTitle = new JLabel( "DSS Library Date: " );
		con = new GridBagConstraints();
		con.gridx = -1;
		con.gridy = -1;
		// gridwidth keeps its default of 1, the same as the first title set explicitly.
		con.anchor = con.NORTHWEST;
		con.fill = con.NONE;
		con.insets = RmaInsets.INSETS5500;
		this.add( dssDateTitle, con );

		_dssDateLabel = new JLabel();
		dssDateTitle.setLabelFor( _dssDateLabel );
		con = new GridBagConstraints();
		con.gridx = -1;
		con.gridy = -1;
		con.gridwidth = 0;
		con.anchor = con.NORTHWEST;
		con.fill = con.HORIZONTAL;
		con.weightx = 1.0d;
		con.insets = RmaInsets.INSETS5500;
		this.add( _dssDateLabel, con );

		JLabel defaultDssVersionLabel = new JLabel( "Default DSS Version: " );
		con = new GridBagConstraints();
		con.gridx = -1;
		con.gridy = -1;
		con.anchor = con.NORTHWEST;
		con.fill = con.NONE;
		con.insets = RmaInsets.INSETS5500;
		this.add( defaultDssVersionLabel, con );

		_dssDefaultVersionLabel = new JLabel();
		defaultDssVersionLabel.setLabelFor( _dssDefaultVersionLabel );
		con = new GridBagConstraints();
		con.gridx = -1;
		con.gridy = -1;
		con.gridwidth = 0;
		con.anchor = con.NORTHWEST;
		con.fill = con.HORIZONTAL;
		con.weightx = 1.0d;
		// Only the last row gets a weighty of 1, so extra height collects below it and all three
		// rows stay packed at the top.
		con.weighty = 1.0d;
		con.insets = RmaInsets.INSETS5500;
		this.add( _dssDefaultVersionLabel, con );
	}

	public void fillPanel()
	 {
		DssDefaultFileVersionInfo defaultDssFileVersion = DssUtilities.getDefaultDssFileVersion();

		// The default version is shown as an integer, while its raw form appears only in the
		// tooltip text built below.
		_dssDefaultVersionLabel.setText( Integer.toString( defaultDssFileVersion.getDssVersion().getVersionAsInt() ) );
		_dssDefaultVersionLabel.setToolTipText( "<html>This is the version that new DSS files will be created as.<br>" +
				"Existing DSS files versions won't be changed.<br>ALLV = " +
				defaultDssFileVersion.getRawDssVersion() + "</html>");
		_dssVersionLabel.setText( DssUtilities.getDssLibraryVersion() );
		_dssDateLabel.setText( DssUtilities.getDssLibraryDate() );
	}

	public void clearForm()
	 {
		_dssDateLabel.setText("");
		_dssVersionLabel.setText("");
		_dssDefaultVersionLabel.setText("");
		// Setting a null tooltip removes it, so a cleared form shows no stale raw version on
		// hover.
		_dssDefaultVersionLabel.setToolTipText(null);
	}

}
