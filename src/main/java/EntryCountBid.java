/**
 * A Bid3 made from its text, holding a Call and a Constraint, each returned by its getter.
 */
public class EntryCountBid extends Bid3 {
    public EntryCountBid(String text) {
        super(text);
    }

    private Call call;

    public Call getCall() {
        return call;
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }
}
