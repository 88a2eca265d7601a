import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JLabel;

/**
 * Hands the pointing at and the clicks on a panel's labels, and the pointer leaving them or the
 * panel's popup, to the panel, off the event thread, as the panel waits for the windows it opens.
 */
public class LabelClickListener extends MouseAdapter {
    private final PopupCloser panel;

    public LabelClickListener(PopupCloser panel) {
        this.panel = panel;
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        forward(event, true);
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        forward(event, false);
    }

    /** The pointer leaves a label or a popup of the panel. */
    @Override
    public void mouseExited(MouseEvent event) {
        java.awt.Point at = event.getLocationOnScreen();
        DebugFlags.eventQueue.add(() -> panel.onPointerLeft(at));
    }

    private void forward(MouseEvent event, boolean entered) {
        // a popup tells only that the pointer leaves it
        if (!(event.getSource() instanceof JLabel)) return;
        JLabel label = (JLabel) event.getSource();
        DebugFlags.eventQueue.add(() -> panel.onLabelMouse(label, entered));
    }
}
