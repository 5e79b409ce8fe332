package hec.rss.client.scriptsSearch;

/** Receives the queries of a script search dialog. */
public interface ScriptsSearchListener
{
	void search(SearchOptions searchOptions);
}
