/**
 * The suit of a bid term: worked out for the player by computeCount, whose result is the suit's
 * name ("Hearts", "Notrump") or the phrase itself when it names no one suit ("any suit").
 */
public class Constraint extends Bid3 {
    public Constraint(String text) {
        super(text);
    }

    /** The suit worked out, or the term's text before it is worked out. */
    public String getSuitValue() {
        return done ? result : text;
    }

    /** The name the term is known by, in the rules and in the settings. */
    public String getSuitKey() {
        return text;
    }

    public Constraint getSuit() {
        return this;
    }
}
