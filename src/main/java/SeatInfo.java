import java.util.Vector;

/**
 * What is known at a seat: the player who bids there and the terms already known to hold for it.
 */
public class SeatInfo {
    public final BridgePlayer bidder;
    public final Vector<Bid3> known = new Vector<Bid3>();

    public SeatInfo(BridgePlayer bidder) {
        this.bidder = bidder;
    }

    public Lookup findOf(Bid3 term) {
        return new Lookup(known.contains(term));
    }
}
