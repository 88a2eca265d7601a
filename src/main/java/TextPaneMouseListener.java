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
        if (e.getComponent() == textPane) handler.handleClick(e.getPoint(), e.isShiftDown());
    }
}
