import java.util.Vector;

/**
 * The monitor that the Deal Files window shares with the batch run (DebugFlags.lock).
 */
public class BatchLock {
    /** Set when the Deal Files window is to be redrawn; the window clears it when it redraws. */
    public boolean dirty;
    /** The window whose dialog closed last. */
    public OwnerFrame host;
    /** The stop handles of the runs queued or running, one for each run, oldest first. */
    public Vector<Stoppable> stoppables = new Vector<Stoppable>();
    /** The batch runs waiting for the worker (DebugFlags.batchWorker), oldest first. */
    public Vector<Runnable> batchTasks = new Vector<Runnable>();
}
