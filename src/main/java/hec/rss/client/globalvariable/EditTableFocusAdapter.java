package hec.rss.client.globalvariable;

import hec.appInterface.AppDaddy;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JFrame;

class EditTableFocusAdapter extends FocusAdapter {
	EditTableFocusAdapter(EditTableGlobalVariableDlg d) {
		super();
		dialog = d;
	}

	/**
	 * Pulls the focus back to the dialog when it moves to the main frame,
	 * unless it leaves from the dialog's table.
	 */
	@Override
	public void focusLost(FocusEvent ev) {
		JFrame frame = (JFrame) AppDaddy.getFrame();
		if (ev.getSource() instanceof Component) {
			// Since && binds tighter than ||, focus leaving the table, or leaving a component
			// outside the main frame, passes through. Focus lost by the frame or by anything
			// inside it goes back to the dialog.
			if ((ev.getSource() == EditTableGlobalVariableDlg.getTablePanel(dialog).getTable())
					|| (frame != ev.getSource())
							&& !frame.isAncestorOf((Component) ev.getSource()))
				super.focusLost(ev);
			else
				dialog.requestFocus();
		} else {
			super.focusLost(ev);
		}
	}

	final EditTableGlobalVariableDlg dialog;
}
