/**
 * A card: its suit (clubs 0 to spades 3) and rank (two 0 to ace 12).
 */
public class Card {
    public int suit;
    public int rank;

    public Card(int suit, int rank) {
        this.suit = suit;
        this.rank = rank;
    }

    public int getSuit() {
        return suit;
    }

    public int getRank() {
        return rank;
    }

    /** The rank as shown, one of the Describable.rankNames literals. */
    public String getRankText() {
        return Describable.rankNames[rank];
    }

    /** The card in words, "Q of hearts". */
    @Override
    public String toString() {
        return getRankText() + " of " + Describable.suitNames[suit];
    }

    public boolean ranksAbove(Card other) {
        return rank > other.rank;
    }
}
