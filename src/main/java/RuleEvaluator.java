import java.util.Hashtable;
import java.util.Vector;

/**
 * A configuration of a ruleset: its name, the conventions it turns on and the values it gives
 * the selections.
 */
public class RuleEvaluator {
    public String name;
    public final Vector<String> activeConventions = new Vector<String>();
    public final Hashtable<String, String> values = new Hashtable<String, String>();

    public RuleEvaluator(String name) {
        this.name = name;
    }

    public boolean isActive(String convention) {
        return activeConventions.contains(convention);
    }

    public boolean hasValue(String selection) {
        return values.containsKey(selection);
    }

    public String getValue(String selection) {
        return values.get(selection);
    }
}
