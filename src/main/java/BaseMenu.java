import java.awt.Point;
import java.util.Vector;

/**
 * A menu drawn as clickable text in the right part of an OwnerFrame. rebuildMenu builds the
 * entries into menuItems; a click on them reaches handleClick on the event thread, and the frame
 * redraws the menu once DebugFlags.lock is marked dirty.
 */
abstract class BaseMenu implements ClickableTextHandler, GameContext {
    protected final Vector<TextElement> menuItems = new Vector<TextElement>();
    protected final OwnerFrame ownerFrame;
    /** The window the menu's pickers serve: the frame's status panel. */
    protected final AppWindow window;
    protected final TextView view = new TextView();

    /**
     * @param frame the window that shows the menu
     * @param unused the Deal Files menu passes false; nothing here depends on it
     */
    protected BaseMenu(OwnerFrame frame, boolean unused) {
        ownerFrame = frame;
        window = frame.getStatusPanel();
        view.editor.addMouseListener(new TextPaneMouseListener(this, view.editor));
    }

    public abstract void markDirty();

    public abstract void showInternalError(String message);

    public abstract void rebuildMenu(String tip);

    /** Acts on a click at the point of the view; isPointer is true for a click of the mouse. */
    public abstract void handleClick(Point point, boolean isShiftHeld, boolean isPointer);

    @Override
    public void handleClick(Point point, boolean shift) {
        OwnerFrame.runOnEventThread(() -> handleClick(point, shift, true));
    }

    /** Builds the menu and shows it; if building fails, the internal-error screen shows instead. */
    public void redraw() {
        try {
            rebuildMenu("");
        } catch (RuntimeException e) {
            e.printStackTrace();
            menuItems.clear();
            showInternalError(e.toString());
            return;
        }
        ownerFrame.showMenu(menuItems, view);
    }
}
