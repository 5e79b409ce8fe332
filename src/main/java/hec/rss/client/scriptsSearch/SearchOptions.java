package hec.rss.client.scriptsSearch;

/** A text to search for. */
public class SearchOptions
{
	private final String _searchText;

	public SearchOptions(String searchText)
	{
		_searchText = searchText;
	}

	public String getSearchText()
	{
		return _searchText;
	}
}
