import java.util.Vector;

/**
 * A player's hand: its cards by suit.
 */
public class Deal {
    private final CardSource[] hands = new CardSource[4];

    public Deal(BridgePlayer owner) {
        for (int suit = 0; suit < 4; suit++) {
            hands[suit] = new CardSource(suit);
        }
    }

    public void addCard(Card2 card) {
        hands[card.suit].add(card);
    }

    /** The cards of one suit. */
    public CardSource getHand(int suit) {
        return hands[suit];
    }

    public CardSource[] getHands() {
        return hands;
    }

    /** Adds the hand to the text of a tree, a line for each suit from spades. */
    public void addToTree(Vector<TextElement> text) {
        for (int suit = 3; suit >= 0; suit--) {
            String line = "            " + Describable.rowLabels[suit];
            for (Card2 card = hands[suit].first(); card != null; card = hands[suit].next()) {
                line += " " + card.getRankText();
            }
            text.addElement(new TextElement(line + "\n"));
        }
    }

    /** The number of cards the hand holds in the suit named ("Spades", "spades"); 0 for no suit. */
    public int findSuitLength(String suit) {
        int index = TextUtil.indexOf(suit, Describable.suitNames);
        return index < 0 || index > 3 ? 0 : getHand(index).length();
    }
}
