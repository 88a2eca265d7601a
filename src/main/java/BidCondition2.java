/**
 * A condition of a rule or a selector: a left term, a relation and a right term, such as
 * "points is greater than or equal to 12" or "partner opened the bidding is yes". A condition
 * that names a macro stands for the macro's condition.
 */
public class BidCondition2 extends ExecItem {
    /** The relations, longest first, as the rule text writes them. */
    public static final String[] RELATIONS = {"is greater than or equal to", "is less than or equal to",
        "is greater than", "is less than", "is equal to", "is not", "is the", "is", "="};
    private Bid3 left;
    private Bid3 right;
    private final String relation;
    private final String text;
    private String result = "false";

    public BidCondition2(String text, Bid3 left, String relation, Bid3 right) {
        this.text = text;
        this.left = left;
        this.relation = relation;
        this.right = right;
    }

    public Bid3 getLeft() {
        return left;
    }

    public Bid3 getRight() {
        return right;
    }

    public Bid3 getBid() {
        return left;
    }

    /** "bidding" while the auction goes on, else "play". */
    public String phase() {
        return DebugFlags.table != null && DebugFlags.table.currentBidder() == null ? "play" : "bidding";
    }

    /** The player renderBid works the bid term out for. */
    private BridgePlayer player;

    public void reset() {
        result = "false";
        player = null;
    }

    public void setPlayer(BridgePlayer player) {
        this.player = player;
    }

    /** The level of the condition's bid term for the player; "" without one. */
    public String getLevelWord() {
        return lastBid() instanceof ComplexBid ? ((ComplexBid) lastBid()).getLevelDigitsWith(player) : "";
    }

    /** The suit of the condition's bid term for the player; "" without one. */
    public String getSuitWord() {
        return lastBid() instanceof ComplexBid ? ((ComplexBid) lastBid()).getSuitNameWith(player) : "";
    }

    /** The bid term as the rule writes it, in parentheses, when that is not its level and suit. */
    public String getTail() {
        Bid3 bid = lastBid();
        return bid == null || (bid instanceof ComplexBid && !bid.isLevelFlagged() && !bid.hasPendingStep()) ? "" : "(" + bid.text + ")";
    }

    /** The bid term of the condition: its right side when that is a bid or level; else null. */
    public Bid3 lastBid() {
        return right instanceof ComplexBid || right instanceof Bid4 || right instanceof LevelRule ? right : null;
    }

    public String getRelation() {
        return relation;
    }

    public String toText() {
        return text;
    }

    /** The condition an editor's choice goes to. */
    public BidCondition2 getBidding() {
        return this;
    }

    /** Takes a value chosen in the editor as the right side. */
    public void chooseOption(String value, OwnerFrame owner) {
        Bid3 chosen = left.resolve(new TokenReader(value, null));
        if (!(chosen instanceof ErrorBid)) right = chosen;
        if (owner != null) owner.update();
    }

    /** "true" or "false", as resolve last found. */
    public String getResult() {
        return result;
    }

    /** Works out both sides for the player and compares them. */
    public void resolve(BidContext player) {
        String leftValue = left.getResult(player, this);
        String rightValue = right.getResult(player, this);
        boolean holds;
        if (isNumber(leftValue) && isNumber(rightValue)) {
            int order = Double.compare(Double.parseDouble(leftValue), Double.parseDouble(rightValue));
            holds = relation == "is greater than or equal to" ? order >= 0
                : relation == "is less than or equal to" ? order <= 0
                : relation == "is greater than" ? order > 0
                : relation == "is less than" ? order < 0
                : relation == "is not" ? order != 0 : order == 0;
        } else {
            holds = relation == "is not" ? leftValue != rightValue : leftValue == rightValue;
        }
        result = holds ? "true" : "false";
    }

    @Override
    public String getDisplayName() {
        return text;
    }

    /** True for a condition that runs an assessment's rules (Assessment.parse); the rules' conditions compare two terms. */
    public boolean isAssessment() {
        return left instanceof Assessment.Outcome;
    }

