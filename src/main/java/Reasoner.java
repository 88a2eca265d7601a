/**
 * What partner infers from a rule that held: its conditions, which the player's hand meets, and
 * what the rules concluded on the way (the suits they bound names to).
 */
public class Reasoner {
    private final ConditionNode node;
    /** True to infer from a rule that failed: one of its conditions does not hold. */
    private final boolean failed;
    private final Inferences inferences = new Inferences();
    private Conclusion2 conclusion = new Conclusion2();

    public Reasoner(ConditionNode node, boolean failed) {
        this.node = node;
        this.failed = failed;
    }

    /** Collects the facts of the node's rule, as the ruleset writes them, and the conclusion. */
    public void start(Resources resources, Conclusion2 conclusion) {
        if (conclusion != null) this.conclusion = conclusion;
        for (BidCondition2 condition : node.bid.conditions) {
            inferences.add((failed ? "not " : "") + condition.getDisplayName());
        }
    }

    public Inferences getInferences() {
        return inferences;
    }

    /** The conclusion the rules reached on the way to setting the variable name: the suits they bound. */
    public Conclusion2 getConclusion(String name, boolean shorten) {
        return conclusion;
    }
}
