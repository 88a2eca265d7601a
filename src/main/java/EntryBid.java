/**
 * A Bid3 made from its text, holding a Constraint, an owner Bid3, and count and source names that
 * start as empty strings; its getters return them.
 */
public class EntryBid extends Bid3 {
    public EntryBid(String text) {
        super(text);
    }

    private String countName = "";

    public String countName() {
        return countName;
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    private Bid3 owner;

    public Bid3 owner() {
        return owner;
    }

    private String sourceName = "";

    public String sourceName() {
        return sourceName;
    }
}
