import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JTextPane;

/**
 * Passes the clicks on a text pane to the window that drew the text.
 */
public class TextPaneMouseListener extends MouseAdapter {
    private final ClickableTextHandler handler;
    private final JTextPane textPane;

    public TextPaneMouseListener(ClickableTextHandler handler, JTextPane textPane) {
        this.handler = handler;
        this.textPane = textPane;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // the window acts on the click off the event thread, as it may wait for a popup there
        if (e.getComponent() == textPane) {
            DebugFlags.eventQueue.add(() -> handler.handleClick(e.getPoint(), e.isShiftDown()));
        }
    }
}
