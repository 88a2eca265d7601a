/**
 * A Bid3 term built from text that exposes a constraint and a value string, which starts empty.
 */
public class OvercallBid extends Bid3 {
    public OvercallBid(String text) {
        super(text);
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    private String value = "";

    public String getValue() {
        return value;
    }
}
