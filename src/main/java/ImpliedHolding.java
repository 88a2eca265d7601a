/**
 * A Holding whose own private constraint and subject fields are separate from the parent's,
 * returned by getters that override the ones in Holding.
 */
public class ImpliedHolding extends Holding {
    public ImpliedHolding(String text) {
        super(text);
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    private Bid3 subject;

    public Bid3 getSubject() {
        return subject;
    }
}
