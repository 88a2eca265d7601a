/**
 * A main group of rules: the group a true selector names.
 */
public class MainGroup extends RuleList {
    public MainGroup(String name) {
        super(name);
    }
}
