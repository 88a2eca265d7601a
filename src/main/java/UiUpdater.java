import java.awt.Toolkit;

/**
 * Hands the choice made in a popup to the window that opened it, and waits for the display.
 */
public class UiUpdater {

    /** The element takes the chosen text; the popup closes; the listener is told. */
    public static void update(ChoicePopup popup, ChoiceSelectListener listener, TextElement element) {
        popup.disposeWindow();
        if (element == null) return;
        element.setText(element.actionCommand.intern());
        listener.onChoiceSelected(element, element.text, true, popup);
    }

    /** Waits, off the event thread, until what was posted to it is shown on the screen. */
    public static void waitForUpdate() {
        OwnerFrame.runOnEventThread(Toolkit.getDefaultToolkit()::sync);
    }
}
