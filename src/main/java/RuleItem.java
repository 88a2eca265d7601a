/**
 * An item of a ruleset that the clipboard can hold: a main group, a counter or an assessment.
 */
public abstract class RuleItem implements Cloneable, PickSource {
    /** The ruleset the item belongs to. */
    public Resources owner;
    protected String name;

    protected RuleItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isCounter() {
        return this instanceof Counter;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
