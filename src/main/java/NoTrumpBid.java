/**
 * A Bid3 term built from text that exposes a builder call, a condition call, a constraint and a
 * tricks string, which starts empty rather than null.
 */
public class NoTrumpBid extends Bid3 {
    public NoTrumpBid(String text) {
        super(text);
    }

    private Call builder;

    public Call getBuilder() {
        return builder;
    }

    private Call condition;

    public Call getCondition() {
        return condition;
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    private String tricks = "";

    public String getTricks() {
        return tricks;
    }
}
