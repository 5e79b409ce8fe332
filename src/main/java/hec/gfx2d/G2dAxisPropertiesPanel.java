/*
 * Panel that shows and edits one axis property object's name and reversed flag. setData stores the
 * caller's object by reference, fillPanel copies its fields into the controls, and savePanel
 * writes the controls back into that same object. fillPanel has to follow setData for the controls
 * to show the new object.
 */
package hec.gfx2d;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import rma.swing.DefaultJPanel;

/**
 * Edits an axis name ("%S" stands for the data units) and its direction.
 */
public class G2dAxisPropertiesPanel extends DefaultJPanel {
	private G2dAxisProp _prop = new G2dAxisProp();
	private final JTextField _nameField = new JTextField(25);
	private final JCheckBox _reversedCheck = new JCheckBox("Reverse Axis");

	public G2dAxisPropertiesPanel() {
		setName("Axis");
		setLayout(new GridBagLayout());
		Insets in = new Insets(5, 5, 0, 5);
		add(new JLabel("Label:"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
		add(_nameField, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, in, 0, 0));
		// A weighty of 1 with NORTHWEST anchoring gives any extra height to this last row, which
		// keeps both rows at the top.
		add(_reversedCheck, new GridBagConstraints(1, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	}

	public void setData(G2dAxisProp prop) {
		_prop = prop;
	}

	public G2dAxisProp getData() {
		return _prop;
	}

	public void fillPanel() {
		_nameField.setText(_prop.name);
		_reversedCheck.setSelected(_prop.isReversed);
	}

	@Override
	public boolean savePanel() {
		_prop.name = _nameField.getText();
		_prop.isReversed = _reversedCheck.isSelected();
		// No check is made, so saving always succeeds.
		return true;
	}
}
