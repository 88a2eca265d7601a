/**
 * Redraws the table on the Main Screen after a change of what it shows: the bottom player,
 * the other players' cards.
 */
public class RefreshEvent implements Runnable {
    /** What asked for the redraw, or null. */
    public final Object source;

    public RefreshEvent(Object source) {
        this.source = source;
    }

    @Override
    public void run() {
        TablePanel table = DebugFlags.mainWindow.getPanel();
        table.setBottomPlayerName(DebugFlags.settings.bottomPlayerName);
        table.refresh();
    }
}
