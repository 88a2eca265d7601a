/**
 * The conclusion "play highest card in <suit>" or "play lowest card in <suit>", where the suit
 * is a suit or a phrase such as "suit led" or "longest suit".
 */
public class PlayDescription extends Conclusion {
    private final String which;
    private final String suit;

    public PlayDescription(Bid rule, String which, String suit) {
        super(rule, suit);
        this.which = which;
        this.suit = suit;
    }

    /** The card of the player's hand the conclusion names, or null when it holds none. */
    public Card cardFor(BridgePlayer player) {
        int index = ConventionPhrases.suitIndex(suit, player);
        if (index < 0) return null;
        CardSource cards = player.getHand().getSuit(index);
        if (cards.length() == 0) return null;
        return which == "highest" ? cards.getCard(0) : cards.getCard(cards.length() - 1);
    }

    @Override
    public String describeBid() {
        return "play " + which + " card in " + suit;
    }
}
