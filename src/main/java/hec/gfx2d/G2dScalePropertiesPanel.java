/*
 * Edits one axis range held in a G2dAxisProp. setData picks the object, fillPanel copies its
 * automatic flag and limits into a check box and two fields, and savePanel writes them back. The
 * fields are greyed out while automatic limits are ticked. On bad fixed limits savePanel changes
 * nothing and returns false, which lets a dialog stay open.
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
 * Edits an axis range: automatic from the data, or fixed minimum and maximum.
 */
public class G2dScalePropertiesPanel extends DefaultJPanel {
	private G2dAxisProp _prop = new G2dAxisProp();
	private final JCheckBox _autoCheck = new JCheckBox("Automatic Limits");
	private final JTextField _minField = new JTextField(10);
	private final JTextField _maxField = new JTextField(10);

	public G2dScalePropertiesPanel() {
		setName("Scale");
		setLayout(new GridBagLayout());
		Insets in = new Insets(5, 5, 0, 5);
		add(_autoCheck, new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
		add(new JLabel("Minimum:"), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
		add(_minField, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, in, 0, 0));
		add(new JLabel("Maximum:"), new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
		add(_maxField, new GridBagConstraints(1, 2, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, in, 0, 0));
		_autoCheck.addActionListener(e -> enableFields());
	}

	/**
	 * Setting the box from code fires no action event, so fillPanel calls this itself to match the
	 * fields to the box.
	 */
	private void enableFields() {
		_minField.setEnabled(!_autoCheck.isSelected());
		_maxField.setEnabled(!_autoCheck.isSelected());
	}

	public void setData(G2dAxisProp prop) {
		_prop = prop;
	}

	public G2dAxisProp getData() {
		return _prop;
	}

	public void fillPanel() {
		_autoCheck.setSelected(_prop.isDefaultLimits);
		_minField.setText(Double.toString(_prop.min));
		_maxField.setText(Double.toString(_prop.max));
		enableFields();
	}

	/** Fixed limits must be numbers with the minimum below the maximum. */
	@Override
	public boolean savePanel() {
		// With automatic limits the typed values are neither read nor checked, and the stored min
		// and max stay as they were.
		if (_autoCheck.isSelected()) {
			_prop.isDefaultLimits = true;
			return true;
		}
		double min, max;
		try {
			min = Double.parseDouble(_minField.getText().trim());
			max = Double.parseDouble(_maxField.getText().trim());
		} catch (NumberFormatException e) {
			return false;
		}
		// Equal limits such as 5 and 5 are refused, as are reversed ones such as 10 and 2.
		if (min >= max) {
			return false;
		}
		_prop.isDefaultLimits = false;
		_prop.min = min;
		_prop.max = max;
		return true;
	}
}
