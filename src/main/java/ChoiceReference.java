/**
 * A Constraint made from its text that offers a suit name.
 */
public class ChoiceReference extends Constraint {
    public ChoiceReference(String text) {
        super(text);
    }

    private String suitName = "";

    public String getSuitName() {
        return suitName;
    }
}
