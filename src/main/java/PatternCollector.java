import java.util.Hashtable;

/**
 * The values a rule's symbols take in a pattern, by symbol.
 */
public class PatternCollector {
    public final Hashtable<String, String> values = new Hashtable<String, String>();

    public void add(String name, String key) {
        values.put(name, key);
    }
}
