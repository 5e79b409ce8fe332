package hec.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Auto box of the viewport weight: while it is ticked the weight field is disabled. Also called
 * with a null event to bring the field in line with the box.
 */
class ViewportWeightAutoActionListener implements ActionListener {
	final DataTypePanel panel;

	ViewportWeightAutoActionListener(DataTypePanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DataTypePanel.getViewPortWeightField(panel).setEnabled(!DataTypePanel.getViewportWeightAutoCheck(panel).isSelected());
	}
}
