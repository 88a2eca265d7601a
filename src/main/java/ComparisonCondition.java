/**
 * A Bid3 made from its text, adding nothing to it.
 */
public class ComparisonCondition extends Bid3 {
    public ComparisonCondition(String text) {
        super(text);
    }
}
