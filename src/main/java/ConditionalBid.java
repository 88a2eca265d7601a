public class ConditionalBid extends Constraint {
    public ConditionalBid(String text) {
        super(text);
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }
}
