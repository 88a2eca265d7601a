/**
 * Marks the classes that act on the user's commands.
 */
public interface ActionHandler {
}
