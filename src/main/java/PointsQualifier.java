/**
 * A Qualifier made without a ruleset, so its isConstant is always false.
 */
public class PointsQualifier extends Qualifier {
    public PointsQualifier(Bid rule, String variable, Bid3 value) {
        super(rule, variable, value);
    }
}
