/**
 * A Bid3 made from its text that offers, read-only, a Constraint, a count and a possible flag.
 */
public class CardCountCondition extends Bid3 {
    public CardCountCondition(String text) {
        super(text);
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    /**
     * Kept as text, empty rather than null.
     */
    private String count = "";

    public String getCount() {
        return count;
    }

    private boolean possible;

    public boolean isPossible() {
        return possible;
    }
}
