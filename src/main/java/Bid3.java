import java.util.Arrays;
import java.util.Vector;

/**
 * A term of a rule: the left or right side of a condition. It is read from rule text by the
 * parsers of its kind, and computeCount works out its value (result) for a player.
 */
public class Bid3 extends Bid {
    public static final String[] NO_OPTIONS = new String[0];
    /** The term as the rule says it, and its value once done. */
    public String text;
    public String result = "";
    public boolean done;
    /** The values a yes-or-no term can take and the counts a counting term gives. */
    public String[] labels = {"yes", "no"};
    public String[] results = {"0", "1", "2", "3", "4"};
    protected boolean active = true;
    /**
     * The calls a call term (Bid2) names: the levels by name, worked out against the auction,
     * and pass, double and redouble; the kind of term its editor set.
     */
    public static final String[] contractNames = { "jump", "double jump",
        "triple jump", "lowest level over steps", "jump over steps",
        "double jump over steps", "triple jump over steps", "invite game",
        "game", "invite slam", "small slam", "grand slam" };
    public static final String[] specialNames = BidOptionsProvider.keywords;
    public static final String trickKind = "trick";
    public String kind = "";

    public String getKind() {
        return kind;
    }

    public Bid3(String text) {
        this.text = text;
    }

    public String getName() {
        return text;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** True when nothing in the term is left to choose. */
    public boolean isFinished() {
        return active;
    }

    /** The choices an editor offers for the element of this term: none, unless its kind has its own. */
    public String[] getChoices(Resources resources, TextElement element) {
        return NO_OPTIONS;
    }

    public Vector<String> getOptions(Resources resources) {
        return new Vector<String>(Arrays.asList(labels));
    }

    public String getDefaultValue(Resources resources, BidCondition2 condition, BidContext context) {
        return labels[0];
    }

    public String[] getLabels() {
        return labels;
    }

    /** Applies the choice made in the element: the term takes its text. */
    public boolean apply(Resources resources, OwnerFrame owner, TextElement element) {
        text = element.text.intern();
        return true;
    }

    /** Works out the value for the player (or the view of a hand) the context gives. */
    public void computeCount(BidContext context) {
        result = text;
        done = true;
    }

    public String getResult(BidContext context, BidCondition2 condition) {
        computeCount(context);
        return result;
    }

    /** True once the value is worked out and not empty. */
    public boolean isDefined() {
        return done && result != "";
    }

    /** True when the value worked out says yes (a count above zero, a matching suit). */
    public boolean isSet(int item) {
        return done && result != "no" && result != "0" && result != "";
    }

    /**
     * Reads the right side of a condition whose left side is this term: a number, a counter or
     * variable, a phrase, or one word; anything else is refused.
     */
    public Bid3 resolve(TokenReader reader) {
        reader.position = 0;
        reader.result = null;
        PassBid.parse(reader);
        if (reader.isDone()) {
            reader.position = 0;
            Counter.parse(reader);
        }
        if (reader.isDone()) {
            reader.position = 0;
            PhraseCollapser.collapse(reader);
        }
        if (reader.isDone() && reader.length == 1) {
            reader.position = 1;
            reader.result = new NamedValue(reader.tokens[0]);
        }
        if (reader.isDone()) {
            return new ErrorBid(text + " does not use " + reader.text + " for the right side of an if rule");
        }
        return reader.result;
    }

    public String getText() {
        return text;
    }

    /** True when the term is other or holds it as a part. */
    public boolean refersTo(Bid3 other) {
        return other == this;
    }

    /** True for a level given by name ("game", "jump") rather than by its digit. */
    public boolean isLevelFlagged() {
        return false;
    }

    /** True while the term's suit is still to be chosen. */
    public boolean isUndecided() {
        return text == "undecided";
    }

    public boolean matchesSuit(String name) {
        return text.equalsIgnoreCase(name);
    }

    /** A variable renamed from name to newName: a term that names it takes the new name. */
    public boolean applyDeclaration(String name, String newName) {
        if (!text.equals(name)) return false;
        text = newName.intern();
        return true;
    }

    /** The term with a relation and the other side's text, as a rule's condition reads. */
    public String formatWith(BridgePlayer context, String relation, String other, BidCondition2 condition) {
        return text + " " + relation + " " + other;
    }

    /** The term's value for the player, as the condition works it out. */
    public String renderBid(BridgePlayer context, BidCondition2 condition) {
        return getResult(context, condition);
    }

    /** True for a term whose suit is counted in steps from the last bid. */
    public boolean hasPendingStep() {
        return false;
    }

    /** The level the term gives the player; "" for a term without a level. */
    public String getLevelTextWith(BidContext context) {
        return "";
    }

    /** The number of steps a step bid climbs; "0" for a term that is no step bid. */
    public String getCode() {
        return "0";
    }

    public String getSuitName() {
        return text;
    }

    public String getSuitSymbol() {
        return text;
    }

    /** How many steps the term's suit stands for; a term without a suit is one. */
    public int getStepWeight() {
        return 1;
    }

    /** Works out the value for the context at a level already worked out. */
    public void computeCount(BidContext context, BidCondition level) {
        computeCount(context);
    }

    /** Prints the term's class and text for debugging. */
    public void dumpState() {
        System.out.println(TextUtil.indent() + getClass().getName() + " " + text);
    }

    @Override
    public String toString() {
        return text;
    }

    // ---- What a rule's evaluation asks of its terms (RuleCondition) ----

    /** Forgets the value worked out, so the next computeCount works it out afresh. */
    public void clearValue() {
        result = "";
        done = false;
    }

    /** True for a term that says nothing. */
    public boolean isEmpty() {
        return text.length() == 0;
    }

    /** True for a term whose value is a number. */
    public boolean isNumeric() {
        return BidUtil.isNumeric(text) || (done && BidUtil.isNumeric(result));
    }

    /** True for a term whose value is yes or no. */
    public boolean isBoolean() {
        return done && (result == "yes" || result == "no");
    }

    /** True for a term whose value is its own text, whoever it is worked out for. */
    public boolean isConstant() {
        return this instanceof NamedValue || this instanceof PassBid;
    }
}
