/**
 * The members of ComplexBid (a bid built from a level, a suit and a step) that the ruleset
 * window reads, until ComplexBid.java itself compiles: then this file goes.
 */
class ComplexBid extends Bid3 {
    private BidCondition level;
    private Constraint suit;
    private Bid4 stepBid;
    private String connectorText = "";
    private boolean pendingStep;

    public ComplexBid(String text) {
        super(text);
    }

    public BidCondition getLevel() {
        return level;
    }

    public Constraint getSuit() {
        return suit;
    }

    public Bid4 getStepBid() {
        return stepBid;
    }

    public String getConnectorText() {
        return connectorText;
    }

    public boolean hasPendingStep() {
        return pendingStep;
    }
}
