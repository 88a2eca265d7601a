/**
 * A selector of a ruleset: the first true one names the main group whose rules run.
 */
public class SelectionRule {
    public String name;
    /** The value the selection has when a configuration gives it none. */
    public String defaultValue = "";

    public String getDefaultValue() {
        return defaultValue;
    }
}
