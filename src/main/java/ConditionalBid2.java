/**
 * A Bid3 term built from its text alone, adding no members.
 */
public class ConditionalBid2 extends Bid3 {
    public ConditionalBid2(String text) {
        super(text);
    }
}
