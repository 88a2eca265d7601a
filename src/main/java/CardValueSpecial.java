/**
 * A PlayedCard made from its text, adding nothing to it.
 */
public class CardValueSpecial extends PlayedCard {
    public CardValueSpecial(String text) {
        super(text);
    }
}
