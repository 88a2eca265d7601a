import java.awt.Point;

/**
 * A window drawn as clickable text: told where the text was clicked and whether shift was held.
 */
public interface ClickableTextHandler {
    void handleClick(Point point, boolean shift);
}
