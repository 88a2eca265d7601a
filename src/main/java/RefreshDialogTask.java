import java.util.Vector;

/**
 * Shows a partnership's configuration in its window on the event thread, opening the window
 * when it is not open.
 */
public class RefreshDialogTask implements Runnable {
    private final BidSystemPanel panel;
    private final Vector<TextElement> text;
    private final boolean isNS;
    private final boolean bringToFront;

    public RefreshDialogTask(BidSystemPanel panel, Vector<TextElement> text, boolean isNS, boolean bringToFront) {
        this.panel = panel;
        this.text = text;
        this.isNS = isNS;
        this.bringToFront = bringToFront;
    }

    @Override
    public void run() {
        panel.showConfigDialog(text, isNS, bringToFront);
    }
}
