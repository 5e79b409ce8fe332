package hec.rss.client.scriptsSearch;

/** The three script sections of a state variable. */
public enum StateVariableScriptType
{
	Init, Main, Cleanup
}
