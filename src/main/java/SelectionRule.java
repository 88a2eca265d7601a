/**
 * A selection of a ruleset's configuration: its name and the value it has when a configuration
 * gives it none.
 */
public class SelectionRule {
    public String name;
    /** The value the selection has when a configuration gives it none. */
    public String defaultValue = "";

    public String getDefaultValue() {
        return defaultValue;
    }
}
