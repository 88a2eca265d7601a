/**
 * A Bid3 term that adds nothing of its own; its constructor only passes the text to Bid3.
 */
public class SimpleBid extends Bid3 {
    public SimpleBid(String text) {
        super(text);
    }
}
