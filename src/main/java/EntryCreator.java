/**
 * Built from its text like a Bid3, it keeps a Call and a Constraint for its getters to return.
 */
public class EntryCreator extends Bid3 {
    public EntryCreator(String text) {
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
