/**
 * A Bid3 made from its text that offers, read-only, a Constraint, a player as a Bid3 and a short
 * text.
 */
public class CardPlay extends Bid3 {
    public CardPlay(String text) {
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

    private String shortText = "";

    public String getShortText() {
        return shortText;
    }
}
