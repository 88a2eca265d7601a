/**
 * A Bid3 term built from its text that exposes a suitName string through getSuitName.
 */
public class Strain extends Bid3 {
    public Strain(String text) {
        super(text);
    }

    private String suitName = "";

    public String getSuitName() {
        return suitName;
    }
}
