package hec.ui.browser;

import java.util.Map;

/**
 * Opens a data browser window. Its settings ("title", "directory", "networked", ...) are read
 * from and written back to the initializer map.
 */
public interface IBrowserFactory
{
	Map getInitializer();

	void setInitializer(Map initializer);

	/** Opens the browser; picked data go to callback. */
	void openBrowser(IBrowseCallback callback);

	void closeBrowser();
}
