/**
 * A window that a picker serves: the Deal Files window's status panel or a ruleset's window.
 */
public interface AppWindow {
}
