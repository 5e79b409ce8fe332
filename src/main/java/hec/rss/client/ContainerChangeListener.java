package hec.rss.client;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Watches the tables of the time-series tabs: an edit marks the alternative editor modified,
 * once the edit has finished.
 */
class ContainerChangeListener implements TableModelListener
{
	final AltTimeSeriesContainerPanel containerPanel;

	ContainerChangeListener(AltTimeSeriesContainerPanel panel)
	{
		containerPanel = panel;
	}

	@Override
	public void tableChanged(TableModelEvent e)
	{
		if (e.getType() == TableModelEvent.UPDATE && !containerPanel.isFilling())
			SwingUtilities.invokeLater(new ModifiedRunnable(this));
	}
}
