import java.util.Vector;
import javax.swing.JFrame;

/**
 * A named set of boards, with the sessions (pass sections) in which they were bid and played.
 * A batch run puts its boards on the table one by one and adds the auctions and plays of its
 * sessions to them; finishSet writes the set out.
 */
public class BoardSet implements Describable {
    /** The name of the set: the name of the file it comes from. */
    public String fileName;
    /** The file the set was read from. */
    public String path;
    public Vector<Board> boards = new Vector<Board>();
    public Vector<Session> sessions = new Vector<Session>();
    /** The sessions the file holds; the sessions a batch run adds come after them. */
    public int fileSessions;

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

    public String getName() {
        return fileName;
    }

    public int size() {
        return boards.size();
    }

    public Board elementAt(int index) {
        return boards.elementAt(index);
    }

    /** The session, or null when the set has no such session. */
    public Session getSession(int index) {
        return index < sessions.size() ? sessions.elementAt(index) : null;
    }

    /** Puts the board on the table, with no call made and no card played yet. */
    public void selectBoard(int index) {
        DebugFlags.calls.reset();
        DebugFlags.history.clear(true);
        DebugFlags.table.setBoard(boards.elementAt(index));
    }

    /** The dealer of the board: one of seatNames. */
    public String getBoardDealer(int index) {
        return seatNames[boards.elementAt(index).dealer];
    }

    /** The vulnerability of the board: one of vulnerableNames. */
    public String getBoardVulnerability(int index) {
        return boards.elementAt(index).vulnerability;
    }

    /** The auction on the table becomes the board's auction in the next session of the run. */
    public void recordPass(int index) {
        boards.elementAt(index).recordAuction();
    }

    /** The play on the table becomes the play of the board's last auction. */
    public void finishPass(int index) {
        boards.elementAt(index).recordPlay();
    }

    /**
     * Writes the set, with the sessions of the run, next to the file it was read from, under the
     * name BatchRunner gives the output; a fault is shown over the frame.
     */
    public void finishSet(JFrame frame) {
        DealFileLoader.write(frame, DealFileLoader.outputPath(path), DealFileLoader.lines(this), false);
    }
}
