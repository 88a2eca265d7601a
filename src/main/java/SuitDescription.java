import java.util.Vector;

/**
 * The suits "number of" counts, in the words the ruleset window writes: "[length] [rank]
 * [colour] [kind] [class] suits OWNER hold(s) if LEADER lead(s)", the bracketed words optional:
 * "void or singleton suits we hold if no one leads", "4-card unbid major suits partner holds if
 * I lead". OWNER is "we" (my hand), "partner" or "opponents" (their cards, as the player sees
 * them); NumberOfRule counts the last two's suits only when that side bid them. A leader other
 * than "no one" must be on lead to the trick for a suit to count. computeCount tests one suit,
 * the one setSuit names.
 */
public class SuitDescription extends Bid3 {
    /** The words of each part (window slots 1 to 4 and the unbound kind), and the lengths each length word allows. */
    static final String[] LENGTHS = {"void", "singleton", "doubleton", "void or singleton", "3-card", "4-card", "5-card", "6-card", "long"};
    private static final int[] FEWEST = {0, 1, 2, 0, 3, 4, 5, 6, 5};
    private static final int[] MOST = {0, 1, 2, 1, 3, 4, 5, 6, 13};
    static final String[] RANKS = {"longest", "shortest"};
    static final String[] COLOURS = {"red", "black"};
    static final String[] KINDS = {"unbid", "bid"};
    static final String[] CLASSES = {"major", "minor"};
    static final String[] OWNERS = {"we", "partner", "opponents"};
    /** The words, "" for a part not given (the kind is Bid3's), and the leader. */
    private String length, rank, colour, suitClass;
    /** "we" for my own suits, "partner" or "opponents" for the suits that side holds. */
    private String perspective;
    private Call builder;
    private int suit;
    private boolean matched;
    /** The contract bids partner and the opponents made in the suit. */
    public int partnerBids;
    public int opponentBids;

    private SuitDescription(String[] parts, Call builder) {
        super("");
        length = parts[0];
        rank = parts[1];
        colour = parts[2];
        kind = parts[3];
        suitClass = parts[4];
        perspective = parts[5];
        this.builder = builder;
        text = describe();
    }

    /** The words of the description, as a rule writes them. */
    private String describe() {
        String words = "";
        for (String part : new String[] {length, rank, colour, kind, suitClass}) {
            if (part != "") words += part + " ";
        }
        boolean one = perspective == "partner";
        return words + "suits " + perspective + (one ? " holds" : " hold") + " if " + builder.getText()
            + (builder.getCount() == 1 || builder.getCount() == 4 ? " leads" : " lead");
    }

