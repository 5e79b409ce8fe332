/*
 * Passes a radio-button action to the editor's radioSelectionChangedAction handler; the event
 * details are dropped.
 */
package hec.rss.client;

class InflowMultiplierEditorRadioListener
	implements java.awt.event.ActionListener
{
	final InflowMultiplierEditor editor;

	InflowMultiplierEditorRadioListener(
			hec.rss.client.InflowMultiplierEditor argEditor) {
		super();
		this.editor = argEditor;
	}

	public void actionPerformed(java.awt.event.ActionEvent theEvent)
	{
		editor.radioSelectionChangedAction();
	}
}
