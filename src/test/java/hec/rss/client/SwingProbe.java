package hec.rss.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/** Test help: finds components in open windows and runs code on the event thread. */
public final class SwingProbe
{
  private SwingProbe()
  {
  }

  public static <T extends Component> List<T> findAll(Container c, Class<T> type)
  {
    List<T> out = new ArrayList<>();
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child)) out.add(type.cast(child));
      if (child instanceof Container) out.addAll(findAll((Container)child, type));
    }
    return out;
  }

  /** Waits (up to 10 s) for a showing window holding a component of the type. */
  public static <T extends Component> T waitFor(Class<T> type) throws InterruptedException
  {
    for (int i = 0; i < 200; i++)
    {
      for (Window w : Window.getWindows())
      {
        if (!w.isShowing()) continue;
        if (type.isInstance(w)) return type.cast(w);
        List<T> found = findAll(w, type);
        if (!found.isEmpty()) return found.get(0);
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no " + type.getSimpleName() + " shown");
  }

  public static void onEdt(Runnable r) throws Exception
  {
    SwingUtilities.invokeAndWait(r);
  }

  /** Runs r on the event thread without waiting (for calls that open modal dialogs). */
  public static void later(Runnable r)
  {
    SwingUtilities.invokeLater(r);
  }

  /** Waits until the event queue has run what was queued so far. */
  public static void flush() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { });
  }
}
