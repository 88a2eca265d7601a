/**
 * Builds a Bid3 from its text and adds nothing of its own.
 */
public class UsingCondition extends Bid3 {
    public UsingCondition(String text) {
        super(text);
    }
}
