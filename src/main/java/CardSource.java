import java.util.Iterator;
import java.util.Vector;

/**
 * The cards a hand holds in one suit (its slot), highest first.
 */
public class CardSource {
    private final int slot;
    private final Vector<Card> cards = new Vector<Card>();
    /** Each thread's walk, over the cards as they were at its first(): no thread moves another's. */
    private final ThreadLocal<Iterator<Card>> walk = new ThreadLocal<Iterator<Card>>();

    public CardSource(int slot) {
        this.slot = slot;
    }

    public int getSlot() {
        return slot;
    }

    public int length() {
        return cards.size();
    }

    public Card getCard(int index) {
        return cards.elementAt(index);
    }

    /** Puts the card in its place by rank. */
    public void add(Card card) {
        int at = 0;
        while (at < cards.size() && cards.elementAt(at).ranksAbove(card)) at++;
        cards.insertElementAt(card, at);
    }

    public void remove(Card card) {
        cards.removeElement(card);
    }

    /** The highest card, or null; next() then walks down. */
    public Card first() {
        walk.set(new Vector<Card>(cards).iterator());
        return next();
    }

    public Card next() {
        Iterator<Card> cursor = walk.get();
        return cursor.hasNext() ? cursor.next() : null;
    }
}
