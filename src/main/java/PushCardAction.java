/**
 * A player condition built from its text that carries a constraint, a location and a lowestName
 * text; both texts start empty rather than null.
 */
public class PushCardAction extends PlayerCondition {
    public PushCardAction(String text) {
        super(text);
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    private String location = "";

    public String location() {
        return location;
    }

    private String lowestName = "";

    public String lowestName() {
        return lowestName;
    }
}
