package hec.rss.client.globalvariable;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Updates the OK state of the dialog whenever a key is released.
 */
class NewTableNameKeyAdapter extends KeyAdapter {
	NewTableNameKeyAdapter(NewTableNameDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void keyReleased(KeyEvent ev) {
		// Checking on release means the check sees the field after the key has taken effect.
		NewTableNameDialog.updateOkState(dialog);
	}

	final NewTableNameDialog dialog;
}
