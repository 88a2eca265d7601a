/**
 * A window that opens choice popups: told the choice made and when its popup closes, and
 * keeps the popup open now.
 */
public interface ChoiceSelectListener {
    /** A choice was made: the element now carries it as its text. */
    void onChoiceSelected(TextElement item, String choice, boolean wasMouse, PopupWindow popup);

    void onDialogClosed(PopupWindow popup);

    void closeActiveDialog();

    void setActiveDialog(PopupWindow popup);

    PopupWindow getActiveDialog();
}
