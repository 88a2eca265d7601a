/**
 * What a rule's node reports a value to: the evaluation it runs in.
 */
public interface Updater {
    /** The rule of node has set the variable name to value. */
    void recordValue(ConditionNode node, String name, String value);
}
