/*
 * Checks the print title of a Table on the event thread. It is null until text is set through the
 * table's Title component, then follows edits made in the properties dialog, including alignment.
 */
package hec.dssgui;

import static org.junit.jupiter.api.Assertions.*;

import hec.gfx2d.G2dPropertiesDlg;

import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class TitleTest {

   @Test
   void editsTextAndAlignmentOfThePrintTitle() throws Exception {
      SwingUtilities.invokeAndWait(() -> {
         Table table = new Table("Flows", new String[] {"Date", "Flow"}, new Object[][] {{"01Jan2020", 1.0}});
         table.setVisible(true);
         G2dPropertiesDlg dlg = null;
         try {
            Title title = table.getTitleComponent();
            assertNull(table.getPrintTitle());
            title.setText("Gage flows");
            assertEquals("Gage flows", table.getPrintTitle().getText());
            assertEquals(0, table.getPrintTitle().getAlignment());

            // The dialog is searched for right after this call on the same thread, so
            // editPropertiesAction must show it without blocking.
            title.editPropertiesAction();
            for (Window w : Window.getWindows()) {
               if (w instanceof G2dPropertiesDlg && w.isVisible()) dlg = (G2dPropertiesDlg) w;
            }
            assertNotNull(dlg);
            SortDialogTest.find(dlg.getContentPane(), JTextField.class).get(0).setText("Right title");
            // Index 2 of the first combo box gives a print alignment of 4, not 2.
            SortDialogTest.find(dlg.getContentPane(), JComboBox.class).get(0).setSelectedIndex(2);
            assertTrue(dlg.okPressed());
            assertEquals("Right title", title.getText());
            assertEquals(4, table.getPrintTitle().getAlignment(), "right aligned title prints at position 4");

            // Clearing the text turns off drawing of the title.
            title.setText("");
            assertFalse(title.getProperties().drawTitle);
         } finally {
            if (dlg != null) dlg.dispose();
            table.dispose();
         }
      });
   }
}
