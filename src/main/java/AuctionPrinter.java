/**
 * Marks the classes that print the auction; they share the names of Describable.
 */
public interface AuctionPrinter extends Describable {
}
