/**
 * A Constraint term built from its text, holding a Bid4 suit bid.
 */
public class ConstrainedCall extends Constraint {
    public ConstrainedCall(String text) {
        super(text);
    }

    private Bid4 suitBid;

    public Bid4 getSuitBid() {
        return suitBid;
    }
}
