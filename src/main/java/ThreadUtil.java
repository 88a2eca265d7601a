/**
 * Helps the threads that run beside the event thread.
 */
public class ThreadUtil {

    /** Waits, off the event thread, until the event thread has done the work queued for it so far. */
    public static void settle() {
        OwnerFrame.runOnEventThread(() -> { });
    }
}
