package rma.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps action listeners for a component and fires ACTION_PERFORMED events to them.
 */
public class ActionSupport
{
	private final Object _source;
	private final ActionListener _self;
	private final List<ActionListener> _listeners = new ArrayList<>();

	/**
	 * @param source the events' source
	 * @param self   the source's own listener, which is never told of its own events
	 */
	public ActionSupport(Object source, ActionListener self)
	{
		_source = source;
		_self = self;
	}

	public void addActionListener(ActionListener l)
	{
		if (l != null && l != _self && !_listeners.contains(l))
		{
			_listeners.add(l);
		}
	}

	public void removeActionListener(ActionListener l)
	{
		_listeners.remove(l);
	}

	public void fireActionEvent()
	{
		ActionEvent e = new ActionEvent(_source, ActionEvent.ACTION_PERFORMED, "");
		for (ActionListener l : new ArrayList<>(_listeners))
		{
			l.actionPerformed(e);
		}
	}
}
