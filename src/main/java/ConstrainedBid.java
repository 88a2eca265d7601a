public class ConstrainedBid extends Constraint {
    public ConstrainedBid(String text) {
        super(text);
    }

    private ExplicitLevel level;

    public ExplicitLevel getLevel() {
        return level;
    }
}
