/**
 * Builds a player condition from its text and exposes a constraint, a singular flag and four texts
 * (leader, player label, position, seat) through read-only accessors. The constraint starts null
 * and the texts start as empty strings.
 */
public class TrickCardPlay extends PlayerCondition {
    public TrickCardPlay(String text) {
        super(text);
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    private boolean singular;

    public boolean isSingular() {
        return singular;
    }

    private String leader = "";

    public String leader() {
        return leader;
    }

    private String playerLabel = "";

    public String playerLabel() {
        return playerLabel;
    }

    private String position = "";

    public String position() {
        return position;
    }

    private String seat = "";

    public String seat() {
        return seat;
    }
}
