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
}
