/**
 * A card played in a contract: the seat that played it, the card, the trick (from 0), and the
 * seats that led to the trick and won it.
 */
public class CardPlay2 {
    public final int seat;
    public final int suit;
    public final int rank;
    public final int trick;
    public final int leader;
    public final int winner;
    /** The hand the player was seen to hold when the card was played, or null. */
    public Deal inferredDeal;

    public CardPlay2(int seat, int suit, int rank, int trick, int leader, int winner) {
        this.seat = seat;
        this.suit = suit;
        this.rank = rank;
        this.trick = trick;
        this.leader = leader;
        this.winner = winner;
    }

    /** The card as a deal file writes it, such as "SQ". */
    @Override
    public String toString() {
        return Describable.strainLetters[suit] + Describable.rankNames[rank];
    }
}
