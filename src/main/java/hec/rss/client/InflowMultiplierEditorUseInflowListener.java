/*
 * Sends actions from the use-inflow control to the editor's useInflowCheckAction handler and drops
 * the event details.
 */
package hec.rss.client;

class InflowMultiplierEditorUseInflowListener
	implements java.awt.event.ActionListener
{
	final InflowMultiplierEditor editor;

	InflowMultiplierEditorUseInflowListener(
			hec.rss.client.InflowMultiplierEditor argEditor) {
		super();
		this.editor = argEditor;
	}

	public void actionPerformed(java.awt.event.ActionEvent theEvent)
	{
		editor.useInflowCheckAction();
	}
}
