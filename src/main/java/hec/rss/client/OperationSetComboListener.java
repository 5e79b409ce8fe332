package hec.rss.client;

import hec.rss.model.OpSet;
import hec.rss.model.ReservoirElement;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * An operation set chosen for a reservoir row keeps the water-account sets that hold that
 * reservoir and set in the combo, and marks the tab modified.
 */
class OperationSetComboListener implements ItemListener
{
	final AltOperationsPanel panel;

	OperationSetComboListener(AltOperationsPanel p)
	{
		panel = p;
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getStateChange() != ItemEvent.SELECTED || panel.isIgnoreModifiedEvents())
			return;
		int row = panel.operationsTable.getEditingRow();
		Object res = row < 0 ? null : panel.operationsTable.getCell(row, 0);
		if (res instanceof ReservoirElement && e.getItem() instanceof OpSet)
			panel.updateWaterAccountCombo(((ReservoirElement) res).getIndex(), ((OpSet) e.getItem()).getIndex());
		panel.setModified(true);
	}
}
