/**
 * A call made in the auction, with the context in which it was made: the player who made it and
 * the call as a deal file writes it ("1N", "4S", "P", "X", "XX").
 */
public class BidHolder {
    private final BidContext2 context;
    /** The player who made the call, and the call. */
    public final BridgePlayer player;
    public final String bid;

    public BidHolder(BidContext2 context) {
        this(context, null, "P");
    }

    public BidHolder(BidContext2 context, BridgePlayer player, String bid) {
        this.context = context;
        this.player = player;
        this.bid = bid.intern();
        if (context != null) context.validator = new Validator(this);
    }

    public BidContext2 getContext() {
        return context;
    }

    /** The level of a contract bid, 1 to 7; 0 for pass, double and redouble. */
    public int getLevel() {
        return Character.isDigit(bid.charAt(0)) ? bid.charAt(0) - '0' : 0;
    }

    /** The strain of a contract bid: clubs 0 to spades 3, notrump 4; -1 for the other calls. */
    public int getSuitIndex() {
        return getLevel() == 0 ? -1 : "CDHSN".indexOf(bid.charAt(1));
    }

    public boolean isPass() {
        return bid == "P";
    }

    public boolean isDouble() {
        return bid == "X";
    }

    public boolean isRedouble() {
        return bid == "XX";
    }

    /** True for a contract bid: the calls that compete for the contract. */
    public boolean isCompeting() {
        return getLevel() > 0;
    }

    @Override
    public String toString() {
        return bid;
    }
}
