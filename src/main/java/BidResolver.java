/**
 * Finds the term a text typed in the editor stands for: a step bid, a suit or a level.
 */
public class BidResolver {
    /**
     * A step bid ("2 steps") or a suit ("Hearts", "longest suit"), and a level ("3", "game")
     * when levels are allowed; an ErrorBid when the text is none of them.
     */
    public static Bid3 lookupBid(String text, Resources resources, boolean levels) {
        Bid3 bid = read(text, resources, 0);
        if (bid == null && levels) bid = read(text, resources, 2);
        return bid != null ? bid : new ErrorBid(text + " is not a step bid or a suit");
    }

    /** The level term for a digit or level name; an ErrorBid when the text is no level. */
    public static Bid3 makeLevel(String text, Resources resources) {
        Bid3 bid = read(text, resources, 2);
        return bid != null ? bid : new ErrorBid(text + " is not a level");
    }

    /** A suit held in a variable of the ruleset, or the suit a player bid. */
    public static Bid3 findBidAlt(String text, Resources resources) {
        Bid3 bid = read(text, resources, 1);
        return bid != null ? bid : new ErrorBid(text + " is not a variable or a player's suit");
    }

    /** Reads the whole text with the parsers of one kind: 0 step or suit, 1 variable or player, 2 level. */
    private static Bid3 read(String text, Resources resources, int kind) {
        TokenReader reader = new TokenReader(text, resources);
        if (kind == 0) {
            Bid4.parseBid(reader);
            if (reader.isDone()) {
                reader.position = 0;
                ConditionalBid.parseBid(reader);
            }
        } else if (kind == 1) {
            ConstrainedBid.parseBid(reader);
            if (reader.isDone()) {
                reader.position = 0;
                ConditionalCall.parseBid(reader);
            }
        } else {
            BidCondition.parseBid(reader);
        }
        return reader.isDone() ? null : reader.result;
    }
}
