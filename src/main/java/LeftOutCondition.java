/**
 * A Bid3 built from its text that carries a ValueList returned as its holding.
 */
public class LeftOutCondition extends Bid3 {
    public LeftOutCondition(String text) {
        super(text);
    }

    private ValueList holding;

    public ValueList getHolding() {
        return holding;
    }
}
