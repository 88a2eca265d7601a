/**
 * The context of a call: the conclusion the bidder reached. While a rule's conditions are
 * evaluated (AbstractRule.applyConditions) it is the context of that evaluation.
 */
public class BidContext2 {
    public Conclusion2 conclusion = new Conclusion2();
    /** The player the conditions are evaluated for, and the player whose calls they read. */
    public BridgePlayer player;
    public BridgePlayer bidder;
    /** True in a forced auction, where only terms of step weight 1 may be tested. */
    public boolean forced;
    /** The phase of the conclusions: 1 while the player's own call is worked out. */
    public int phase = 1;
    /** The value a symbol takes when a condition says it is not undecided. */
    public SelectionRule defaults = new SelectionRule();
    /** What the call told partner of each suit, by suit. */
    public final java.util.Hashtable<String, Fact> facts = new java.util.Hashtable<String, Fact>();

    public BidContext2() {
    }

    public BidContext2(BridgePlayer player) {
        this.player = player;
        this.bidder = player;
    }
}
