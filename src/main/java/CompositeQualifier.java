/**
 * A Qualifier over a rule, a variable and a Bid3 value, adding nothing to it.
 */
public class CompositeQualifier extends Qualifier {
    public CompositeQualifier(Bid rule, String variable, Bid3 value) {
        super(rule, variable, value);
    }
}
