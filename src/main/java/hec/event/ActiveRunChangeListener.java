package hec.event;

import javax.swing.event.ChangeEvent;

/** Told when the active simulation run changes. */
public interface ActiveRunChangeListener
{
	void activeRunChanged(ChangeEvent evt);
}
