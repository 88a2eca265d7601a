/**
 * Builds a Bid3 from its text that exposes a constraint, a singular flag and leader, position and
 * seat texts through getters. The constraint starts null and the texts empty.
 */
public class TrickWin extends Bid3 {
    public TrickWin(String text) {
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

    private String leaderText = "";

    public String leaderText() {
        return leaderText;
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
