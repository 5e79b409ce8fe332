/*
 * Exercises SortDialog on the event thread. It checks which move buttons are enabled for a
 * selection, how the move buttons reorder the items, that OK leaves the dialog not canceled, that
 * the close box cancels, and that a single item stays put. The find and button helpers locate
 * components by type and by tooltip, and the other viewer tests use them as well.
 */
package hec.dssgui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import rma.swing.ButtonCmdPanel;

public class SortDialogTest {

   public static <T> List<T> find(Container c, Class<T> type) {
      // Searches depth-first: a parent comes before its children, and a container that matches is
      // still searched inside.
      List<T> out = new ArrayList<>();
      for (Component child : c.getComponents()) {
         if (type.isInstance(child)) out.add(type.cast(child));
         if (child instanceof Container) out.addAll(find((Container) child, type));
      }
      return out;
   }

   static AbstractButton button(SortDialog<?> d, String tip) {
      // Returns the first button whose tooltip equals tip; if none matches, the test fails with
      // tip as the message.
      for (AbstractButton b : find(d.getContentPane(), AbstractButton.class)) {
         if (tip.equals(b.getToolTipText())) return b;
      }
      throw new AssertionError(tip);
   }

   @Test
   void movesOnlyInRangeAndOkKeepsTheOrder() throws Exception {
      SwingUtilities.invokeAndWait(() -> {
         SortDialog<String> d = new SortDialog<>(null, "Sort", Arrays.asList("a", "b", "c", "d"));
         try {
            JList<?> list = find(d.getContentPane(), JList.class).get(0);
            // With nothing selected, Move Up is disabled.
            assertFalse(button(d, "Move Up").isEnabled());
            list.setSelectedIndex(0);
            assertFalse(button(d, "Move Up").isEnabled());
            assertTrue(button(d, "Move Down").isEnabled());
            list.setSelectedIndex(2);
            // c at index 2 moves to the top, giving c, a, b, d.
            button(d, "Move to Top").doClick();
            assertEquals(Arrays.asList("c", "a", "b", "d"), d.getItems());
            list.setSelectedIndex(1);
            // a at index 1 moves down to give c, b, a, d, and the selection follows it. Move to
            // Bottom then moves a again to give c, b, d, a. If the selection stayed on index 1,
            // the result would be c, a, d, b.
            button(d, "Move Down").doClick();
            button(d, "Move to Bottom").doClick();
            assertEquals(Arrays.asList("c", "b", "d", "a"), d.getItems());
            assertFalse(button(d, "Move to Bottom").isEnabled());
            find(d.getContentPane(), ButtonCmdPanel.class).get(0).fireButton(ButtonCmdPanel.OK_BUTTON);
            assertFalse(d.isCanceled());
            assertFalse(d.isModified());
         } finally {
            d.dispose();
         }
      });
   }

   @Test
   void aSingleItemStaysInPlace() throws Exception {
      SwingUtilities.invokeAndWait(() -> {
         SortDialog<String> d = new SortDialog<>(null, "Sort", Arrays.asList("only"));
         try {
            find(d.getContentPane(), JList.class).get(0).setSelectedIndex(0);
            // Index 0 is also the last index, so Move Down has nowhere to go.
            button(d, "Move Down").doClick();
            assertEquals(Arrays.asList("only"), d.getItems());
         } finally {
            d.dispose();
         }
      });
   }

   @Test
   void closeBoxCancels() throws Exception {
      SwingUtilities.invokeAndWait(() -> {
         SortDialog<String> d = new SortDialog<>(null, "Sort", Arrays.asList("x", "y"));
         try {
            // Sends the same window-closing event the close box would.
            d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
            assertTrue(d.isCanceled());
         } finally {
            d.dispose();
         }
      });
   }
}
