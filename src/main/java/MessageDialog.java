/*
 * Builds a new styled document from the element list and puts it in the text pane, in place of
 * whatever the pane showed. An element with a non-zero paragraph kind starts a paragraph and
 * carries its alignment and indents. Every other element is a run of text, inserted in its own
 * character style. A paragraph's attributes are set only once the next paragraph marker, or the
 * end of the list, shows how far it reaches.
 */
import java.awt.Color;
import java.awt.Font;
import java.util.Vector;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Shows laid-out TextElements in a text pane, each in the style it carries. Runs on the event
 * thread: run() called from another thread passes itself there.
 */
public class MessageDialog implements Runnable {
    private final JTextPane textPane;
    private final Vector<TextElement> elements;
    private final String name;
    private ScrollPositionKeeper scrollKeeper;

    public MessageDialog(JTextPane textPane, Vector<TextElement> elements, String name) {
        this.textPane = textPane;
        this.elements = elements;
        this.name = name;
    }

    /** Shows the text at the scroll position the keeper holds. */
    public MessageDialog(JTextPane textPane, Vector<TextElement> elements, String name,
            ScrollPositionKeeper scrollKeeper) {
        this(textPane, elements, name);
        this.scrollKeeper = scrollKeeper;
    }

    @Override
    public void run() {
        if (!SwingUtilities.isEventDispatchThread()) {
            // The same object is queued, so the second call passes the check and does the work;
            // the caller returns before the text appears.
            SwingUtilities.invokeLater(this);
            return;
        }
        Font font = textPane.getFont();
        // The width of 'n' is the unit of every indent: an indent of 4 with a 7-pixel 'n' is 28
        // pixels.
        int charWidth = textPane.getFontMetrics(font).charWidth('n');
        DefaultStyledDocument doc = new DefaultStyledDocument();
        int start = 0;
        TextElement paragraph = null;
        try {
            for (TextElement element : elements) {
                if (element.paragraphKind() != 0) {
                    // Finishes the previous paragraph at the current end before the new marker
                    // takes over; at the first marker the paragraph is null and nothing is set.
                    setParagraph(doc, paragraph, start, charWidth);
                    paragraph = element;
                    start = doc.getLength();
                } else {
                    doc.insertString(doc.getLength(), element.text, characterStyle(element.style, font));
                }
            }
        } catch (BadLocationException e) {
            throw new IllegalStateException(name, e);
        }
        // Sets the last paragraph, which no later marker finished.
        setParagraph(doc, paragraph, start, charWidth);
        textPane.setDocument(doc);
        textPane.setCaretPosition(0);
        // The caret moves to the start first; because the kept scroll position is restored after
        // that, the kept position is what shows.
        if (scrollKeeper != null) scrollKeeper.restore();
    }

    private static void setParagraph(DefaultStyledDocument doc, TextElement paragraph, int start, int charWidth) {
        if (paragraph == null) return;
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        int kind = paragraph.paragraphKind();
        StyleConstants.setAlignment(attrs, (kind & TextElement.CENTRED) != 0
            ? StyleConstants.ALIGN_CENTER : StyleConstants.ALIGN_LEFT);
        StyleConstants.setLeftIndent(attrs, paragraph.indent * charWidth);
        // The first-line indent is relative to the left indent, so firstIndent 2 with indent 6
        // gives -4 characters, a hanging first line.
        StyleConstants.setFirstLineIndent(attrs, (paragraph.firstIndent - paragraph.indent) * charWidth);
        // The length is at least 1, so a paragraph with no text after its marker still gets its
        // attributes.
        doc.setParagraphAttributes(start, Math.max(doc.getLength() - start, 1), attrs, false);
    }

    /** The character attributes of a style: colour digit and flags, as TextElement describes. */
    static SimpleAttributeSet characterStyle(int style, Font font) {
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        // The last digit of the style picks the colour and the rest holds the flags: style 1283
        // gives colour 3 and flags 128, so the text is four points larger and bold.
        int flags = style / 10;
        StyleConstants.setFontFamily(attrs, font.getFamily());
        StyleConstants.setFontSize(attrs, (flags & 128) != 0 ? font.getSize() + 4 : font.getSize());
        StyleConstants.setBold(attrs, (flags & (32 | 128)) != 0);
        StyleConstants.setItalic(attrs, (flags & 256) != 0);
        StyleConstants.setUnderline(attrs, (flags & 8) != 0);
        Color color = Colors.styleColors[style % 10];
        // Flag 1 makes the text black whatever the colour digit says; a null colour entry leaves
        // the pane's own colour.
        if ((flags & 1) != 0) color = Color.BLACK;
        if (color != null) StyleConstants.setForeground(attrs, color);
        return attrs;
    }
}
