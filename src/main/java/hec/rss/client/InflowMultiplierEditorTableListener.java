/*
 * Repaints the editor's product window on any change to the watched table model, whatever rows or
 * columns changed.
 */
package hec.rss.client;

class InflowMultiplierEditorTableListener
	implements javax.swing.event.TableModelListener
{
	final InflowMultiplierEditor editor;

	InflowMultiplierEditorTableListener(
			hec.rss.client.InflowMultiplierEditor argEditor) {
		super();
		this.editor = argEditor;
	}

	public void tableChanged(javax.swing.event.TableModelEvent theEvent)
	{
		editor.repaintProductWindow();
	}
}
