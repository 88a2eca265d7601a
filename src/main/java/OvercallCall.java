/**
 * A Bid3 term built from text that exposes one call, its opener.
 */
public class OvercallCall extends Bid3 {
    public OvercallCall(String text) {
        super(text);
    }

    private Call opener;

    public Call getOpener() {
        return opener;
    }
}
