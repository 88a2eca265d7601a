/**
 * Builds a Bid3 from its text that exposes the Seat it holds as its source.
 */
public class WinnerCondition extends Bid3 {
    public WinnerCondition(String text) {
        super(text);
    }

    private Seat source;

    public Seat getSource() {
        return source;
    }
}
