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

    /** The move of the key, made with the type named (Move.TYPE_NAMES) when there is none. */
    public Move getOrCreate(String key, String type) {
        Move move = moves.get(key);
        if (move == null) {
            move = new Move(key, java.util.Arrays.asList(Move.TYPE_NAMES).indexOf(type));
            moves.put(key, move);
        }
        return move;
    }
}
