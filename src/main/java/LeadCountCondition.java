/**
 * A Bid3 built from its text that carries a constraint and another Bid3 held as its player, each
 * read through a getter.
 */
public class LeadCountCondition extends Bid3 {
    public LeadCountCondition(String text) {
        super(text);
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    private Bid3 player;

    public Bid3 getPlayer() {
        return player;
    }
}
