/**
 * A Bid3 term that passes its text to Bid3 and offers, through getters alone, a call, a
 * constraint, three ranks kept as text and a flag for certainty.
 */
public class BlockedCall extends Bid3 {
    public BlockedCall(String text) {
        super(text);
    }

    private Call call;

    public Call getCall() {
        return call;
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    /**
     * Each rank text starts empty rather than null.
     */
    private String highRank = "";

    public String getHighRank() {
        return highRank;
    }

    private String lowRank = "";

    public String getLowRank() {
        return lowRank;
    }

    private String midRank = "";

    public String getMidRank() {
        return midRank;
    }

    private boolean certain;

    public boolean isCertain() {
        return certain;
    }
}
