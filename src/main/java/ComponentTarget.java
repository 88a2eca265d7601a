/**
 * A window that keeps its place: told each time it is moved.
 */
public interface ComponentTarget {
    void handleMoved();
}
