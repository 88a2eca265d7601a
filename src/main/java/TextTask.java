/**
 * A task for the event queue consumer: draws the text of the windows again from the game's state,
 * the table of the Main Screen and the Deal Files window.
 */
public class TextTask implements Runnable {
    private final String name;

    public TextTask(String name) {
        this.name = name;
    }

    @Override
    public void run() {
        if (DebugFlags.debug) System.out.println(TextUtil.indent() + name);
        if (DebugFlags.mainWindow != null) DebugFlags.mainWindow.getPanel().refresh();
        synchronized (DebugFlags.lock) {
            DebugFlags.lock.dirty = true;
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
