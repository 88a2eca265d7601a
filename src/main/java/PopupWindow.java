import java.util.Vector;

/**
 * A window drawn as clickable text that the program redraws and closes: a popup of choices,
 * Configure Batch Run, DDS Statistics.
 */
public interface PopupWindow {
    void setText(Vector<TextElement> text);

    void disposeWindow();
}
