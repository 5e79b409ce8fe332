/*
 * Runs the editor's restoreDefaultsAction each time the bound control fires; the event itself is
 * not passed along.
 */
package hec.rss.client;

class InflowMultiplierEditorRestoreDefaultsListener
	implements java.awt.event.ActionListener
{
	final InflowMultiplierEditor editor;

	InflowMultiplierEditorRestoreDefaultsListener(
			hec.rss.client.InflowMultiplierEditor argEditor) {
		super();
		this.editor = argEditor;
	}

	public void actionPerformed(java.awt.event.ActionEvent theEvent)
	{

		editor.restoreDefaultsAction();
	}
}
