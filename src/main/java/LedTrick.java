/**
 * A Bid3 built from its text that carries a constraint, a subject Bid3 and a TrickCount, each read
 * through its own getter.
 */
public class LedTrick extends Bid3 {
    public LedTrick(String text) {
        super(text);
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    private Bid3 subject;

    public Bid3 getSubject() {
        return subject;
    }

    private TrickCount trick;

    public TrickCount getTrick() {
        return trick;
    }
}
