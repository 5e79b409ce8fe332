package hec.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing either window of an output dialog pair closes both.
 */
class OutputDialogWindowListener extends WindowAdapter {
	final OutputDialogPair dialogs;

	OutputDialogWindowListener(OutputDialogPair dialogs) {
		this.dialogs = dialogs;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dialogs.windowsClosing(e);
	}
}
