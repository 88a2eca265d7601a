import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JLabel;

/**
 * Hands the pointing at and the clicks on a panel's labels to the panel, off the event thread,
 * as the panel waits for the windows it opens.
 */
public class LabelClickListener extends MouseAdapter {
    private final PopupCloser panel;

    public LabelClickListener(PopupCloser panel) {
        this.panel = panel;
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        hover(event, true);
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        hover(event, false);
    }

    private void hover(MouseEvent event, boolean entered) {
        JLabel label = (JLabel) event.getSource();
        DebugFlags.eventQueue.add(() -> panel.onLabelHover(label, entered));
    }
}
