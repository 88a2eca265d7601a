import java.util.Vector;

/**
 * A named set of boards, with the sessions (pass sections) in which they were bid and played.
 */
public class BoardSet {
    /** The name of the set: the name of the file it comes from. */
    public String fileName;
    public Vector<Board> boards = new Vector<Board>();
    public Vector<Session> sessions = new Vector<Session>();

    public BoardSet(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Starts a session: kind is Session.MATCH or Session.BATCH; the three numbers are 0 or 1
     * (contracts from the chart, deals played, inferred cards).
     */
    public void addPassSection(int kind, String header, int chartContracts, int played,
            int inferredCards) {
        sessions.addElement(new Session(kind, header.intern(), chartContracts, played,
                inferredCards));
    }
}
