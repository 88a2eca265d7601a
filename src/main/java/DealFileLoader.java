import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Reads a deal file from disk and runs DealFileParser on it; writes the deal files of a batch run
 * in the same format.
 */
public class DealFileLoader implements Describable, BridgeConstants {

    /**
     * @param frame the window over which a fault is shown
     * @param path the deal file
     * @param showErrors true to show a fault in a message box over the frame; false to write it
     *        to the error stream only (a batch run, which counts the file as failed)
     * @return the file's boards, or null if the file cannot be read or has a fault
     */
    public static BoardSet load(Component frame, String path, boolean showErrors) {
        File file = new File(path);
        DealFile target = new DealFile(file.getName());
        target.path = path;
        String content;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            content = DealFileParser.parse(new DealSource(file.getName(), reader), target);
        } catch (IOException e) {
            content = "Cannot read the deal file " + path + ": " + e.getMessage();
        }
        if (content.isEmpty())
            return target;
        report(frame, content, showErrors);
        return null;
    }

    /** Shows the fault on the event thread, waiting for the message box to close. */
    private static void report(Component frame, String content, boolean showErrors) {
        if (!showErrors || GraphicsEnvironment.isHeadless()) {
            System.err.println(content);
            return;
        }
        Runnable show = () -> JOptionPane.showMessageDialog(frame, content, "Deal file error",
                JOptionPane.ERROR_MESSAGE);
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(show);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            System.err.println(content);
        } catch (InvocationTargetException e) {
            System.err.println(content);
        }
    }

    /**
     * The output of a batch run on the deal file, next to it: the file's name up to its last dot,
     * with ".bidded" for a ".bid" file, else ".rbg" or ".bid" as the settings choose RBG or text.
     */
    public static String outputPath(String path) {
        File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf(".");
        String extension = dot < 0 ? "" : name.substring(dot);
        String base = dot < 0 ? name : name.substring(0, dot);
        if (extension.equals(".bid"))
            base += ".bidded";
        else
            base += DebugFlags.settings.rbgFormat ? ".rbg" : ".bid";
        return new File(file.getParentFile(), base).getPath();
    }

    /**
     * The lines of a deal file that holds the set: the RBG line with the file's notes, the
     * sessions with the names of their pairs, then each deal with its BIDS and PLAY lines, one
     * for each session it was bid in.
     */
    public static Vector<String> lines(BoardSet set) {
        Vector<String> lines = new Vector<String>();
        lines.addElement("RBG");
        if (set instanceof DealFile) {
            for (String note : ((DealFile) set).notes)
                lines.addElement(noteLine(note));
        }
        lines.addElement("");
        for (Session session : set.sessions) {
            if (session.kind == Session.MATCH)
                lines.addElement(("MATCH " + session.header).trim());
            else
                lines.addElement(TextUtil.indexOfWord(session.header, "BATCH") == 1 ? session.header
                        : ("BATCH " + session.header).trim());
            if (!session.nsName.isEmpty())
                lines.addElement("N/S " + session.nsName);
            if (!session.ewName.isEmpty())
                lines.addElement("E/W " + session.ewName);
        }
        for (Board board : set.boards) {
            lines.addElement("");
            lines.addAll(dealLines(board, seatNames[board.dealer], board.vulnerability));
            for (int i = 0; i < board.auctions.size(); i++) {
                lines.addElement(("BIDS " + board.auctions.elementAt(i)).trim());
                String play = board.plays.elementAt(i);
                if (play != null && !play.isEmpty())
                    lines.addElement("PLAY " + play);
            }
        }
        return lines;
    }

    /** The DEAL line with the deal's notes and par, the dealer line, and the four hands. */
    public static Vector<String> dealLines(Board board, String dealer, String vulnerability) {
        Vector<String> lines = new Vector<String>();
        lines.addElement(("DEAL " + board.name).trim());
        for (String note : board.notes)
            lines.addElement(noteLine(note));
        for (String par : board.parLines)
            lines.addElement(noteLine(par));
        lines.addElement((dealer + " " + vulnerability).toUpperCase());
        String[] suits = SUITS.split(" ");
        for (int seat = 0; seat < 4; seat++) {
            lines.addElement(seatNames[seat].toUpperCase());
            for (int suit = 3; suit >= 0; suit--) {
                String cards = board.getSuitText(seat, suit);
                lines.addElement(suits[suit] + " " + (cards.isEmpty() ? "-" : cards));
            }
        }
        return lines;
    }

    private static String noteLine(String note) {
        return note.trim().isEmpty() ? "*" : "* " + note;
    }

    /**
     * Writes the lines to the file, after what it holds with append. A fault is kept in
     * DebugFlags.lastError and shown over the frame (written to the error stream without one).
     */
    public static void write(Component frame, String path, Vector<String> lines, boolean append) {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(path, append), StandardCharsets.UTF_8)) {
            for (String line : lines)
                out.write(line + System.lineSeparator());
        } catch (IOException e) {
            DebugFlags.lastError = "Cannot write the deal file " + path + ": " + e.getMessage();
            report(frame, DebugFlags.lastError, frame != null);
        }
    }
}
