/**
 * Marks the classes that describe bids in text.
 */
public interface BidDescriber {
}
