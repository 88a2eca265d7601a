/**
 * Marks a batch run and its stop handle: what "Stop the batch run" (DebugFlags.stopRequested)
 * stops between boards.
 */
public interface Stoppable {
}
