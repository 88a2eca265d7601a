import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes a click on a card of a suit row to the row.
 */
public class CardClickHandler extends MouseAdapter {
    private final SuitPanel row;

    public CardClickHandler(SuitPanel row) {
        this.row = row;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        row.onCardClicked((CardLabel) e.getSource());
    }
}
