/**
 * A Bid3 term built from its text whose value text starts empty.
 */
public class PlayedCard extends Bid3 {
    public PlayedCard(String text) {
        super(text);
    }

    private String valueText = "";

    public String valueText() {
        return valueText;
    }
}
