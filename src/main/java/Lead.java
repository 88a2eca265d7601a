/**
 * A PlayerCondition built from its text that carries a constraint and a target string, the latter
 * empty at first.
 */
public class Lead extends PlayerCondition {
    public Lead(String text) {
        super(text);
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    private String target = "";

    public String target() {
        return target;
    }
}
