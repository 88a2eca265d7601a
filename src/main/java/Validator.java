/**
 * Checks a suit named by a bidder ("partner's suit") against the call that bidder made.
 */
public class Validator {
    private final BidHolder call;

    public Validator(BidHolder call) {
        this.call = call;
    }

    /** Why the setting cannot name the suit, given the call; "" when nothing stands against it. */
    public String reasonAgainst(String setting, String suit) {
        int strain = TextUtil.indexOf(suit, AuctionPrinter.CONSTRAINED_KEYWORDS);
        if (strain < 0 || strain == call.getSuitIndex()) return "";
        return "the call was " + ConstraintUtil.describe(call.bid) + ".";
    }
}
