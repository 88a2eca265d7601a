/**
 * The trick being played: the cards played to it so far, from the leader on.
 */
public class Trick {
    public final Card[] cards = new Card[4];
    public int count;
    /** The seat that leads to the trick. */
    public final int leader;

    public Trick(int leader) {
        this.leader = leader;
    }

    /** The suit led, which the others must follow, or -1 before the lead. */
    public int requiredSuit() {
        return count == 0 ? -1 : cards[0].suit;
    }
}
