/*
 * Enables the owning dialog's select button only while both its parts table and its select table
 * have a selected row; a -1 row in either keeps the button disabled.
 */
package hec.server;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DialogSelectionListener implements ListSelectionListener
{
		final TSDataSetDialog owner;

		DialogSelectionListener(TSDataSetDialog theDS)
		{
			owner = theDS;
		}

		@Override
		public void valueChanged(ListSelectionEvent lme)
		{
			int partRow = owner.jTableParts.getSelectedRow();
			int selRow = owner.jTableSelect.getSelectedRow();
			boolean bSuccess = (partRow != -1 && selRow != -1);

			owner.jButtonSelect.setEnabled(bSuccess);
		}
	}
