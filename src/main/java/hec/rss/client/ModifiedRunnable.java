/*
 * When run, marks the parent editor of the change listener's container panel as modified.
 */
package hec.rss.client;

class ModifiedRunnable implements Runnable {
    final ContainerChangeListener listener;

    ModifiedRunnable(ContainerChangeListener changeListener) {
        listener = changeListener;
    }

    public void run() {
        AltTimeSeriesContainerPanel.getParentEditor(listener.containerPanel).setModified(true);
    }
}
