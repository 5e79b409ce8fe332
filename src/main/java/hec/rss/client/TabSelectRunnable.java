/*
 * Selects the first tab of the container panel's tabbed pane whose title starts with the given
 * prefix; if no title matches, the current selection is left as it is.
 */
package hec.rss.client;

class TabSelectRunnable implements Runnable {
    final String titlePrefix;
    final AltTimeSeriesContainerPanel panel;

    TabSelectRunnable(AltTimeSeriesContainerPanel altimeseriescontainerpanel, String s) {
        panel = altimeseriescontainerpanel;
        titlePrefix = s;
    }

    public void run() {
        for(int i = 0; i < AltTimeSeriesContainerPanel.getTabbedPane(panel).getTabCount(); i++)
            if(AltTimeSeriesContainerPanel.getTabbedPane(panel).getTitleAt(i).startsWith(titlePrefix)) {
                AltTimeSeriesContainerPanel.getTabbedPane(panel).setSelectedIndex(i);
                return;
            }

    }
}
