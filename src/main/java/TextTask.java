/**
 * A task of the event queue consumer: shows the game's text anew (the Control Panel's auction
 * and play). Its name tells the debug print-out who asked.
 */
public class TextTask implements Runnable {
    private final String name;

    public TextTask(String name) {
        this.name = name;
    }

    @Override
    public void run() {
        if (DebugFlags.debug) System.out.println(TextUtil.indent() + name);
        if (DebugFlags.controlPanel != null) DebugFlags.controlPanel.refresh();
    }
}
