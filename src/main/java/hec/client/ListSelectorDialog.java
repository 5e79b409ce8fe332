package hec.client;

/**
 * A window in which the user picks items from a list; it tells a DialogListener the outcome.
 */
public interface ListSelectorDialog
{
}
