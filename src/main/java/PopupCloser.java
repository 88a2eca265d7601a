import javax.swing.JLabel;

/**
 * A panel whose values open a choice popup when the mouse points at them and another window
 * when they are clicked; it closes the popup it keeps open, also when the pointer leaves both
 * the popup and its value.
 */
public interface PopupCloser {
    /** The choices of a value that has none to offer: no popup opens for them. */
    String[] unavailableOptions = {};

    /** The mouse points at the label (entered) or clicks it. */
    void onLabelMouse(JLabel label, boolean entered);

    /** The pointer has left a value or its popup for this point of the screen. */
    void onPointerLeft(java.awt.Point at);

    void closeActiveDialog();
}
