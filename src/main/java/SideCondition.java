/**
 * A Bid3 term built from its text, with a read-only ourSide flag read through isOurSide.
 */
public class SideCondition extends Bid3 {
    public SideCondition(String text) {
        super(text);
    }

    private boolean ourSide;

    public boolean isOurSide() {
        return ourSide;
    }
}
