package hec.rss.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** A header column's new width goes to the data column under it. */
class ColumnWidthListener implements PropertyChangeListener
{
	final PairedValuesTablePanel panel;

	ColumnWidthListener(PairedValuesTablePanel p)
	{
		panel = p;
	}

	@Override
	public void propertyChange(PropertyChangeEvent e)
	{
		if ("width".equals(e.getPropertyName()) || "preferredWidth".equals(e.getPropertyName()))
			panel.updateColumnWidths();
	}
}
