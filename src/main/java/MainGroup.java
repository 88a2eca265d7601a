import java.util.Vector;

/**
 * A main group of rules: the group a true selector names.
 */
public class MainGroup extends RuleItem implements RuleGroup {
    /** The rules, in the order they are tried. */
    public Vector<Bid> rules = new Vector<Bid>();

    public MainGroup(String name) {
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
        MainGroup copy = (MainGroup) super.clone();
        copy.rules = new Vector<Bid>(rules);
        return copy;
    }
}
