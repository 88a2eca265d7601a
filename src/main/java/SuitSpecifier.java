/**
 * The Bid3 base of the suit terms here: SimpleSuit, SuitsGroup and SuitsRangeCondition extend it,
 * each passing its text through this constructor.
 */
public class SuitSpecifier extends Bid3 {
    public SuitSpecifier(String text) {
        super(text);
    }
}
