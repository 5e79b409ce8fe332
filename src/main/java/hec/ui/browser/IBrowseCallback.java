package hec.ui.browser;

import java.util.Vector;

/**
 * Receives the data names picked in a data browser.
 */
public interface IBrowseCallback
{
	/** Adds the picked names to the caller's list. */
	void addPathnames(Vector paths);

	/** Replaces the caller's list by the picked names. */
	void replacePathnames(Vector pathnames);
}
