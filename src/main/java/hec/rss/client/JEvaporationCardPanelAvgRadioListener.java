/*
 * When the average-evaporation radio is selected, commits any pending table edit and enables the
 * average table and plot again.
 */
package hec.rss.client;

import java.awt.Color;

class JEvaporationCardPanelAvgRadioListener
		implements java.awt.event.ActionListener {

	final JEvaporationCardPanel panel;

	JEvaporationCardPanelAvgRadioListener(hec.rss.client.JEvaporationCardPanel argPanel) {
		super();
		this.panel = argPanel;
	}

	public void actionPerformed(java.awt.event.ActionEvent e) {

		if (panel.avgEvapRadio.isSelected()) {
			// Any open cell edit is committed before the table's state changes.
			panel.avgEvapTable.commitEdit(true);
			panel.avgEvapTable.setEnabled(true);
			panel.avgEvapTable.setBackground(Color.white);
			// Column 0 stays disabled while the rest of the table becomes editable.
			panel.avgEvapTable.setColumnEnabled(false, 0);
			panel.avgEvapPlot.setEnabled(true);
		}
	}
}
