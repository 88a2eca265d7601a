/**
 * A call made in the auction, with the context in which it was made.
 */
public class BidHolder {
    private final BidContext2 context;

    public BidHolder(BidContext2 context) {
        this.context = context;
    }

    public BidContext2 getContext() {
        return context;
    }
}
