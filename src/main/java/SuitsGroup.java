/**
 * A SuitSpecifier built from its text that holds three read-only strings, count, suffix and suit,
 * each reached through its own getter; getSuffix also takes a detailed flag.
 */
public class SuitsGroup extends SuitSpecifier {
    public SuitsGroup(String text) {
        super(text);
    }

    private String count = "";

    public String getCount() {
        return count;
    }

    private String suffix = "";

    public String getSuffix(boolean detailed) {
        return suffix;
    }

    private String suit = "";

    public String getSuit() {
        return suit;
    }
}
