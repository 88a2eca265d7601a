/**
 * The monitor that the Deal Files window shares with the batch run (DebugFlags.lock).
 */
public class BatchLock {
    /** Set when the Deal Files window is to be redrawn; the window clears it when it redraws. */
    public boolean dirty;
}
