/**
 * A main group of rules: the group a true selector names.
 */
public class MainGroup extends RuleItem {
    public MainGroup(String name) {
        super(name);
    }
}
