/**
 * A Bid3 term built from its text that carries an opener Call for getOpener.
 */
public class PassOpeningCall extends Bid3 {
    public PassOpeningCall(String text) {
        super(text);
    }

    private Call opener;

    public Call getOpener() {
        return opener;
    }
}
