import java.util.Vector;

/**
 * A selector of a ruleset: the first true one names the main group whose rules run.
 */
public class Selector implements RuleGroup {
    public String name;
    /** The conditions that make the selector true, all of them. */
    public final Vector<BidCondition2> conditions = new Vector<BidCondition2>();

    public Selector(String name) {
        this.name = name;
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
        return conditions.size();
    }
}
