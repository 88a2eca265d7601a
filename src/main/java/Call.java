/**
 * A player as a rule names it from the bidder's seat: "I", "left opponent", "partner",
 * "right opponent", "anyone" or "no one".
 */
public class Call extends Bid3 {
    public static final String[] PLAYER_NAMES = {"I", "left opponent", "partner", "right opponent", "anyone", "no one"};
    /** The context of "anyone": it stands for every seat. */
    public static final BidContext ANYONE = new BidContext() {
        public String getSetting(String name) {
            return "";
        }

        public int getSeatIndex() {
            return 18;
        }
    };
    private BidContext bidContext;
    private boolean openerFlag;

    public Call(String name) {
        super(name);
    }

    /** The seat counted from the bidder's (0 the bidder, 1 its left), 4 anyone, 5 no one. */
    public int getSeat() {
        return TextUtil.indexOf(text, PLAYER_NAMES);
    }

    public void setOpenerFlag(boolean openerFlag) {
        this.openerFlag = openerFlag;
    }

    public boolean isOpener() {
        return openerFlag;
    }

    /** Finds the player the name stands for, seen from the player bp. */
    public void applyCall(BridgePlayer bp) {
        int seat = getSeat();
        if (seat == 4) bidContext = ANYONE;
        else if (seat < 0 || seat == 5) bidContext = null;
        else bidContext = DebugFlags.table.getPlayerAt((bp.getSeatIndex() + seat) % 4);
    }

    /** The player found by applyCall: null for no one. */
    public BidContext getBidContext() {
        return bidContext;
    }

    /** Reads a player's name at the reader's position, the two-word names first. */
    public static void parsePlayer(TokenReader reader) {
        reader.result = null;
        for (int words = 2; words > 0; words--) {
            if (reader.remaining() < words) continue;
            String name = String.join(" ", java.util.Arrays.copyOfRange(reader.tokens, reader.position, reader.position + words));
            int index = TextUtil.indexOf(name, PLAYER_NAMES);
            if (index > -1) {
                reader.position += words;
                reader.result = new Call(PLAYER_NAMES[index]);
                return;
            }
        }
    }

    // ---- What the ruleset window shows (ActionDescriber) ----

    /**
     * How many players the name stands for: none for "no one", four for "anyone", one for
     * another player; 12 for "I", which like "no one" takes "lead" in the window's words.
     */
    public int getCount() {
        int seat = getSeat();
        return seat == 5 ? 0 : seat == 4 ? 4 : seat == 0 ? 12 : 1;
    }
}
