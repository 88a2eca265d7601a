/**
 * A term that could not be read: its text says why.
 */
public class ErrorBid extends Bid3 {
    public ErrorBid(String reason) {
        super(reason);
    }
}
