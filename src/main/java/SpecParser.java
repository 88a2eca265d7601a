/**
 * Reads a player named from the bidder's seat into a Seat.
 */
public class SpecParser {
    public static PositionSpec create(String text, Resources resources) {
        TokenReader reader = new TokenReader(text, resources);
        parseSpec(reader);
        return reader.isDone() ? null : (PositionSpec) reader.result;
    }

    /** Reads a seat at the reader's position; no result for "anyone", "no one" or other words. */
    public static void parseSpec(TokenReader reader) {
        int start = reader.position;
        Call.parsePlayer(reader);
        if (reader.result instanceof Call && ((Call) reader.result).getSeat() < 4) {
            reader.result = new Seat(reader.result.text);
        } else {
            reader.result = null;
            reader.position = start;
        }
    }
}
