/**
 * A Seat made from its text that also holds a Constraint and a TrickCount, each returned by its
 * getter.
 */
public class ExplainPlay extends Seat {
    public ExplainPlay(String text) {
        super(text);
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    private TrickCount trickCount;

    public TrickCount getTrickCount() {
        return trickCount;
    }
}
