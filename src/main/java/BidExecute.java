/**
 * The item that makes a bid: the bid the rule names (ComplexBid), and why it could not be made
 * when the player cannot make it.
 */
public interface BidExecute {
    ComplexBid getBid();

    String getMessage();
}
