/**
 * A deal file whose boards come in pairs: each second board holds the same cards as the one before
 * it, with its own dealer and vulnerability. A batch run bids each pair once and writes the
 * auction for both boards.
 */
public class PairedDealFile extends DealFile {

    public PairedDealFile(String fileName) {
        super(fileName);
    }

    /** True when the boards pair up: each second board holds the cards of the one before. */
    public boolean isPaired() {
        if (size() < 2) return false;
        for (int i = 0; i + 1 < size(); i += 2) {
            for (int suit = 0; suit < 4; suit++) {
                for (int rank = 0; rank < 13; rank++) {
                    if (elementAt(i).holderOf(suit, rank) != elementAt(i + 1).holderOf(suit, rank)) return false;
                }
            }
        }
        return true;
    }
}
