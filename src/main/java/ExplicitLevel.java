/**
 * A Bid4 made from its text with 0 as the second constructor argument, holding a holding Bid3, a
 * Rank and a target Bid3.
 */
public class ExplicitLevel extends Bid4 {
    public ExplicitLevel(String text) {
        super(text, 0);
    }

    private Bid3 holding;

    public Bid3 getHolding() {
        return holding;
    }

    private Rank rank;

    public Rank getRank() {
        return rank;
    }

    private Bid3 target;

    public Bid3 getTarget() {
        return target;
    }
}
