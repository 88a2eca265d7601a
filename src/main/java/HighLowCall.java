/**
 * A Bid3 built from its text that carries a constraint, an opening call and a target text, the
 * last starting as an empty string.
 */
public class HighLowCall extends Bid3 {
    public HighLowCall(String text) {
        super(text);
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    private Call opener;

    public Call getOpener() {
        return opener;
    }

    private String targetText = "";

    public String getTargetText() {
        return targetText;
    }
}
