/**
 * A card played in a contract: who played it, its suit and rank, its trick (from 0) and its place
 * in the trick (seat: 0 is the lead), whether it was played from the inferred cards, with the solver's result for the position before it (null
 * when it was not checked). At the table the trick's winner is kept with it; the statistics give
 * it a category and an outcome (a row of the play results table).
 */
public class CardPlay2 implements Describable {
    public int player;
    public int suit;
    public int rank;
    public int trick;
    public int seat;
    public FutureTricks futureTricks;
    /** Whether the rules played it from the inferred cards (Settings.playingMode). */
    public boolean inferred;
    public int winner = -1;
    public int category;
    public int outcome;

    public CardPlay2(int player, int suit, int rank, int trick, int seat, FutureTricks futureTricks) {
        this.player = player;
        this.suit = suit;
        this.rank = rank;
        this.trick = trick;
        this.seat = seat;
        this.futureTricks = futureTricks;
    }

    @Override
    public String toString() {
        return seatNames[player] + " " + strainLetters[suit] + rankNames[rank];
    }
}
