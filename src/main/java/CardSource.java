import java.util.Iterator;
import java.util.Vector;

/**
 * The cards a hand holds in one suit (its slot), highest first.
 */
public class CardSource {
    private final int slot;
    private final Vector<Card2> cards = new Vector<Card2>();
    /** Each thread's walk, over the cards as they were at its first(): no thread moves another's. */
    private final ThreadLocal<Iterator<Card2>> walk = new ThreadLocal<Iterator<Card2>>();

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
        walk.set(new Vector<Card2>(cards).iterator());
        return next();
    }

    public Card2 next() {
        Iterator<Card2> cursor = walk.get();
        return cursor.hasNext() ? cursor.next() : null;
    }
}
