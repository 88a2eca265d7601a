/**
 * Marks the holders of counts that the windows display.
 */
public interface Displayable {
}
