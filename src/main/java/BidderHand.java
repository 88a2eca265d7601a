public class BidderHand extends Bid3 {
    public BidderHand(String text) {
        super(text);
    }

    private ExplicitLevel explicitLevel;

    public ExplicitLevel explicitLevel() {
        return explicitLevel;
    }

    /** Compares the term's value with the other's by the relation at that place of BidCondition2.RELATIONS. */
    public boolean checkComparison(Bid3 other, int relation) {
        BidCondition2 test = new BidCondition2(text, this, BidCondition2.RELATIONS[Math.max(relation, 0)], other);
        test.resolve(null);
        return test.getResult() == "true";
    }
}
