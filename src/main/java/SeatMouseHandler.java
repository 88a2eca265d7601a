import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Passes a click on a seat's name label to the seat: a left click, a right click, or, with Ctrl
 * held (or the middle button), the holding window: Ctrl opens or raises it, Ctrl+Shift closes it.
 */
public class SeatMouseHandler extends MouseAdapter {
    private final SeatPanel seat;

    public SeatMouseHandler(SeatPanel seat) {
        this.seat = seat;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        boolean window = e.isControlDown() || SwingUtilities.isMiddleMouseButton(e);
        seat.onLabelClick((JLabel) e.getSource(), window && !e.isShiftDown(),
            !window && SwingUtilities.isLeftMouseButton(e), !window && SwingUtilities.isRightMouseButton(e));
    }
}
