/**
 * A term that names a counter or a variable of the ruleset; its value is the counter's count or
 * the variable's value for the player.
 */
public class RuleHolder extends Bid3 {
    private final Resources resources;
    /** The place in the rule text after the name. */
    private int end;

    public RuleHolder(String name, Resources resources) {
        super(name);
        this.resources = resources;
    }

    public void attach(int position) {
        end = position;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public void computeCount(BidContext context) {
        result = resources.valueOf(text, context);
        done = true;
    }

    // ---- What the ruleset window shows (ActionDescriber) ----

    /** The terms a counter's formula adds, or null for a variable. */
    public String[] getParts() {
        Counter counter = resources == null ? null : resources.findCounter(text);
        return counter == null ? null : counter.formula.split("\\s+plus\\s+");
    }

    /** Counters name their suits in the formula, so no suit constraint stands apart. */
    public Constraint getConstraint() {
        return null;
    }

    /** The suit a counter counts the length of ("length of Spades"), or "". */
    public String suitName() {
        String[] parts = getParts();
        if (parts != null) {
            for (String part : parts) {
                if (part.startsWith("length of ")) return part.substring("length of ".length());
            }
        }
        return "";
    }
}
