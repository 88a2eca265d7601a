import java.util.Vector;

/**
 * One pass of a board in a batch run that swaps seats after each deal, kept until both passes
 * are written: the deal, the auction and the play of the pass.
 */
public class PassBuffer {
    /** The deal file the board comes from. */
    public String setId;
    public Vector<String> deal = new Vector<String>();
    /** The BIDS line and its notes. */
    public Vector<String> bids = new Vector<String>();
    public String play = "";

    public void clear() {
        deal.clear();
        bids.clear();
        play = "";
    }
}
