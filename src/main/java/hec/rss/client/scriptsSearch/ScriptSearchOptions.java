package hec.rss.client.scriptsSearch;

/** A search of state-variable scripts: case and which of the three script sections to read. */
public class ScriptSearchOptions extends SearchOptions
{
	private final boolean _matchCase;
	private final boolean _init;
	private final boolean _main;
	private final boolean _cleanup;

	public ScriptSearchOptions(String searchText, boolean matchCase, boolean init, boolean main, boolean cleanup)
	{
		super(searchText);
		_matchCase = matchCase;
		_init = init;
		_main = main;
		_cleanup = cleanup;
	}

	public boolean shouldMatchCase()
	{
		return _matchCase;
	}

	public boolean shouldSearchInitScript()
	{
		return _init;
	}

	public boolean shouldSearchMainScript()
	{
		return _main;
	}

	public boolean shouldSearchCleanupScript()
	{
		return _cleanup;
	}
}
