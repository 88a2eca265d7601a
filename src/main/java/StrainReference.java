/**
 * A Constraint built from its text that exposes a suitName string through getSuitName.
 */
public class StrainReference extends Constraint {
    public StrainReference(String text) {
        super(text);
    }

    private String suitName = "";

    public String getSuitName() {
        return suitName;
    }
}
