package hec.io;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The "..." button of a file chooser field: opens the field's chooser dialog. */
class FileChooserActionHandler implements ActionListener {
	private final FileChooserFieldUI ui;

	FileChooserActionHandler(FileChooserFieldUI ui) {
		this.ui = ui;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (ui.fileChooserField.isEnabled()) ui.fileChooserField.displayFileChooserDialog();
	}
}
