/**
 * A Constraint term that adds nothing of its own; its constructor only passes the text to
 * Constraint.
 */
public class SuitName extends Constraint {
    public SuitName(String text) {
        super(text);
    }
}
