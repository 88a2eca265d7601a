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
}
