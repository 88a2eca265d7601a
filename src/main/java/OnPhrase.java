/**
 * A Bid3 term built from text with a holding term and three strings, range, value and side name,
 * that start empty; formatWith puts the perspective and a space before the term's text.
 */
public class OnPhrase extends Bid3 {
    public OnPhrase(String text) {
        super(text);
    }

    private Bid3 holding;

    public Bid3 getHolding() {
        return holding;
    }

    private String range = "";

    public String getRange() {
        return range;
    }

    private String value = "";

    public String getValue() {
        return value;
    }

    private String sideName = "";

    public String sideName() {
        return sideName;
    }

    /** The phrase as seen from the rule's subject. */
    public String formatWith(String perspective) {
        return perspective + " " + text;
    }
}
