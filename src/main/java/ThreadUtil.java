import java.lang.reflect.InvocationTargetException;
import javax.swing.SwingUtilities;

/**
 * Helps the threads that run beside the event thread.
 */
public class ThreadUtil {

    /** Waits, off the event thread, until the event thread has done the work queued for it so far. */
    public static void settle() {
        if (SwingUtilities.isEventDispatchThread()) return;
        try {
            SwingUtilities.invokeAndWait(() -> { });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
