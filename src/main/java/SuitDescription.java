import java.util.Vector;

/**
 * The suits "number of" counts: "suits in which I hold at least 4 cards", "suits in which
 * partner bid and I hold at least 3 cards", "suits in which opponents bid and I hold at most 1
 * cards". computeCount tests one suit, the one setSuit names.
 */
public class SuitDescription extends Bid3 {
    /** "we" for my own suits, "partner" or "opponents" for the suits that side bid. */
    private final String perspective;
    private final Call builder;
    private final boolean atLeast;
    private final int cards;
    private int suit;
    private boolean matched;
    /** The contract bids partner and the opponents made in the suit. */
    public int partnerBids;
    public int opponentBids;

    public SuitDescription(String text, String perspective, boolean atLeast, int cards) {
        super(text);
        this.perspective = perspective.intern();
        this.builder = new Call(perspective == "we" ? "I" : perspective == "partner" ? "partner" : "left opponent");
        this.atLeast = atLeast;
        this.cards = cards;
    }

    public String getPerspective() {
        return perspective;
    }

    public String getText() {
        return text;
    }

    public Call getBuilder() {
        return builder;
    }

    public void setSuit(int suit, String suitName) {
        this.suit = suit;
        matched = false;
    }

    public boolean isMatched() {
        return matched;
    }

    @Override
    public void computeCount(BidContext context) {
        matched = false;
        partnerBids = 0;
        opponentBids = 0;
        if (!(context instanceof BridgePlayer)) return;
        BridgePlayer player = (BridgePlayer) context;
        int length = player.getRules().getHand(suit).length();
        matched = atLeast ? length >= cards : length <= cards;
        Vector<BidHolder> calls = DebugFlags.calls.getAll();
        for (BidHolder call : calls) {
            if (call.player == null || call.getSuitIndex() != suit) continue;
            if (call.player == player.getPartner()) partnerBids++;
            else if (call.player.isOpponent(player)) opponentBids++;
        }
        result = matched ? "yes" : "no";
        done = true;
    }

    @Override
    public boolean isSet(int item) {
        return matched;
    }

    @Override
    public String[] getChoices(Resources resources, TextElement element) {
        return new String[] {"I", "partner bid and I", "opponents bid and I"};
    }

    /** Reads the description at the reader's position; it must end the text. */
    public static void parse(TokenReader reader) {
        reader.result = null;
        String[] t = reader.tokens;
        int p = reader.position;
        if (reader.remaining() < 9 || t[p] != "suits" || t[p + 1] != "in" || t[p + 2] != "which") return;
        p += 3;
        String perspective = "we";
        if ((t[p] == "partner" || t[p] == "opponents") && p + 3 < reader.length && t[p + 1] == "bid" && t[p + 2] == "and") {
            perspective = t[p];
            p += 3;
        }
        if (p + 6 != reader.length || t[p] != "I" || t[p + 1] != "hold" || t[p + 2] != "at"
                || (t[p + 3] != "least" && t[p + 3] != "most") || !t[p + 4].matches("\\d+")
                || (t[p + 5] != "cards" && t[p + 5] != "card")) return;
        String text = reader.rest(reader.position);
        reader.result = new SuitDescription(text, perspective, t[p + 3] == "least", Integer.parseInt(t[p + 4]));
        reader.position = p + 6;
    }

    // ---- What the ruleset window shows (ActionDescriber) ----

    /** The number of cards, "at least" or "at most", the suit last matched and whose suits count. */
    public String getRank() {
        return Integer.toString(cards);
    }

    public String getKind() {
        return atLeast ? " at least " : " at most ";
    }

    public String getColour() {
        return suit < 0 || suit > 3 ? "" : Describable.suitNames[suit];
    }

    public String getSuit() {
        return getColour();
    }

    public String getOwnerName() {
        return perspective;
    }
}
