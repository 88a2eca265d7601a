/**
 * A Bid3 term that adds nothing of its own; its constructor only passes the text to Bid3.
 */
public class StepsCondition extends Bid3 {
    public StepsCondition(String text) {
        super(text);
    }
}
