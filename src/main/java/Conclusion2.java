import java.util.HashMap;
import java.util.Map;

/**
 * The conclusion a player reached: what it shows of each suit, by key.
 */
public class Conclusion2 {
    private final Map<String, Move> moves = new HashMap<String, Move>();
    /** The suits the rules bound names to on the way (Constraints.checkSetting). */
    public final Inferences assignments = new Inferences();

    public Move moveFor(String key) {
        return moves.get(key);
    }

    public boolean isEmpty() {
        return moves.isEmpty() && assignments.size() == 0;
    }

    /** What the conclusion shows: the suits the rules bound names to. */
    public void appendTo(java.util.Vector<TextElement> text) {
        assignments.appendTo(text);
    }
}
