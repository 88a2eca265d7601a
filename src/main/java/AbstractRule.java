import java.util.Vector;

/**
 * A node of a rule's evaluation, the common base of a condition (RuleCondition) and a variable
 * set (QualifierRule).
 * <p>
 * How the engine uses it: when Resources.Evaluation reaches the first condition of a rule (a Bid
 * of the selected main group) for the player to act, it creates a ConditionNode for the rule
 * (a RuleContext with the ruleset and no node; its owner is the Evaluation, its BidContext2 the
 * evaluation's: player, bidder, phase) and, under it, one RuleCondition for each condition of
 * the rule (a RuleContext with the ConditionNode as node; the constructor adds the child to the
 * node). Each step of the evaluation runs the next child's applyConditions(BidContext2, int)
 * once, in the rule's order; the child's outcome 1 is the condition's "true". Each node sets:
 * <ul>
 * <li>outcome: 0 not run yet, 1 the node holds, 2 it fails;
 * <li>reasonCode: why it fails (3xx: the step that failed; 302 the condition's result was not
 * "true"), 0 while it holds.
 * </ul>
 * Once a child fails, or the last one holds, the Evaluation calls the ConditionNode's
 * applyConditions, which runs any child not run yet and settles: outcome 1 when every child's
 * outcome is 1, else 2 with the reason code of the first child that failed. A child reads its
 * rule's node as parent (the values the rule's symbols took, the node's phase and outcome, its
 * owner). bid is the part of the rule the node stands for (a BidCondition2, a Qualifier; the
 * rule itself for a ConditionNode); getCode tells the tracer how to show the node for a part.
 */
public abstract class AbstractRule {
    /** 0 not run yet, 1 holds, 2 fails. */
    public int outcome;
    /** Why the node fails; 0 while it does not. */
    public int reasonCode;
    /** The node of the rule this node belongs to; null for the node of a rule itself. */
    public ConditionNode parent;
    /** The part of the rule the node stands for. */
    public final Bid bid;
    protected final RuleContext context;

    public AbstractRule(RuleContext context, Bid bid) {
        this.context = context;
        this.bid = bid;
        this.parent = context.node;
        if (parent != null) parent.children.addElement(this);
    }

    /** A short text of the node for debugging: its kind, key and value. */
    public abstract String describe();

    /** True when the node's outcome does not depend on the hand or the auction. */
    public abstract boolean isFixed();

    /** True while the node has not failed. */
    public boolean isValid() {
        return outcome != 2;
    }

    /**
     * How the tracer shows the node for the part call: -1 when call is not this node's part; else
     * 6 or 8 when the rule failed (entering or leaving it), 7 or 0 when the node holds, 8 otherwise.
     */
    public abstract int getCode(Bid call, boolean isEnter);

    /** Evaluates the node in the context, setting outcome and reasonCode. */
    public abstract void applyConditions(BidContext2 context, int costDoNothing);

    public abstract void printDebug();

    /** Adds a paragraph that tells whether the node held, and why not when it failed. */
    public void appendExplanation(String name, boolean shorten, Resources resources, Conclusion2 conclusion, Vector<TextElement> text) {
        text.addElement(new TextElement(20480, 0));
        if (outcome == 1) text.addElement(new TextElement(name + " holds."));
        else if (outcome == 2) text.addElement(new TextElement(name + " fails (" + describeNode() + ")."));
        else text.addElement(new TextElement(name + " was not tried."));
    }

    /** True for a node that belongs to a rule's node. */
    public boolean isBound() {
        return parent != null;
    }

    /** The node's state as text: its outcome and reason code. */
    public String describeNode() {
        return "outcome " + outcome + " reason " + reasonCode;
    }

    /** The node's place among its parent's children; 0 for the node of a rule. */
    public int nodeId() {
        return parent == null ? 0 : parent.children.indexOf(this);
    }

    /** How many nodes lie above this one. */
    public int depthLevel() {
        return parent == null ? 0 : parent.depthLevel() + 1;
    }

    /** The places of the node and the nodes above it, from the top, such as "0.2". */
    public String getPath() {
        return parent == null ? Integer.toString(nodeId()) : parent.getPath() + "." + nodeId();
    }
}