    public String getPerspective() {
        return perspective;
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

    /** The suit's length in the owner's cards: mine, partner's, or both opponents' together. */
    private static int lengthOf(BridgePlayer player, String owner, int suit) {
        if (owner == "we") return player.getHand().getSuit(suit).length();
        if (owner == "partner") return player.getPartner().getHand().getSuit(suit).length();
        return lengthOf(DebugFlags.table.getPlayerAt((player.getSeatIndex() + 1) % 4), "we", suit)
            + lengthOf(DebugFlags.table.getPlayerAt((player.getSeatIndex() + 3) % 4), "we", suit);
    }

    @Override
    public void computeCount(BidContext context) {
        matched = false;
        partnerBids = 0;
        opponentBids = 0;
        if (!(context instanceof BridgePlayer)) return;
        BridgePlayer player = (BridgePlayer) context;
        int cards = lengthOf(player, perspective, suit);
        int index = TextUtil.indexOf(length, LENGTHS);
        matched = index < 0 || (cards >= FEWEST[index] && cards <= MOST[index]);
        if (rank != "") {
            for (int other = 0; other < 4; other++) {
                int otherCards = lengthOf(player, perspective, other);
                if (rank == "longest" ? otherCards > cards : otherCards < cards) matched = false;
            }
        }
        boolean red = suit == 1 || suit == 2;
        if (colour != "" && red != (colour == "red")) matched = false;
        if (suitClass != "" && (suit > 1) != (suitClass == "major")) matched = false;
        int bids = 0;
        Vector<BidHolder> calls = DebugFlags.calls.getAll();
        for (BidHolder call : calls) {
            if (call.player == null || call.getSuitIndex() != suit) continue;
            bids++;
            if (call.player == player.getPartner()) partnerBids++;
            else if (call.player.isOpponent(player)) opponentBids++;
        }
        if (kind != "" && (bids > 0) != (kind == "bid")) matched = false;
        builder.applyCall(player);
        BidContext leader = builder.getBidContext();
        Trick trick = DebugFlags.table.trickState();
        if (leader != null && leader != Call.ANYONE
                && (trick == null || trick.count > 0 || trick.leader != leader.getSeatIndex())) matched = false;
        result = matched ? "yes" : "no";
        done = true;
    }

    @Override
    public boolean isSet(int item) {
        return matched;
    }

    /** The words a part of the window (slots 1 to 6) may take. */
    @Override
    public String[] getChoices(Resources resources, TextElement element) {
        switch (element.action) {
            case 1: return LENGTHS;
            case 2: return RANKS;
            case 3: return COLOURS;
            case 4: return CLASSES;
            case 5: return OWNERS;
            case 6: return Call.PLAYER_NAMES;
            default: return NO_OPTIONS;
        }
    }

    /** The word chosen for a part takes its place. */
    @Override
    public boolean apply(Resources resources, OwnerFrame owner, TextElement element) {
        String word = element.text.intern();
        switch (element.action) {
            case 1: length = word; break;
            case 2: rank = word; break;
            case 3: colour = word; break;
            case 4: suitClass = word; break;
            case 5: perspective = word; break;
            case 6: builder = new Call(word); break;
            default: return false;
        }
        text = describe();
        return true;
    }

    /** Reads one of the words (up to three tokens, the longest first) at the reader's position; "" when none is there. */
    private static String word(TokenReader reader, String[] words) {
        for (int count = Math.min(3, reader.remaining()); count > 0; count--) {
            String name = String.join(" ", java.util.Arrays.copyOfRange(reader.tokens, reader.position, reader.position + count));
            int index = TextUtil.indexOf(name, words);
            if (index > -1) {
                reader.position += count;
                return words[index];
            }
        }
        return "";
    }

    /** Reads the description at the reader's position; it must end the text. */
    public static void parse(TokenReader reader) {
        reader.result = null;
        int start = reader.position;
        String[] parts = new String[6];
        String[][] words = {LENGTHS, RANKS, COLOURS, KINDS, CLASSES};
        for (int i = 0; i < words.length; i++) parts[i] = word(reader, words[i]);
        String[] t = reader.tokens;
        int p = reader.position;
        if (reader.remaining() < 6 || (t[p] != "suits" && t[p] != "suit")) {
            reader.position = start;
            return;
        }
        reader.position++;
        parts[5] = word(reader, OWNERS);
        p = reader.position;
        if (parts[5] == "" || reader.remaining() < 4 || (t[p] != "hold" && t[p] != "holds") || t[p + 1] != "if") {
            reader.position = start;
            return;
        }
        reader.position += 2;
        Call.parsePlayer(reader);
        Bid3 leader = reader.result;
        p = reader.position;
        if (leader == null || reader.remaining() != 1 || (t[p] != "lead" && t[p] != "leads")) {
            reader.result = null;
            reader.position = start;
            return;
        }
        reader.position++;
        reader.result = new SuitDescription(parts, (Call) leader);
    }

    // ---- What the ruleset window shows (ActionDescriber) ----

    public String getName() {
        return length;
    }

    public String getRank() {
        return rank;
    }

    public String getColour() {
        return colour;
    }

    public String getSuit() {
        return suitClass;
    }

    public String getOwnerName() {
        return perspective;
    }
}
