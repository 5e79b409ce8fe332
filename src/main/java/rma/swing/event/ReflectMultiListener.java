/*
 * Routes action events to methods found by reflection. add looks up the method on the target's
 * class or one of its superclasses, makes it callable, and stores the target and method keyed by
 * the event source. actionPerformed finds the entry for the event's source and invokes the method.
 * This listener must also be registered on the source for events to arrive, which is why add
 * returns it.
 */
package rma.swing.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One action listener for many sources: add(target, source, "name") registers that an action
 * of source calls target's method name (which may be private or protected, and may take the
 * ActionEvent or nothing).
 */
public class ReflectMultiListener implements ActionListener
{
	private static final Logger LOGGER = Logger.getLogger(ReflectMultiListener.class.getName());
	/**
	 * Keys are compared by identity, so equal but distinct sources keep separate entries. Each
	 * value holds the target at index 0 and the Method at index 1. A second add for the same
	 * source replaces the first entry.
	 */
	private final Map<Object, Object[]> _targets = new IdentityHashMap<>();

	/** @return this listener, to be added to source */
	public ActionListener add(Object target, Object source, String methodName)
	{
		Method m = findMethod(target.getClass(), methodName);
		if (m == null)
		{
			throw new IllegalArgumentException("No method " + methodName + " in " + target.getClass().getName());
		}
		m.setAccessible(true);
		_targets.put(source, new Object[] { target, m });
		return this;
	}

	public void remove(Object source)
	{
		_targets.remove(source);
	}

	private static Method findMethod(Class<?> cls, String name)
	{
		// Each class is searched before its superclass. Within one class, a one-argument method
		// that accepts an ActionEvent (or a supertype such as Object) wins over a no-argument
		// method.
		for (Class<?> c = cls; c != null; c = c.getSuperclass())
		{
			for (Method m : c.getDeclaredMethods())
			{
				if (m.getName().equals(name) && m.getParameterCount() == 1 && m.getParameterTypes()[0].isAssignableFrom(ActionEvent.class))
				{
					return m;
				}
			}
			for (Method m : c.getDeclaredMethods())
			{
				if (m.getName().equals(name) && m.getParameterCount() == 0)
				{
					return m;
				}
			}
		}
		return null;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object[] t = _targets.get(e.getSource());
		if (t == null)
		{
			return;
		}
		Method m = (Method) t[1];
		try
		{
			if (m.getParameterCount() == 1)
			{
				m.invoke(t[0], e);
			}
			else
			{
				m.invoke(t[0]);
			}
		}
		catch (IllegalAccessException ex)
		{
			LOGGER.log(Level.WARNING, "Cannot call " + m, ex);
		}
		catch (InvocationTargetException ex)
		{
			// Runtime exceptions and errors thrown by the target method are rethrown unwrapped;
			// checked exceptions are only logged.
			Throwable c = ex.getCause();
			if (c instanceof RuntimeException)
			{
				throw (RuntimeException) c;
			}
			if (c instanceof Error)
			{
				throw (Error) c;
			}
			LOGGER.log(Level.WARNING, "Error in " + m, c);
		}
	}
}
