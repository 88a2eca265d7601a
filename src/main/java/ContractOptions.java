import java.util.Vector;

/**
 * The contract bids an editor offers for a bid term: 1 Clubs to 7 Notrump.
 */
public class ContractOptions {
    public static void addOptions(ComplexBid bid, TextElement element, Vector options) {
        for (int level = 1; level <= 7; level++) {
            for (String strain : new String[] {"Clubs", "Diamonds", "Hearts", "Spades", "Notrump"}) {
                options.addElement(level + " " + strain);
            }
        }
    }
}
