import java.awt.Component;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The progress message of a batch run: a window over the Deal Files window that shows the deal
 * file and the board the run is at, until the run ends.
 */
public class Screen {
    private static JDialog progress;
    private static JTextArea text;

    /** Shows the text in the progress window, which opens over the owner the first time. On the event thread. */
    public static void showProgress(Component owner, String title, String message) {
        if (progress == null) {
            text = new JTextArea(4, 40);
            text.setEditable(false);
            text.setFont(DebugFlags.textFont);
            progress = new JDialog(SwingUtilities.getWindowAncestor(owner), title);
            progress.add(text);
            progress.pack();
            progress.setLocationRelativeTo(owner);
        }
        progress.setTitle(title);
        text.setText(message.replace("\r\n", "\n"));
        progress.setVisible(true);
    }

    /** Closes the progress window, from any thread. */
    public static void reset() {
        OwnerFrame.runOnEventThread(() -> {
            if (progress != null) progress.dispose();
            progress = null;
        });
    }
}
