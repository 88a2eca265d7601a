/**
 * A Bid3 made from its text, holding a Constraint and a tricks-left text that starts as an empty
 * string.
 */
public class DoubleBid extends Bid3 {
    public DoubleBid(String text) {
        super(text);
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    private String tricksLeft = "";

    public String getTricksLeft() {
        return tricksLeft;
    }
}
