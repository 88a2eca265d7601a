import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * Keeps a text pane's scroll position while its text is shown again, so a click that opens or
 * closes a line leaves the view where it was.
 */
public class ScrollPositionKeeper {
    private final JScrollBar scrollBar;
    private final int position;

    public ScrollPositionKeeper(JTextPane textPane, JScrollPane scrollPane, JScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        position = scrollBar.getValue();
    }

    /** Scrolls back to the kept position once the new text is laid out. */
    public void restore() {
        SwingUtilities.invokeLater(() -> scrollBar.setValue(position));
    }
}
