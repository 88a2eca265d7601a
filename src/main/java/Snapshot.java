import java.util.Vector;

/**
 * The deal on the table when a batch run starts, which comes back when the run ends: the board
 * and its notes, auctions and plays, the hands, the dealer, the name and the vulnerability.
 */
public class Snapshot {
    public Board board;
    public Vector<String> notes;
    public Vector<String> auctions;
    public Vector<String> plays;
    public Deal[] hands = new Deal[4];
    public BridgePlayer dealer;
    public String dealName;
    public String vulnerability;
}
