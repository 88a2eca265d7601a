/**
 * A Bid3 term built from its text that carries a constraint, a quoted text that starts empty
 * rather than null, and a source term.
 */
public class QuotedReference extends Bid3 {
    public QuotedReference(String text) {
        super(text);
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    private String quotedText = "";

    public String getQuotedText() {
        return quotedText;
    }

    private Bid3 source;

    public Bid3 getSource() {
        return source;
    }
}
