/**
 * Marks a term that is a level on its own, with no suit.
 */
public abstract class LevelRule extends Bid3 {
    protected LevelRule(String text) {
        super(text);
    }

    /** The step bid the level is counted over; null for a level of its own. */
    public Bid4 getTarget() {
        return null;
    }
}
