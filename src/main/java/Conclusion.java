/**
 * What a rule concludes when its conditions hold: a bid (BidDescription), a play
 * (PlayDescription), a variable set (Qualifier); a macro (MacroConclusion) names a condition.
 */
public abstract class Conclusion extends ExecItem {
    /** The rule the conclusion belongs to, and its name. */
    public final Bid rule;
    public final String name;

    protected Conclusion(Bid rule, String name) {
        this.rule = rule;
        this.name = name;
        lineNumber = rule == null ? 0 : rule.lineNumber;
    }

    @Override
    public String getDisplayName() {
        return describeBid();
    }

    /** The kind of conclusion: the first word of its text in the rules. */
    public String getKind() {
        return TextUtil.tokenAt(getDescription(), 1);
    }

    public String getText() {
        return name;
    }

    public String getDescription() {
        return describeBid();
    }

    public String describeBid() {
        return toString();
    }

    public String formatBid() {
        return describeBid();
    }

    public String describeMacro() {
        return describeBid();
    }

    public String describeFor(Resources resources, int observer) {
        return "You should " + describeBid() + ".";
    }

    public String describeWithCondition(Resources resources, int underline) {
        return TextUtil.displayName(getDescription()) + " if:";
    }

    /**
     * Reads a rule's conclusion: "bid 1 Spades", "bid game in Hearts", "bid jump in longest suit",
     * "bid 1 step" (ComplexBid reads the bid), "pass",
     * "double", "redouble", "set <variable> to <value>" or "play highest card in <suit>".
     */
    public static Conclusion parse(String text, Bid rule, Resources resources) {
        TokenReader reader = new TokenReader(text, resources);
        String[] t = reader.tokens;
        if ((reader.length == 1 && (t[0] == "pass" || t[0] == "double" || t[0] == "redouble")) || (reader.length > 1 && t[0] == "bid")) {
            TokenReader bid = new TokenReader(t[0] == "bid" ? reader.rest(1) : reader.text, resources);
            ComplexBid.parseBid(bid);
            if (bid.isDone()) {
                throw new IllegalArgumentException(text + " is not a bid: a level (1 to 7, jump, game ...) and a suit, a number of steps, pass, double or redouble");
            }
            return new BidDescription(rule, (ComplexBid) bid.result);
        }
        if (reader.length >= 4 && t[0] == "set") {
            int to = reader.text.indexOf(" to ");
            String variable = reader.text.substring(4, to < 0 ? 4 : to).trim().intern();
            if (to < 0 || !resources.variables.containsKey(variable)) {
                throw new IllegalArgumentException(text + " does not set a variable of the ruleset");
            }
            return Qualifier.of(rule, variable, new Bid3(reader.text.substring(to + 4).trim().intern()), resources);
        }
        if (reader.length >= 5 && t[0] == "play" && (t[1] == "highest" || t[1] == "lowest") && t[2] == "card" && t[3] == "in") {
            String suit = reader.rest(4);
            if (ConventionPhrases.isSuitPhrase(suit)) return new PlayDescription(rule, t[1], suit);
        }
        throw new IllegalArgumentException(text + " is not a conclusion the rules know");
    }
}
