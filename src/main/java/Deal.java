import java.util.Vector;

/**
 * A player's hand: its cards by suit.
 */
public class Deal {
    private final CardSource[] suits = new CardSource[4];

    public Deal(BridgePlayer owner) {
        for (int suit = 0; suit < 4; suit++) {
            suits[suit] = new CardSource(suit);
        }
    }

    public void addCard(Card card) {
        suits[card.suit].add(card);
    }

    /** The cards of one suit. */
    public CardSource getSuit(int suit) {
        return suits[suit];
    }

    public CardSource[] getSuits() {
        return suits;
    }

    /** Adds the hand to the text of a tree, a line for each suit from spades. */
    public void addToTree(Vector<TextElement> text) {
        for (int suit = 3; suit >= 0; suit--) {
            String line = "            " + Describable.rowLabels[suit];
            for (Card card = suits[suit].first(); card != null; card = suits[suit].next()) {
                line += " " + card.getRankText();
            }
            text.addElement(new TextElement(line + "\n"));
        }
    }

    /** The number of cards the hand holds in the suit named ("Spades", "spades"); 0 for no suit. */
    public int findSuitLength(String suit) {
        int index = TextUtil.indexOf(suit, Describable.suitNames);
        return index < 0 || index > 3 ? 0 : getSuit(index).length();
    }
}
