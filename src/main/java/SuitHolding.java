/**
 * A Bid3 term built from its text that exposes a SuitSpecifier through getSuitSpecifier.
 */
public class SuitHolding extends Bid3 {
    public SuitHolding(String text) {
        super(text);
    }

    private SuitSpecifier suitSpecifier;

    public SuitSpecifier getSuitSpecifier() {
        return suitSpecifier;
    }
}
