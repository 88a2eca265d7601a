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

    /** The choices an editor offers for the element of this term. */
    public String[] getChoices(Resources resources, TextElement element) {
        return getOptions(resources).toArray(NO_OPTIONS);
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

    @Override
    public String toString() {
        return text;
    }

    // ---- What the ruleset window shows (ActionDescriber) ----

    /** The term as the rule says it. */
    public String getText() {
        return text;
    }
}
