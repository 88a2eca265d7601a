/**
 * A player condition built from its text that carries a Rank and a TrickCount for callers to read.
 */
public class PassPlay extends PlayerCondition {
    public PassPlay(String text) {
        super(text);
    }

    private Rank rank;

    public Rank rank() {
        return rank;
    }

    private TrickCount trickCount;

    public TrickCount trickCount() {
        return trickCount;
    }
}
