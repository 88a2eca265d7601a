import java.util.Vector;

/**
 * The cards played in the deal on the table, in order, and the tricks each side has won.
 */
public class PlayHistory {
    public final Vector<Card> plays = new Vector<Card>();
    /** Tricks won by North-South (0) and East-West (1). */
    public final int[] tricksWon = new int[2];

    public void add(Card card) {
        plays.addElement(card);
    }

    /** Forgets the plays; with newDeal the tricks won too. */
    public void clear(boolean newDeal) {
        plays.clear();
        if (newDeal) {
            tricksWon[0] = 0;
            tricksWon[1] = 0;
        }
    }
}
