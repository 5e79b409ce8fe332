package hec.rss.client;

/** Told when an entry of a report table is chosen for editing (type: the report's list type). */
public interface RssReportsTableListener
{
	void reportDoubleClicked(int type, String name);
}