    /** Why a condition that runs an assessment was false, in RuleCondition's reason codes (Assessment.Outcome.reasonFor); 0 when it held. */
    public int getReasonCode() {
        return result == "true" || !isAssessment() ? 0 : ((Assessment.Outcome) left).reasonFor(right.text);
    }

    private static boolean isNumber(String value) {
        return value.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * Reads a condition. The text is split at a relation, the last one first, so that a left
     * term may itself hold "is"; the left term is read by BidFactory and the right by the left
     * term's resolve. A term that cannot be read gives an ErrorBid, whose text says why.
     */
    public static Object parse(String text, Resources resources) {
        TokenReader reader = new TokenReader(text, resources);
        MacroConclusion macro = resources == null ? null : resources.findMacro(reader.text);
        if (macro != null) return parse(macro.expression, resources);
        BidCondition2 assessment = Assessment.parse(reader.text, resources);
        if (assessment != null) return assessment;
        Bid3 error = null;
        for (int at = reader.length - 1; at > 0; at--) {
            for (String relation : RELATIONS) {
                TokenReader words = new TokenReader(relation, null);
                if (at + words.length >= reader.length) continue;
                if (!String.join(" ", java.util.Arrays.copyOfRange(reader.tokens, at, at + words.length)).equals(relation)) continue;
                String leftText = String.join(" ", java.util.Arrays.copyOfRange(reader.tokens, 0, at));
                Bid3 left = BidFactory.create(leftText, resources);
                if (left instanceof ErrorBid) {
                    if (error == null) error = left;
                    continue;
                }
                Bid3 right = left.resolve(new TokenReader(reader.rest(at + words.length), resources));
                if (right instanceof ErrorBid) {
                    if (error == null) error = right;
                    continue;
                }
                return new BidCondition2(reader.text, left, relation.intern(), right);
            }
        }
        return error != null ? error : new ErrorBid(reader.text + " has no relation such as \"is\" or \"is greater than\"");
    }

    // ---- What the ruleset window shows (ActionDescriber) ----

    /** The left term as the rule says it. */
    public String getLeftText() {
        return left.text;
    }

    /** The right term as the rule says it. */
    public String getValueText() {
        return right.text;
    }

    /** True when the right side says nothing. */
    public boolean empty() {
        return right.text.length() == 0;
    }

    // ---- What a rule's evaluation asks of the condition (RuleCondition) ----

    /** True for a condition whose left term is a name in quotes (ActionDescriber.describeFlagged). */
    public boolean isFlagged() {
        return left instanceof NamedEntity;
    }

    public boolean isNegated() {
        return relation == "is not";
    }

    /** True when neither term is left to choose. */
    public boolean isEvaluable() {
        return left.isFinished() && right.isFinished();
    }

    /** True once both terms were worked out. */
    public boolean isResolved() {
        return left.done && right.done;
    }

    /** True when the left term is a variable, whose value another rule set. */
    public boolean isIndirect() {
        return left instanceof RuleHolder && ((RuleHolder) left).getParts() == null;
    }

    /** True when the left term is about partner. */
    public boolean isPartnerBid() {
        return left.text.startsWith(Call.PLAYER_NAMES[2]);
    }

    /** True for a condition that compares a term with itself. */
    public boolean isAlwaysTrue() {
        return left.text == right.text && !isNegated();
    }

    /** The value the left term takes when the rule sets none. */
    public String getDefaultText() {
        return left.getDefaultValue(null, this, null);
    }

    /** The relation's place in RELATIONS. */
    public int getPriority() {
        return java.util.Arrays.asList(RELATIONS).indexOf(relation);
    }

    /** Why the condition did not hold: the terms' values as last worked out. */
    public NestedReason createNestedReason() {
        if (isAssessment()) return null;
        return new NestedReason(left.text, left.result, relation, right.result);
    }
}
