import java.util.Vector;

/**
 * A main group of rules: the group a true selector names.
 */
public class MainGroup extends RuleItem {
    /** The rules, in the order they are tried. */
    public Vector<Bid> rules = new Vector<Bid>();

    public MainGroup(String name) {
        super(name);
    }

    /** A copy with its own list of rules, so a paste and its source change apart. */
    @Override
    public Object clone() {
        MainGroup copy = (MainGroup) super.clone();
        copy.rules = new Vector<Bid>(rules);
        return copy;
    }
}
