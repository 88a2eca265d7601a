/**
 * An assessment of a ruleset: rules that evaluate a hand for a main group.
 */
public class Assessment extends RuleItem {
    public Assessment(String name) {
        super(name);
    }
}
