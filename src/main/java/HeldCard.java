/**
 * A Bid3 built from its text that carries a card text, a held text and a preference, all empty
 * strings at first, plus a flag telling whether a preference was given, which is false by default.
 */
public class HeldCard extends Bid3 {
    public HeldCard(String text) {
        super(text);
    }

    private String cardText = "";

    public String getCardText() {
        return cardText;
    }

    private String heldText = "";

    public String getHeldText() {
        return heldText;
    }

    private String preference = "";

    public String getPreference() {
        return preference;
    }

    private boolean preferenceGiven;

    public boolean hasPreference() {
        return preferenceGiven;
    }
}
