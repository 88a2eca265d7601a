/*
 * Builds a Bid3 from its text that holds a list of string values and reports their count.
 */
import java.util.Vector;

public class ValueList extends Bid3 {
    public ValueList(String text) {
        super(text);
    }

    public Vector<String> values = new Vector<String>();

    public int size() {
        return values.size();
    }
}
