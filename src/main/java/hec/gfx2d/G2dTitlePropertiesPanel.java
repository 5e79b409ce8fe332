/*
 * Edits a TitleDrawProp through a text field, an alignment list, a size field and a show box.
 * setData gives the object, fillPanel copies it into the controls, and savePanel copies the
 * controls back only when the size parses as a positive integer; otherwise it returns false and
 * the object is left untouched. With no object set, fillPanel does nothing and savePanel succeeds.
 */
package hec.gfx2d;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import rma.swing.DefaultJPanel;

/**
 * Edits a title's text, alignment, size and whether it is drawn.
 */
public class G2dTitlePropertiesPanel extends DefaultJPanel {
	/**
	 * The order matches TitleDrawProp's align codes, so the list index is stored directly as the
	 * code.
	 */
	private static final String[] ALIGNMENTS = { "Center", "Left", "Right" };
	private TitleDrawProp _prop;
	private final JTextField _textField = new JTextField(25);
	private final JComboBox<String> _alignCombo = new JComboBox<String>(ALIGNMENTS);
	private final JTextField _sizeField = new JTextField(4);
	private final JCheckBox _drawCheck = new JCheckBox("Show Title");

	public G2dTitlePropertiesPanel() {
		setName("Title");
		setLayout(new GridBagLayout());
		Insets in = new Insets(5, 5, 0, 5);
		add(new JLabel("Text:"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
		add(_textField, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, in, 0, 0));
		add(new JLabel("Alignment:"), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
		add(_alignCombo, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
		add(new JLabel("Font Size:"), new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
		add(_sizeField, new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
		add(_drawCheck, new GridBagConstraints(1, 3, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	}

	public void setData(TitleDrawProp prop) {
		_prop = prop;
	}

	public TitleDrawProp getData() {
		return _prop;
	}

	public void fillPanel() {
		if (_prop == null) {
			return;
		}
		_textField.setText(_prop.text);
		// Codes outside 0 to 2 are clamped so setSelectedIndex gets a valid index; for example,
		// align 5 shows Right and -1 shows Center.
		_alignCombo.setSelectedIndex(Math.max(0, Math.min(2, _prop.align)));
		_sizeField.setText(Integer.toString(_prop.fontSize));
		_drawCheck.setSelected(_prop.drawTitle);
	}

	/** Refuses a font size that is not a positive whole number. */
	@Override
	public boolean savePanel() {
		if (_prop == null) {
			return true;
		}
		int size;
		try {
			size = Integer.parseInt(_sizeField.getText().trim());
		} catch (NumberFormatException e) {
			return false;
		}
		if (size <= 0) {
			return false;
		}
		_prop.text = _textField.getText();
		_prop.align = _alignCombo.getSelectedIndex();
		_prop.fontSize = size;
		// The limits are widened to take the new size, since otherwise effectiveFontSize would
		// clamp it; for example, 24 with a max of 18 raises the max to 24, so 24 is drawn.
		_prop.maxFontSize = Math.max(_prop.maxFontSize, size);
		_prop.minFontSize = Math.min(_prop.minFontSize, size);
		_prop.drawTitle = _drawCheck.isSelected();
		return true;
	}
}
