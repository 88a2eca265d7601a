/**
 * Where a rule node is created: the ruleset it belongs to and the node it is a child of (null
 * for the node of a rule itself).
 */
public class RuleContext {
    public final Resources resources;
    public final ConditionNode node;

    public RuleContext(Resources resources, ConditionNode node) {
        this.resources = resources;
        this.node = node;
    }
}
