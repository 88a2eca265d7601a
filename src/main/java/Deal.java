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
}
