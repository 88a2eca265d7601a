/**
 * Marks the classes whose text is built anew each time it is shown.
 */
public interface Refreshable {
}
