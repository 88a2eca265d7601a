/**
 * A selector of a ruleset: the first true one names the main group whose rules run.
 */
public class SelectionRule {
    public String name;
}
