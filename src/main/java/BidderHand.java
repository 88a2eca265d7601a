public class BidderHand extends Bid3 {
    public BidderHand(String text) {
        super(text);
    }

    private ExplicitLevel explicitLevel;

    public ExplicitLevel explicitLevel() {
        return explicitLevel;
    }
}
