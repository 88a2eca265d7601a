/**
 * Marks the help page builders.
 */
public interface HelpConstants {
    /** The tasks of a trace of the rules, by RunState.task. */
    String[] taskNames = {"", "run selectors", "trace selector", "trace assessment", "selector finished", "run main group"};
}
