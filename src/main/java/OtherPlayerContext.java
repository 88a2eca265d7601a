/**
 * A Bid3 term that only passes its text to Bid3.
 */
public class OtherPlayerContext extends Bid3 {
    public OtherPlayerContext(String text) {
        super(text);
    }
}
