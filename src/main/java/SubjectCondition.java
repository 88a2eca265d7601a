/**
 * A Bid3 term built from its text that holds two read-only parts, an action text string and a
 * SuitHolding, each reached only through its own getter.
 */
public class SubjectCondition extends Bid3 {
    public SubjectCondition(String text) {
        super(text);
    }

    private String actionText = "";

    public String getActionText() {
        return actionText;
    }

    private SuitHolding suitHolding;

    public SuitHolding getSuitHolding() {
        return suitHolding;
    }
}
