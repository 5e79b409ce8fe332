/*
 * Holds the labels for one inflow multiplier choice, and displays the first label as its text.
 */
package hec.rss.client;

public class InflowMultiplierChoice
{
	private String[] labels;
	final InflowMultiplierEditor editor;

	public InflowMultiplierChoice(hec.rss.client.InflowMultiplierEditor argEditor, String[] string)
	{
		this.editor = argEditor;
		labels = string;
	}

	public String toString()
	{
		// An empty label array makes this throw an index exception, so each choice needs at least
		// one label.
		return labels[0];
	}

	static String[] getLabels(
			hec.rss.client.InflowMultiplierChoice argInflowMultiplierChoice) {
		return argInflowMultiplierChoice.labels;
	}
}
