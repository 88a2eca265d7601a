/*
 * Builds a list of TextElements, lays it out, shows it in a JTextPane through MessageDialog, and
 * checks the styles and the element that a click position finds.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import org.junit.Test;

public class TextLayoutTest {

    @Test
    public void elementsShowInTheirStylesAndAClickFindsTheElement() throws Exception {
        Vector<TextElement> text = new Vector<TextElement>();
        text.addElement(new TextElement(81920, 0));
        text.addElement(new TextElement("Title", 1600));
        text.addElement(new TextElement("\n\n"));
        text.addElement(new TextElement(20480, 4));
        text.addElement(new TextElement("Go to "));
        TextElement link = new TextElement(7, "the next page", 84);
        text.addElement(link);
        text.addElement(new TextElement("\n"));
        TextLayout.layoutElements(text);
        // The link starts at offset 13: "Title" (5) + "\n\n" (2) + "Go to " (6).
        assertEquals(13, link.offset);

        JTextPane pane = new JTextPane();
        pane.setFont(DebugFlags.textFont);
        pane.setSize(600, 200);
        // MessageDialog is run as a Runnable on the event thread to fill the given pane with the
        // elements.
        SwingUtilities.invokeAndWait(new MessageDialog(pane, text, "test"));
        StyledDocument doc = pane.getStyledDocument();
        assertEquals("Title\n\nGo to the next page\n", doc.getText(0, doc.getLength()));

        AttributeSet title = doc.getCharacterElement(0).getAttributes();
        assertTrue(StyleConstants.isBold(title));
        assertEquals(StyleConstants.ALIGN_CENTER,
            StyleConstants.getAlignment(doc.getParagraphElement(0).getAttributes()));
        // Offset 13 lies in the "Go to the next page" paragraph, which has a left indent.
        assertTrue(StyleConstants.getLeftIndent(doc.getParagraphElement(13).getAttributes()) > 0);
        AttributeSet linkStyle = doc.getCharacterElement(13).getAttributes();
        assertTrue(StyleConstants.isUnderline(linkStyle));
        assertEquals(Colors.styleColors[4], StyleConstants.getForeground(linkStyle));

        // Offset 16 lies inside "the next page" (13 to 25), while offset 8 lies inside "Go to ".
        Rectangle onLink = pane.modelToView2D(16).getBounds();
        Rectangle onPlain = pane.modelToView2D(8).getBounds();
        assertEquals(link, TextLayout.findElementAt(pane, new Point(onLink.x + 2, onLink.y + 2), text));
        // Plain text resolves to an element whose action is -1.
        assertEquals(-1, TextLayout.findElementAt(pane, new Point(onPlain.x + 2, onPlain.y + 2), text).action);
        // A point at x 590 lies right of the line's end, in the 600-pixel pane, so findElementAt
        // returns null.
        assertNull(TextLayout.findElementAt(pane, new Point(590, onLink.y + 2), text));
    }
}
