/**
 * A Bid3 built from its text that carries a call and a constraint, each returned by its own
 * getter.
 */
public class LengthHolder extends Bid3 {
    public LengthHolder(String text) {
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
