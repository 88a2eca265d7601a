import java.util.Vector;

/**
 * One piece of the clickable text that the windows build as a Vector of TextElements.
 * The style is a colour digit (1 red, 3 blue, 4 green, 6 yellow, 8 gray) plus ten times the
 * flags: 1 black, 8 underlined, 32 bold, 128 heading, 256 italic. The flags 2048, 4096 and 8192
 * (styles 20480, 40960, 81920) mark an element without text that starts a paragraph: indented,
 * with a hanging indent, or centred. TextLayout sets offset and length.
 */
public class TextElement {
    public static final int PARAGRAPH = 2048;
    public static final int HANGING = 4096;
    public static final int CENTRED = 8192;

    public String text = "";
    public int style;
    /** The number the window switches on when the element is clicked; -1 when not clickable. */
    public int action = -1;
    public int row;
    public int column;
    public Object owner;
    public Object target;
    /** Paragraph indents, in characters. */
    public int indent;
    public int firstIndent;
    public int spacing;
    public int offset;
    public int length;
    public String textItems;
    /** The choice made in a popup for this element, and its place among the choices. */
    public String actionCommand;
    public int selectedIndex = -1;
    /** The number of choices an element's list offers before the values that follow them. */
    public int optionCount;
    public Vector<String> lines = new Vector<String>();

    public TextElement(String text) {
        setText(text);
    }

    public TextElement(String text, int style) {
        this(text);
        this.style = style;
    }

    public TextElement(String text, String textItems) {
        this(text);
        this.textItems = textItems;
    }

    public TextElement(int style, int indent) {
        this.style = style;
        this.firstIndent = indent;
        this.indent = indent;
    }

    public TextElement(int style, int firstIndent, int indent) {
        this.style = style;
        this.firstIndent = firstIndent;
        this.indent = indent;
    }

    public TextElement(int action, String text, int style) {
        this(text, style);
        this.action = action;
    }

    public TextElement(int action, int row, String text, int style) {
        this(action, text, style);
        this.row = row;
    }

    public TextElement(int action, int row, int column, String text, int style) {
        this(action, row, text, style);
        this.column = column;
    }

    public TextElement(int action, Object target, String text) {
        this(text);
        this.action = action;
        this.target = target;
    }

    public TextElement(int action, Object target, int row, String text) {
        this(action, target, text);
        this.row = row;
    }

    public TextElement(int action, Object target, int row, int column, String text) {
        this(action, target, row, text);
        this.column = column;
    }

    public TextElement(Object owner, int action, String text) {
        this(action, text, 0);
        this.owner = owner;
    }

    public TextElement(Object owner, int action, String text, int style) {
        this(action, text, style);
        this.owner = owner;
    }

    public TextElement(Object owner, Object target, int action, String text, int style) {
        this(owner, action, text, style);
        this.target = target;
    }

    /** The choices the element's list offers, in order. */
    public final Vector<String> options = new Vector<String>();

    public void addOption(String option) {
        options.addElement(option);
    }

    /** The part of the term bid that the element stands for, when it is not the term itself. */
    public Bid3 findBid(Bid3 bid) {
        return target instanceof Bid3 && target != bid && bid.refersTo((Bid3) target) ? (Bid3) target : null;
    }

    /** The player term the element stands for, when it is not the term spec itself. */
    public PositionSpec findSpec(PositionSpec spec) {
        return target instanceof PositionSpec && target != spec ? (PositionSpec) target : null;
    }

    /** True for an element of a condition, and for one that shows a trick source (a Seat). */
    public boolean isConditional() {
        return owner instanceof BidCondition2;
    }

    public boolean hasTrick() {
        return target instanceof Seat;
    }

    /** True when the condition the element belongs to already holds a bid term. */
    public boolean hasPrevious() {
        return owner instanceof BidCondition2 && ((BidCondition2) owner).lastBid() != null;
    }

    /** Sets the text and its lines. */
    public void setText(String text) {
        this.text = text;
        lines.clear();
        for (String line : text.split("\n", -1)) {
            lines.addElement(line);
        }
    }

    /** The paragraph kind this element starts, or 0 for text. */
    public int paragraphKind() {
        return style / 10 & (PARAGRAPH | HANGING | CENTRED);
    }

    // ---- Set by ActionDescriber ----

    /** The term of the rule the element shows, and the first element with a score. */
    public Object source;
    public int score = -1;
    public boolean firstScored;

    public void attachSource(Object source) {
        this.source = source;
    }
}
