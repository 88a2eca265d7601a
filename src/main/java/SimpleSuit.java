/**
 * A SuitSpecifier built from its text that exposes a suit string through getSuit.
 */
public class SimpleSuit extends SuitSpecifier {
    public SimpleSuit(String text) {
        super(text);
    }

    private String suit = "";

    public String getSuit() {
        return suit;
    }
}
