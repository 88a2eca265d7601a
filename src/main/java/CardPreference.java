/**
 * A PlayerCondition made from its text, adding nothing to it.
 */
public class CardPreference extends PlayerCondition {
    public CardPreference(String text) {
        super(text);
    }
}
