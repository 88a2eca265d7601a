/**
 * Draws the table of the Main Screen again, on the event thread, from the deal a batch run has on
 * it; without windows there is nothing to draw.
 */
public class ClearViewTask implements Runnable {

    @Override
    public void run() {
        if (DebugFlags.mainWindow != null) DebugFlags.mainWindow.getPanel().refresh();
    }
}
