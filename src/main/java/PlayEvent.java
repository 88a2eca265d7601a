import java.io.Serializable;

/**
 * results.ser: a card played, by trick and place in the trick (0 the lead), with the player's
 * seat and whether the rules played it from the inferred cards. A card checked by the solver
 * carries the solver's result for the position before it (Dds.checkPlay).
 */
public class PlayEvent implements Serializable {
    private static final long serialVersionUID = 1L;
    public int trick;
    public int position;
    public int suit;
    public int rank;
    public int player;
    public boolean inferred;
    public FutureTricks futureTricks;

    public PlayEvent(int trick, int position, int suit, int rank, int player, boolean inferred) {
        this.trick = trick;
        this.position = position;
        this.suit = suit;
        this.rank = rank;
        this.player = player;
        this.inferred = inferred;
    }
}
