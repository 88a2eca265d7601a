/**
 * A Bid3 term that only passes its text to Bid3.
 */
public class NamedValue extends Bid3 {
    public NamedValue(String text) {
        super(text);
    }
}
