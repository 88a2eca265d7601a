/**
 * Hands the choice made in a popup to the window that opened it.
 */
public class UiUpdater {

    /** The element takes the chosen text; the popup closes; the listener is told. */
    public static void update(ChoicePopup popup, ChoiceSelectListener listener, TextElement element) {
        popup.disposeWindow();
        if (element == null) return;
        element.setText(element.actionCommand.intern());
        listener.onChoiceSelected(element, element.text, true, popup);
    }
}
