/*
 * Empty type passed as an extra argument to the DSS focus listener constructors.
 */
package hec.rss.client;

class PanelFocusHelper {
}
