/**
 * A PlayerCondition built from its text that also carries a constraint, plus a finesse type, a
 * holder and a position, each an empty string at first and each read through its own getter.
 */
public class FinesseAction extends PlayerCondition {
    public FinesseAction(String text) {
        super(text);
    }

    private String finesseType = "";

    public String finesseType() {
        return finesseType;
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    private String holder = "";

    public String holder() {
        return holder;
    }

    private String position = "";

    public String position() {
        return position;
    }
}
