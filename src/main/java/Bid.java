import java.util.Vector;

/**
 * A rule of a ruleset: conditions and the bid or play they give.
 */
public class Bid {
    public final String name;
    /** The line of the ruleset file the rule starts on. */
    public final int lineNumber;
    public final Vector<BidCondition2> conditions = new Vector<BidCondition2>();
    public Conclusion conclusion;

    /** A part of a rule (a condition, a term, a conclusion): the owner of the words that show it. */
    protected Bid() {
        this(null, 0);
    }

    public Bid(String name, int lineNumber) {
        this.name = name;
        this.lineNumber = lineNumber;
    }

    /** The part as a sentence shows it after its verb ("Set opening strength to strong."). */
    public String toDisplayString() {
        return name;
    }

    public String getLabel() {
        return toDisplayString();
    }

    /** True when all the conditions hold for the player. */
    public boolean holds(BidContext player) {
        return allHold(conditions, player);
    }

    public static boolean allHold(Vector<BidCondition2> conditions, BidContext player) {
        for (BidCondition2 condition : conditions) {
            condition.resolve(player);
            if (condition.getResult() != "true") return false;
        }
        return true;
    }
}
