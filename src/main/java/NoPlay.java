/**
 * The value "not set": a variable or suit that no rule has set yet.
 */
public class NoPlay extends Bid3 {
    public NoPlay(String text) {
        super(text);
    }

    /** Reads "not set" at the reader's position. */
    public static void parseBid(TokenReader reader) {
        reader.result = null;
        if (reader.remaining() < 2 || reader.tokens[reader.position] != "not" || reader.tokens[reader.position + 1] != "set") return;
        reader.position += 2;
        reader.result = new NoPlay("not set");
    }
}
