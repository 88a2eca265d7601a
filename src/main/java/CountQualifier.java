/**
 * A Qualifier built from a rule, a variable name and a Bid3 value.
 */
public class CountQualifier extends Qualifier {
    public CountQualifier(Bid rule, String variable, Bid3 value) {
        super(rule, variable, value);
    }
}
