/**
 * A Bid3 term built from its text that exposes a label string and a Constraint for its suit, each
 * through its own getter.
 */
public class SuitHolder extends Bid3 {
    public SuitHolder(String text) {
        super(text);
    }

    private String label = "";

    public String getLabel() {
        return label;
    }

    private Constraint suit;

    public Constraint getSuit() {
        return suit;
    }
}
