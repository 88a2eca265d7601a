import java.util.Vector;

/**
 * The context of a call: the conclusion the bidder reached. While a rule's conditions are
 * evaluated (AbstractRule.applyConditions) it is the context of that evaluation; while the rules
 * run for a player it also holds the ruleset, the values of its variables (settings), the last
 * contract bid of the auction, and the messages Constraints.checkSetting gives.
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
    private Resources.Evaluation owner;
    public Resources resources;
    public ConstraintSet settings;
    public Bid3 lastBid = new Bid3("");
    public final Vector<String> messages = new Vector<String>();
    /** Checks the suits named by the bidder against its call; null until the call is made. */
    public Validator validator;
    /** The suit names that stand for one suit; null during the play. */
    public Equivalences equivalences;
    /** What the call told partner of each suit, by suit. */
    public final java.util.Hashtable<String, Fact> facts = new java.util.Hashtable<String, Fact>();

    public BidContext2() {
    }

    public BidContext2(BridgePlayer player) {
        this.player = player;
        this.bidder = player;
    }

    public BidContext2(Resources.Evaluation owner) {
        this(owner.player);
        this.owner = owner;
        resources = owner.getSystem();
        settings = new ConstraintSet(owner.player, owner.getValues(), owner.startingValues);
        BidHolder last = null;
        for (BidHolder call : DebugFlags.calls.getAll()) {
            if (call.isCompeting()) last = call;
        }
        if (last != null) lastBid = new Bid3(BidOptionsProvider.OF_WORDS[last.getSuitIndex() == 4 ? 4 : 3 - last.getSuitIndex()]);
        if (!resources.playing) equivalences = new Equivalences();
    }

    public Resources.Evaluation getOwner() {
        return owner;
    }

    public Resources getSystem() {
        return resources;
    }
}
