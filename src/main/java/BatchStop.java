/**
 * The stop handle of a queued batch run, in DebugFlags.lock.stoppables until the worker has run it.
 */
public class BatchStop implements Stoppable {
}
