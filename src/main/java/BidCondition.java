import java.util.Vector;

/**
 * The level of a bid term: a digit 1 to 7, or a level by name, worked out against the suit and
 * the auction: "jump" (one above the lowest level the suit can be bid at), "double jump",
 * "triple jump", "game" (3 Notrump, 4 of a major, 5 of a minor), "invite game" (one below),
 * "invite slam" (4 Notrump, 5 of a suit), "small slam" and "grand slam". The "over steps" levels
 * are left as words, which the bid counts in steps.
 */
public class BidCondition extends LevelRule {
    public BidCondition(String text) {
        super(text);
        // the levels an editor offers: the digits and the names parseBid reads
        labels = java.util.stream.Stream.concat(java.util.Arrays.stream(BidOptionsProvider.EMPTY_WORDS),
            java.util.Arrays.stream(ComplexBid.contractNames)).toArray(String[]::new);
    }

    @Override
    public String[] getChoices(Resources resources, TextElement element) {
        return labels;
    }

    @Override
    public boolean isLevelFlagged() {
        return !BidUtil.isNumeric(text);
    }

    /** Works out the level for the player, for a bid in the suit named. */
    public void computeCount(BidContext context, String suitName) {
        int strain = TextUtil.indexOf(suitName, Describable.suitNames);
        int lowest = 1;
        Vector<BidHolder> calls = DebugFlags.calls.getAll();
        for (int i = calls.size() - 1; i > -1; i--) {
            if (!calls.elementAt(i).isCompeting()) continue;
            BidHolder last = calls.elementAt(i);
            lowest = strain > last.getSuitIndex() ? last.getLevel() : last.getLevel() + 1;
            break;
        }
        int game = strain == 4 ? 3 : strain > 1 ? 4 : 5;
        int index = TextUtil.indexOf(text, ComplexBid.contractNames);
        int[] levels = {lowest + 1, lowest + 2, lowest + 3, 0, 0, 0, 0, game - 1, game, strain == 4 ? 4 : 5, 6, 7};
        result = index < 0 ? text : levels[index] == 0 ? text : Integer.toString(levels[index]).intern();
        done = true;
    }

    @Override
    public void computeCount(BidContext context) {
        computeCount(context, "Notrump");
    }

    @Override
    public String getLevelTextWith(BidContext context) {
        computeCount(context);
        return result;
    }

    /** Reads a level at the reader's position: a digit, or a level name of up to four words. */
    public static void parseBid(TokenReader reader) {
        reader.result = null;
        if (reader.remaining() < 1) return;
        if (reader.tokens[reader.position].matches("[1-7]")) {
            reader.result = new BidCondition(reader.tokens[reader.position++]);
            return;
        }
        for (int words = Math.min(4, reader.remaining()); words > 0; words--) {
            String name = String.join(" ", java.util.Arrays.copyOfRange(reader.tokens, reader.position, reader.position + words));
            int index = TextUtil.indexOf(name, ComplexBid.contractNames);
            if (index > -1) {
                reader.position += words;
                reader.result = new BidCondition(ComplexBid.contractNames[index]);
                return;
            }
        }
    }
}
