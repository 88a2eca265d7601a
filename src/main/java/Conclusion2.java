import java.util.HashMap;
import java.util.Map;

/**
 * The conclusion a player reached: what it shows of each suit, by key.
 */
public class Conclusion2 {
    private final Map<String, Move> moves = new HashMap<String, Move>();

    public Move moveFor(String key) {
        return moves.get(key);
    }
}
