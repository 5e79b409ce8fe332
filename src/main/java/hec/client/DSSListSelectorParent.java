package hec.client;

/**
 * Told when a DSSListSelector is closed, with OK (true) or not.
 */
public interface DSSListSelectorParent
{
	void dssListSelectorClosed(boolean isOK, DSSListSelector selector);
}
