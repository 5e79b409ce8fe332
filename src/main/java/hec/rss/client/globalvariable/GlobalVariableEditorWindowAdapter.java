/*
 * Routes the editor window's closing event to GlobalVariableEditor.closeEditor, so the window's
 * close button ends in the editor's own close logic.
 */
package hec.rss.client.globalvariable;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class GlobalVariableEditorWindowAdapter extends WindowAdapter {
	GlobalVariableEditorWindowAdapter(GlobalVariableEditor editor) {
		super();
		this.editor = editor;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		editor.closeEditor();
	}

	final GlobalVariableEditor editor;
}
