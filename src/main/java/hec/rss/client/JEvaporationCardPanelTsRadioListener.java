/*
 * When the time-series radio is selected, commits any pending average-table edit, then disables
 * and greys out the average table and plot.
 */
package hec.rss.client;

import java.awt.Color;

class JEvaporationCardPanelTsRadioListener
		implements java.awt.event.ActionListener {

	final JEvaporationCardPanel panel;

	JEvaporationCardPanelTsRadioListener(hec.rss.client.JEvaporationCardPanel argPanel) {
		super();
		this.panel = argPanel;
	}

	public void actionPerformed(java.awt.event.ActionEvent e) {

		if (panel.tsEvapRadio.isSelected()) {
			// Committing first ends any open cell edit before the table is disabled.
			panel.avgEvapTable.commitEdit(true);
			panel.avgEvapTable.setEnabled(false);
			panel.avgEvapTable.setBackground(Color.lightGray);
			panel.avgEvapPlot.setEnabled(false);
		}
	}
}
