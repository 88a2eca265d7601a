/**
 * A Constraint term built from its text, holding a SuitName read by getSuit.
 */
public class ControlCount extends Constraint {
    public ControlCount(String text) {
        super(text);
    }

    private SuitName suit;

    public SuitName getSuit() {
        return suit;
    }
}
