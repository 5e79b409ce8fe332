/*
 * Forwards the table edit dialog's window-closing event to
 * EditTableGlobalVariableDlg.requestClose, so the close button runs the dialog's own close
 * handling.
 */
package hec.rss.client.globalvariable;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EditTableWindowAdapter extends WindowAdapter {
	EditTableWindowAdapter(EditTableGlobalVariableDlg d) {
		super();
		dialog = d;
	}

	@Override
	public void windowClosing(WindowEvent ev) {
		EditTableGlobalVariableDlg.requestClose(dialog);
	}
	
	final EditTableGlobalVariableDlg dialog;
}
