/**
 * A player condition built from its text that carries what a card play names: a card name, a suit
 * name, a constraint, a played card and a specific flag. Both names start as empty text rather
 * than null, so callers can compare them without a null check.
 */
public class Play extends PlayerCondition {
    public Play(String text) {
        super(text);
    }

    private String cardName = "";

    public String cardName() {
        return cardName;
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    private String suitName = "";

    public String suitName() {
        return suitName;
    }

    private boolean specific;

    public boolean isSpecific() {
        return specific;
    }

    private PlayedCard playedCard;

    public PlayedCard playedCard() {
        return playedCard;
    }
}
