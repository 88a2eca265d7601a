/**
 * A suit named in a bid term: a suit ("Hearts", "Spade"), "Notrump", or a suit phrase of
 * ConventionPhrases worked out from the player's hand ("longest suit", "longer major") or the
 * auction ("step bid": the suit a number of steps up from the last bid).
 */
public class ConditionalBid extends Constraint {
    public ConditionalBid(String text) {
        super(text);
    }

    /** True for a suit the rule names itself. */
    public boolean isSuitFixed() {
        return text == "Notrump" || TextUtil.indexOf(text, BidOptionsProvider.OF_WORDS) > -1;
    }

    /** True for a suit phrase the player's hand works out, such as "longer major". */
    public boolean isConstrained() {
        return !isSuitFixed() && !hasPendingStep();
    }

    @Override
    public boolean hasPendingStep() {
        return text == "step bid";
    }

    @Override
    public void computeCount(BidContext context) {
        result = text;
        if (!isSuitFixed() && !hasPendingStep() && context instanceof BridgePlayer) {
            int suit = ConventionPhrases.suitIndex(text, (BridgePlayer) context);
            if (suit > -1) result = Describable.suitNames[suit];
        }
        done = true;
    }

    /** Reads a suit or suit phrase at the reader's position. */
    public static void parseBid(TokenReader reader) {
        reader.result = null;
        int start = reader.position;
        if (reader.remaining() < 1) return;
        String suit = reader.tokens[start].equalsIgnoreCase("Notrump") ? "Notrump" : "";
        if (suit != "") reader.position++;
        if (suit == "") suit = ConventionPhrases.parseSuitWord(reader);
        if (suit == "") suit = ConventionPhrases.parsePhrase(reader);
        if (suit != "") reader.result = new ConditionalBid(suit);
        else reader.position = start;
    }

    // ---- What the ruleset window shows (ActionDescriber) ----

    public Constraint getConstraint() {
        return this;
    }
}
