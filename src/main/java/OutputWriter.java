import java.awt.Component;
import java.util.Vector;

/**
 * Writes the text output of a batch run, board by board as the run goes, in the deal file format:
 * one BATCH session, then each board with the auction bid at the table (BIDS) and, once played,
 * its play (PLAY). Configure Batch Run's text format save options add notes ("*" lines, which a
 * deal file holds and a load passes over) and keep the play out.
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
        lines.addAll(dealLines(deal, dealer, vulnerability));
        lines.addAll(auctionLines());
        if (!dealer2.isEmpty()) {
            lines.addElement("");
            lines.addAll(dealLines(deal, dealer2, vulnerability2));
            lines.addAll(auctionLines());
        }
        DealFileLoader.write(frame, name, lines, append);
        return name;
    }

    /**
     * Adds the play at the table to the board written last, as its PLAY line, when "Include play
     * details" is on. The arguments are those of writeBoard.
     */
    public static String appendBoard(Component frame, Board board, String name, boolean append,
            String dealer, String vulnerability, String dealer2, String vulnerability2) {
        if (!DebugFlags.settings.includePlayDetails) return name;
        Vector<String> lines = new Vector<String>();
        lines.addElement(("PLAY " + Board.playOnTable()).trim());
        DealFileLoader.write(frame, name, lines, true);
        return name;
    }

    /** The deal's lines; with "Include point counts", then the high card points of each hand as the rules count them. */
    static Vector<String> dealLines(Board deal, String dealer, String vulnerability) {
        Vector<String> lines = DealFileLoader.dealLines(deal, dealer, vulnerability);
        if (!DebugFlags.settings.includePointCounts) return lines;
        Counter points = new Counter("points", "high card points");
        String note = "* Points:";
        for (int seat = 0; seat < 4; seat++)
            note += (seat == 0 ? " " : ", ") + Describable.seatNames[seat] + " " + points.count(DebugFlags.table.getPlayerAt(seat));
        lines.addElement(note);
        return lines;
    }

    /**
     * The BIDS line of the auction on the table; with "Include group names" or "Include bidding
     * details", then each call with the main group and the rule of its bidder's rules that made
     * it (in the ruleset window's words); with "Show by round", then the auction by rounds.
     */
    static Vector<String> auctionLines() {
        Settings settings = DebugFlags.settings;
        Vector<String> lines = new Vector<String>();
        lines.addElement(("BIDS " + Board.auctionOnTable()).trim());
        for (BidHolder call : DebugFlags.calls.getAll()) {
            if (!settings.includeGroupNames && !settings.includeBiddingDetails) break;
            Resources rules = call.player.biddingSystem;
            Resources.Evaluation made = rules == null ? null : InferredView.before(call, () -> {
                Resources.Evaluation evaluation = rules.evaluate(call.player);
                return evaluation.found != null
                    && call.bid.equals(((BidDescription) evaluation.found).callFor(call.player)) ? evaluation : null;
            });
            String note = "* " + Describable.seatNames[call.player.getSeatIndex()] + " " + call.bid;
            if (made != null && settings.includeGroupNames) note += " (" + made.group.getName() + ")";
            if (made != null && settings.includeBiddingDetails) {
                Vector<TextElement> rule = new Vector<TextElement>();
                RulesetViewer.appendRule(rules, made.group.rules.elementAt(made.ruleIndex), rule);
                note += ": ";
                for (TextElement part : rule) note += part.text;
            }
            lines.addElement(note);
        }
        for (String round : settings.showByRound ? ControlPanel.auctionRounds() : new Vector<String>()) {
            if (!round.isBlank()) lines.addElement(("* " + round).stripTrailing());
        }
        return lines;
    }
}
