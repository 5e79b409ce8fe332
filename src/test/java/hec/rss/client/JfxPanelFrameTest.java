package hec.rss.client;

import static org.junit.jupiter.api.Assertions.*;

import hec.rss.client.jfx.FxTestSupport;
import hec.rss.client.jfx.ReservoirStorageChart;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Opens the demo JavaFX frame on the event thread and checks its content pane holds a JFXPanel.
 * That panel's scene root must have a ReservoirStorageChart as its first child, and the frame must
 * be visible. Scene reads run on the JavaFX thread through FxTestSupport.onFx. The frame is
 * disposed in a finally block, so it is closed even when an assert fails.
 */
class JfxPanelFrameTest {

    @Test
    void demoFrameShowsTheStorageChartOfTheDemoModel() throws Exception {
        AtomicReference<JfxPanelFrame> frame = new AtomicReference<>();
        // Creation and initAndShowGUI both run inside one invokeAndWait, so the frame is built and
        // shown before the checks start.
        SwingUtilities.invokeAndWait(() -> {
            frame.set(new JfxPanelFrame());
            frame.get().initAndShowGUI();
        });
        try {
            JFXPanel panel = null;
            // Keeps the last JFXPanel found among the content pane's direct children.
            for (Component c : frame.get().getContentPane().getComponents()) {
                if (c instanceof JFXPanel) {
                    panel = (JFXPanel) c;
                }
            }
            assertNotNull(panel);
            // An effectively final copy, so the method reference below can capture it.
            JFXPanel fxPanel = panel;
            // Queued after the frame's own scene task, so the scene is set by then.
            Scene scene = FxTestSupport.onFx(fxPanel::getScene);
            assertNotNull(scene);
            // Scene graph reads stay on the JavaFX thread.
            Object chart = FxTestSupport.onFx(() -> scene.getRoot().getChildrenUnmodifiable().get(0));
            assertTrue(chart instanceof ReservoirStorageChart);
            assertTrue(frame.get().isVisible());
        } finally {
            SwingUtilities.invokeAndWait(() -> frame.get().dispose());
        }
    }
}
