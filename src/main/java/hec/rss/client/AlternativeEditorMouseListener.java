package hec.rss.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * mouse listener that calls the system combo popup action when a popup trigger or right mouse
 * button is released
 */
class AlternativeEditorMouseListener extends MouseAdapter {
	final hec.rss.client.AlternativeEditor editor;

	/** constructor for AlternativeEditorMouseListener */
	AlternativeEditorMouseListener(AlternativeEditor editor) {
		super();
		this.editor = editor;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Checked on release, and also by mouse button, because platforms differ on whether the
		// popup trigger flag is set on press or on release.
		if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
			editor.systemComboPopupAction(e.getPoint());
		}
	}
}
