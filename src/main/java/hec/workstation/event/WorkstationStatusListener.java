package hec.workstation.event;

import java.util.EventListener;

/**
 * Told when the workstation is locked or unlocked.
 */
public interface WorkstationStatusListener extends EventListener
{
	void workstationStatusChanged(WorkstationStatusEvent event);
}
