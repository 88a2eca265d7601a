/**
 * A group of items that the tracer runs and shows: a selector (its conditions) or a main group
 * (its rules).
 */
public interface RuleGroup {
    String getDisplayName();

    String getLabel();

    /** The number of items of the group. */
    int size();
}
