/*
 * Holds a text record; clone(DataContainer) copies the superclass part, then the text, a
 * row-by-row copy of the table, and a copy of the labels into another TextContainer.
 */
package hec.io;

/**
 * A text record: free text and/or a table of text (textTable[row][column]) with column labels.
 */
public class TextContainer extends DataContainer {
	private static final long serialVersionUID = 1L;

	public String text;
	public String[][] textTable;
	public String[] labels;

	public TextContainer() {
	}

	@Override
	public void clone(DataContainer dc) {
		super.clone(dc);
		if (!(dc instanceof TextContainer)) return;
		TextContainer c = (TextContainer) dc;
		c.text = text;
		if (textTable != null) {
			c.textTable = new String[textTable.length][];
			// Rows are cloned one by one, so editing the copy's table leaves this one unchanged.
			for (int i = 0; i < textTable.length; i++) c.textTable[i] = textTable[i] == null ? null : textTable[i].clone();
		} else {
			c.textTable = null;
		}
		c.labels = labels == null ? null : labels.clone();
	}

	@Override
	public Object clone() {
		TextContainer c = new TextContainer();
		clone(c);
		return c;
	}
}
