/*
 * Checks that OK closes the new data type dialog once a name and line count are entered, and that
 * Cancel marks it canceled. The fields are found by walking the component tree, not by name.
 */
package hec.client;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import rma.swing.RmaJIntegerField;

class NewDataTypeDialogTest {

    @Test
    void newDataTypeDialogClosesOnCompleteInputAndMarksCancel() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            DataTypeEditor editor = new DataTypeEditor(null);
            DataTypeEditor$NewDataTypeDialog dlg = new DataTypeEditor$NewDataTypeDialog(editor);
            DialogCmdPanelListener listener = new DialogCmdPanelListener(dlg);
            JTextField name = null;
            RmaJIntegerField lines = null;
            // The integer test comes first, so an integer field is never taken as the name; the
            // name is the first text field directly in the content pane.
            for (Component c : all(dlg.getContentPane())) {
                if (c instanceof RmaJIntegerField) {
                    lines = (RmaJIntegerField) c;
                } else if (c instanceof JTextField && name == null && c.getParent() == dlg.getContentPane()) {
                    name = (JTextField) c;
                }
            }
            name.setText("Pool");
            lines.setValue(2);
            // With "Pool" and 2 filled in, OK hides the dialog without cancel.
            listener.buttonCmdActionPerformed(new ActionEvent(dlg, 8, "OK"));
            assertFalse(dlg.isCanceled());
            assertFalse(dlg.isVisible());
            assertEquals("Pool", dlg.getDataTypeName());
            assertEquals(2, dlg.getNumLines());
            // The DSS type nobody chose stays "INST-VAL".
            assertEquals("INST-VAL", dlg.getDssType());

            listener.buttonCmdActionPerformed(new ActionEvent(dlg, 4, "Cancel"));
            assertTrue(dlg.isCanceled());
            dlg.dispose();
            editor.dispose();
        });
    }

    /**
     * Depth-first, each parent before its children.
     */
    private static java.util.List<Component> all(Container c) {
        java.util.List<Component> list = new java.util.ArrayList<>();
        for (Component child : c.getComponents()) {
            list.add(child);
            if (child instanceof Container) {
                list.addAll(all((Container) child));
            }
        }
        return list;
    }
}
