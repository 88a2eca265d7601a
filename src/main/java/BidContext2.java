import java.util.Vector;

/**
 * The context of a call: the conclusion the bidder reached. While the rules run for a player it
 * also holds the ruleset, the values of its variables (settings), the last contract bid of the
 * auction, and the messages Constraints.checkSetting gives.
 */
public class BidContext2 {
    public Conclusion2 conclusion = new Conclusion2();
    private Resources.Evaluation owner;
    public Resources resources;
    public ConstraintSet settings;
    public Bid3 lastBid = new Bid3("");
    public final Vector<String> messages = new Vector<String>();
    /** Checks the suits named by the bidder against its call; null until the call is made. */
    public Validator validator;
    /** The suit names that stand for one suit; null during the play. */
    public Equivalences equivalences;

    public BidContext2() {
    }

    public BidContext2(Resources.Evaluation owner) {
        this.owner = owner;
        resources = owner.getSystem();
        settings = new ConstraintSet(owner.player, owner.getValues(), resources.variables);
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
