package hec.client;

import java.util.List;

/**
 * Told how a ListSelectorDialog ended, or of a command run on its selected items.
 */
public interface DialogListener
{
	void dialogOK(ListSelectorDialog dialog);

	void dialogCancelled(ListSelectorDialog dialog);

	void executeCommand(ListSelectorDialog dialog, List selectedItems);
}
