package hec.rss.client;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import rma.util.RMAIO;

/**
 * Focus Listener for the number of pumps text field. When this loses focus, it will update the
 * numRows in the PumpOperatingLimitsTable
 */
class PumpCountFocusListener extends FocusAdapter {

	final JPumpCardPanel pumpPanel;

	PumpCountFocusListener(JPumpCardPanel pumpPanel) {
		super();
		this.pumpPanel = pumpPanel;
	}

	public void focusLost(FocusEvent e) {

		// Text that does not parse gives -1 and leaves the table unchanged. Zero and larger values
		// are passed through as the new row count.
		int numRows = RMAIO.parseInt(pumpPanel.m_numPumpsTxt.getText(), -1);
		if (numRows < 0) {
			return;
		}
		pumpPanel.m_operatingLimitsTable.setNumRows(numRows);
	}
}
