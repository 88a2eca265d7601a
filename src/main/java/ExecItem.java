/**
 * An item of a ruleset that the rules run one at a time, and the tracer shows as the next or
 * the last item run: a condition (BidCondition2), a conclusion (Conclusion), or an item the
 * ruleset runs before its selectors (Comment, SetCounter, a variable's starting value). As a part of a
 * rule it is a Bid, the owner of the words that show it.
 */
public abstract class ExecItem extends Bid {
    /** The line of the ruleset file the item is on. */
    public int lineNumber;

    /** The item as the rules write it. */
    public abstract String getDisplayName();

    public String getLabel() {
        return getDisplayName();
    }
}
