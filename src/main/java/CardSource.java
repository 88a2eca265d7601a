import java.util.Vector;

/**
 * The cards a hand holds in one suit (its slot), highest first.
 */
public class CardSource {
    private final int slot;
    private final Vector<Card2> cards = new Vector<Card2>();
    private int position;

    public CardSource(int slot) {
        this.slot = slot;
    }

    public int getSlot() {
        return slot;
    }

    public int length() {
        return cards.size();
    }

    public Card2 getCard(int index) {
        return cards.elementAt(index);
    }

    /** Puts the card in its place by rank. */
    public void add(Card2 card) {
        int at = 0;
        while (at < cards.size() && cards.elementAt(at).ranksAbove(card)) at++;
        cards.insertElementAt(card, at);
    }

    public void remove(Card2 card) {
        cards.removeElement(card);
    }

    /** The highest card, or null; next() then walks down. */
    public Card2 first() {
        position = 0;
        return next();
    }

    public Card2 next() {
        return position < cards.size() ? cards.elementAt(position++) : null;
    }
}
