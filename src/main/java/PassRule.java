/**
 * A Bid3 term built from its text that carries a builder call, a condition call, a constraint and
 * a suit name; the suit name starts as empty text, not null.
 */
public class PassRule extends Bid3 {
    public PassRule(String text) {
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

    private String suitName = "";

    public String getSuitName() {
        return suitName;
    }
}
