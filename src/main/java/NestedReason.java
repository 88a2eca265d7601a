/**
 * Why a condition did not hold: the values its two terms had when it was evaluated.
 */
public class NestedReason {
    private final String term;
    private final String value;
    private final String relation;
    private final String other;

    public NestedReason(String term, String value, String relation, String other) {
        this.term = term;
        this.value = value;
        this.relation = relation;
        this.other = other;
    }

    public String describeFailure() {
        return TextUtil.capitalize(term) + " is " + value + "; the rule asks that it " + relation + " " + other + ".";
    }
}
