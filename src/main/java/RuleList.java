import java.util.Vector;

/**
 * A group of rules of a ruleset, tried in order: a main group or an assessment.
 */
public abstract class RuleList extends RuleItem implements RuleGroup {
    /** The rules, in the order they are tried. */
    public Vector<Bid> rules = new Vector<Bid>();

    protected RuleList(String name) {
        super(name);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public int size() {
        return rules.size();
    }

    /** A copy with its own list of rules, so a paste and its source change apart. */
    @Override
    public Object clone() {
        RuleList copy = (RuleList) super.clone();
        copy.rules = new Vector<Bid>(rules);
        return copy;
    }
}
