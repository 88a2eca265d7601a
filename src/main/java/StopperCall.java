/**
 * A Bid3 term built from its text that holds three read-only parts, a Call, a Constraint and a
 * stopper flag, each reached only through its own getter.
 */
public class StopperCall extends Bid3 {
    public StopperCall(String text) {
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

    private boolean stopper;

    public boolean isStopper() {
        return stopper;
    }
}
