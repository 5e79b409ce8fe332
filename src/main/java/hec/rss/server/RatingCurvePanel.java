package hec.rss.server;

import hec.model.PairedValues;
import rma.swing.print.PageText;

/** The junction's rating curve: flow against stage. */
public class RatingCurvePanel extends PairedValuesPanel
{
	private PageText _printTitle;

	public RatingCurvePanel()
	{
		super(new String[] {"Flow", "Stage"});
	}

	/** Writes the table into pValues. */
	public void saveTable(PairedValues pValues)
	{
		fill(pValues);
	}

	public void setPrintTitle(PageText title) { _printTitle = title; }
	public PageText getPrintTitle() { return _printTitle; }
}
