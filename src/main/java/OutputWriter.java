import java.awt.Component;
import java.util.Vector;

/**
 * Writes the text output of a batch run, board by board as the run goes, in the deal file format:
 * one BATCH session, then each board with the auction bid at the table (BIDS) and, once played,
 * its play (PLAY).
 */
public class OutputWriter {

    /**
     * Writes the board with the auction on the table: a deal for the dealer and vulnerability
     * given, and one more for dealer2 and vulnerability2 unless they are "".
     * @param frame the window over which a fault is shown; null to write it to the error stream
     * @param board the board; null for the board on the table
     * @param append false to start the file (with its BATCH line), true to add to it
     * @return the name to write the next board under
     */
    public static String writeBoard(Component frame, Board board, String name, boolean append,
            String dealer, String vulnerability, String dealer2, String vulnerability2) {
        Board deal = board == null ? DebugFlags.table.board : board;
        Vector<String> lines = new Vector<String>();
        if (!append) lines.addElement("BATCH");
        lines.addElement("");
        lines.addAll(DealFileLoader.dealLines(deal, dealer, vulnerability));
        lines.addElement(("BIDS " + Board.auctionOnTable()).trim());
        if (!dealer2.isEmpty()) {
            lines.addElement("");
            lines.addAll(DealFileLoader.dealLines(deal, dealer2, vulnerability2));
            lines.addElement(("BIDS " + Board.auctionOnTable()).trim());
        }
        DealFileLoader.write(frame, name, lines, append);
        return name;
    }

    /**
     * Adds the play at the table to the board written last, as its PLAY line. The arguments are
     * those of writeBoard.
     */
    public static String appendBoard(Component frame, Board board, String name, boolean append,
            String dealer, String vulnerability, String dealer2, String vulnerability2) {
        Vector<String> lines = new Vector<String>();
        lines.addElement(("PLAY " + Board.playOnTable()).trim());
        DealFileLoader.write(frame, name, lines, true);
        return name;
    }
}
