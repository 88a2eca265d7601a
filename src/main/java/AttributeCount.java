/**
 * A rule term that holds an attribute name, quoted text, a source term and a value; the strings
 * start empty and the source null, and it inherits Bid3's computeCount, so its result is its own
 * text.
 */
public class AttributeCount extends Bid3 {
    public AttributeCount(String text) {
        super(text);
    }

    private String attributeName = "";

    public String getAttributeName() {
        return attributeName;
    }

    private String quotedText = "";

    public String getQuotedText() {
        return quotedText;
    }

    private Bid3 source;

    public Bid3 getSource() {
        return source;
    }

    private String value = "";

    public String getValue() {
        return value;
    }
}
