/**
 * An event waiting in DebugFlags.eventQueue.queuedEvents for the window it is meant for.
 */
public class QueuedEvent {
    public final RulesetEvent event;
    /** True when the event comes from the user. */
    public final boolean fromUser;

    public QueuedEvent(RulesetEvent event, boolean fromUser) {
        this.event = event;
        this.fromUser = fromUser;
    }
}
