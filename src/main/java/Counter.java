/**
 * A counter of a ruleset.
 */
public class Counter extends RuleItem {
    public Counter(String name) {
        super(name);
    }
}
