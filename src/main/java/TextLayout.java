import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.Vector;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;

/**
 * Lays out a Vector of TextElements as one run of text and finds the element under a click.
 */
public class TextLayout {

    /** Gives each element its offset and length in the text that MessageDialog shows. */
    public static void layoutElements(Vector<TextElement> elements) {
        int offset = 0;
        for (TextElement element : elements) {
            element.offset = offset;
            element.length = element.paragraphKind() == 0 ? element.text.length() : 0;
            offset += element.length;
        }
    }

    /** Returns the element whose text lies under the point, or null. */
    public static TextElement findElementAt(JTextPane pane, Point point, Vector<TextElement> elements) {
        int pos = pane.viewToModel2D(point);
        try {
            Rectangle2D box = pane.modelToView2D(pos);
            // the nearest position may be the one after the character clicked
            if (pos > 0 && box != null && box.getX() > point.x) pos--;
        } catch (BadLocationException e) {
            return null;
        }
        for (TextElement element : elements) {
            if (pos >= element.offset && pos < element.offset + element.length) {
                return element.text.charAt(pos - element.offset) == '\n' ? null : element;
            }
        }
        return null;
    }
}
