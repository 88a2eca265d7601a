import java.util.Vector;

/**
 * Writes the text output of a batch run that swaps seats after each deal: two BATCH sessions, one
 * for each pass, and each board with the auction and play of both, in the deal file format.
 */
public class PassWriter {

    /** Keeps the board on the table, for the dealer and vulnerability given, and the auction of the pass (OutputWriter's lines). */
    public static void writePass(PassBuffer pass, String dealer, String vulnerability) {
        pass.deal = OutputWriter.dealLines(DebugFlags.table.board, dealer, vulnerability);
        pass.bids = OutputWriter.auctionLines();
    }

    /** Keeps the play of the pass. */
    public static void flushPass(PassBuffer pass) {
        pass.play = Board.playOnTable();
    }

    /**
     * Writes the board with both passes, after the boards written before with append.
     * @return the name to write the next board under
     */
    public static String writeTwoPass(String name, boolean append, PassBuffer pass1, PassBuffer pass2) {
        Vector<String> lines = new Vector<String>();
        if (!append) {
            lines.addElement("BATCH");
            lines.addElement("BATCH");
        }
        lines.addElement("");
        lines.addAll(pass1.deal);
        for (PassBuffer pass : new PassBuffer[] {pass1, pass2}) {
            lines.addAll(pass.bids);
            if (!pass.play.isEmpty() && DebugFlags.settings.includePlayDetails) lines.addElement("PLAY " + pass.play);
        }
        DealFileLoader.write(null, name, lines, append);
        return name;
    }
}
