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

    /** What the conclusion shows: the range of each suit's move, and the suits the rules bound names to. */
    public void appendTo(java.util.Vector<TextElement> text) {
        for (Move move : moves.values()) {
            text.addElement(new TextElement(TextUtil.capitalize(move.getKey()) + ": " + move.minValue + " to " + move.maxValue + ".\n"));
        }
        assignments.appendTo(text);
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
