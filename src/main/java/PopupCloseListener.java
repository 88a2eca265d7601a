import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

/**
 * Closes a popup window (Configure Batch Run, DDS Statistics) when the user closes it. A window
 * that changes the settings keeps them in gscards.ini once it is closed, however it closes.
 */
public class PopupCloseListener extends WindowAdapter {
    private final PopupWindow window;
    private final boolean savesSettings;

    public PopupCloseListener(PopupWindow window, boolean savesSettings) {
        this.window = window;
        this.savesSettings = savesSettings;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        window.disposeWindow();
    }

    @Override
    public void windowClosed(WindowEvent event) {
        if (!savesSettings) return;
        try {
            IniFile.write();
        } catch (IOException e) {
            System.err.println("Cannot write " + IniFile.file() + ": " + e.getMessage());
        }
    }
}
