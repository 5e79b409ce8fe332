/*
 * Repaints the editor's product window whenever text is inserted into or removed from the watched
 * document.
 */
package hec.rss.client;

class InflowMultiplierEditorDocumentListener
	implements javax.swing.event.DocumentListener
{
	final InflowMultiplierEditor editor;

	InflowMultiplierEditorDocumentListener(
			hec.rss.client.InflowMultiplierEditor argEditor) {
		super();
		this.editor = argEditor;
	}

	/**
	 * Attribute-only changes leave the text unchanged, so they need no repaint.
	 */
	public void changedUpdate(javax.swing.event.DocumentEvent c)
	{
	}

	public void insertUpdate(javax.swing.event.DocumentEvent theEvent)
	{
		editor.repaintProductWindow();
	}

	public void removeUpdate(javax.swing.event.DocumentEvent theEvent)
	{
		editor.repaintProductWindow();
	}
}
