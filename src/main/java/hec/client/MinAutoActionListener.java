package hec.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Auto box of the minimum axis value: while it is ticked the value comes from the data, so the
 * field is disabled. Also called with a null event to bring the field in line with the box.
 */
class MinAutoActionListener implements ActionListener {
	final DataTypePanel panel;

	MinAutoActionListener(DataTypePanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DataTypePanel.getMinAxisValueField(panel).setEnabled(!DataTypePanel.getMinAutoCheck(panel).isSelected());
	}
}
