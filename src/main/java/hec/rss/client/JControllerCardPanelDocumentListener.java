/*
 * Repaints the panel's composite table whenever text is inserted into or removed from the watched
 * document, so edits show at once.
 */
package hec.rss.client;

class JControllerCardPanelDocumentListener
		implements javax.swing.event.DocumentListener {

	final JControllerCardPanel panel;

	JControllerCardPanelDocumentListener(hec.rss.client.JControllerCardPanel argPanel) {
		super();
		this.panel = argPanel;
	}

	/**
	 * Attribute-only changes leave the text unchanged, so they are ignored.
	 */
	public void changedUpdate(javax.swing.event.DocumentEvent event) {
	}

	public void insertUpdate(javax.swing.event.DocumentEvent event) {
		panel._jTableComposite.repaint();
	}

	public void removeUpdate(javax.swing.event.DocumentEvent event) {
		panel._jTableComposite.repaint();
	}
}
