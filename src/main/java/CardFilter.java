/**
 * A Constraint made from its text that offers, read-only, an attribute's name, owner and rule, and
 * a suit's rule and source.
 */
public class CardFilter extends Constraint {
    public CardFilter(String text) {
        super(text);
    }

    private String attributeName = "";

    public String getAttributeName() {
        return attributeName;
    }

    /**
     * The only field here that is not a string; it starts null, while the strings start empty.
     */
    private Bid3 attributeOwner;

    public Bid3 getAttributeOwner() {
        return attributeOwner;
    }

    private String attributeRule = "";

    public String getAttributeRule() {
        return attributeRule;
    }

    private String suitRule = "";

    public String getSuitRule() {
        return suitRule;
    }

    private String suitSource = "";

    public String getSuitSource() {
        return suitSource;
    }
}
