/**
 * What listens to a batch run (BatchRunner.listener).
 */
public interface Listener {
}
