package hec.rss.client.jfx;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.Callable;

import javafx.application.Platform;

/**
 * Runs code on the JavaFX thread for tests, starting the toolkit once. The toolkit is never exited
 * here, so later tests can use it too.
 */
public final class FxTestSupport {
    private FxTestSupport() {
    }

    public static <T> T onFx(Callable<T> task) throws Exception {
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
            // started by an earlier test or by a JFXPanel
        }
        Platform.setImplicitExit(false);
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        Platform.runLater(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                error.set(e);
            } finally {
                done.countDown();
            }
        });
        if (!done.await(20, TimeUnit.SECONDS)) {
            throw new IllegalStateException("JavaFX thread did not run the task");
        }
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }
}
