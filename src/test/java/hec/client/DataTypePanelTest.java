/*
 * Checks DataTypePanel's auto boxes. A property with no default value shows a disabled field, and
 * checking the box disables the field. On save, a checked box is stored as the negated has-default
 * flag.
 */
package hec.client;

import static org.junit.jupiter.api.Assertions.*;

import hec.gfx2d.DataTypeProperties;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DataTypePanelTest {

    @Test
    void autoBoxesDisableTheirFieldsAndSaveBackNegated() throws Exception {
        DataTypeProperties props = new DataTypeProperties("Flow", "Flow", "INST-VAL");
        props.setHasDefaultMaxAxisValue(true);
        props.setDefaultMaxAxisValue(100);
        // The min value is set without its has-default flag, so its field starts disabled.
        props.setDefaultMinAxisValue(-5);
        props.setHasViewportWeight(true);
        props.setViewportWeight(2);
        // The panel is built and driven on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            DataTypePanel panel = new DataTypePanel();
            panel.setData(props);
            panel.fillPanel();
            assertTrue(DataTypePanel.getMaxAxisValueField(panel).isEnabled());
            assertFalse(DataTypePanel.getMinAxisValueField(panel).isEnabled());
            assertTrue(DataTypePanel.getViewPortWeightField(panel).isEnabled());
            assertEquals(100, DataTypePanel.getMaxAxisValueField(panel).getValue());

            // Checking max's auto box clears hasDefaultMaxAxisValue on save.
            DataTypePanel.getMaxAutoCheck(panel).doClick();
            assertFalse(DataTypePanel.getMaxAxisValueField(panel).isEnabled());
            // Unchecking min's auto box turns the saved flag on, with the typed 10.
            DataTypePanel.getMinAutoCheck(panel).doClick();
            DataTypePanel.getMinAxisValueField(panel).setValue(10);
            assertTrue(panel.savePanel());
        });
        // Checked after invokeAndWait returns, once the save has finished.
        assertFalse(props.hasDefaultMaxAxisValue());
        assertTrue(props.hasDefaultMinAxisValue());
        assertEquals(10, props.getDefaultMinAxisValue());
        assertEquals(2, props.getViewportWeight());
    }
}
