public class BidCondition extends Bid3 {
    public BidCondition(String text) {
        super(text);
    }
}
