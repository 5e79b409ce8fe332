package hec.rss.client;

import hec.rss.model.GVDataSet;
import hec.rss.model.OpSet;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssAlt;
import hec.rss.model.RssSystem;

/** A small network with one reservoir (one operation set) and an alternative of it. */
final class AltFixture
{
	private AltFixture()
	{
	}

	static RssAlt alt(String name)
	{
		RssSystem sys = new RssSystem("Net");
		ReservoirElement res = sys.addElement(new ReservoirElement("Res1"));
		res.getReservoirOp().addOpSet(new OpSet("Normal"));
		RssAlt alt = new RssAlt(name);
		alt.setSystem(sys);
		alt.setTimeStep(1, 2);
		alt.setInputGVDataSet(new GVDataSet());
		return alt;
	}
}
