/**
 * A Bid3 term built from its text, holding a Constraint and a HeldCard, each read by a getter.
 */
public class ConstrainedCard extends Bid3 {
    public ConstrainedCard(String text) {
        super(text);
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    private HeldCard heldCard;

    public HeldCard getHeldCard() {
        return heldCard;
    }
}
