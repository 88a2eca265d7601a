/**
 * The suit a player last bid, named from the bidder's seat: "my suit", "partner's suit",
 * "left opponent's suit", "right opponent's suit".
 */
public class ConditionalCall extends Constraint {
    private final Call player;

    public ConditionalCall(String text, Call player) {
        super(text);
        this.player = player;
    }

    /** True once the player has bid a suit, which the bid then names. */
    public boolean isSuitFixed() {
        return done && TextUtil.indexOf(result, Describable.suitNames) > -1;
    }

    @Override
    public void computeCount(BidContext context) {
        result = "undecided";
        if (context instanceof BridgePlayer) {
            player.applyCall((BridgePlayer) context);
            for (BidHolder call : DebugFlags.calls.getAll()) {
                if (call.isCompeting() && call.player == player.getBidContext() && call.getSuitIndex() < 4) {
                    result = Describable.suitNames[call.getSuitIndex()];
                }
            }
        }
        done = true;
    }

    /** Reads "my suit" or "<player>'s suit" at the reader's position, to the end of the text. */
    public static void parseBid(TokenReader reader) {
        reader.result = null;
        if (reader.remaining() < 2 || reader.tokens[reader.length - 1] != "suit") return;
        String name = String.join(" ", java.util.Arrays.copyOfRange(reader.tokens, reader.position, reader.length - 1));
        String seat = name.equals("my") ? "I" : name.endsWith("'s") ? name.substring(0, name.length() - 2) : "";
        int index = TextUtil.indexOf(seat, Call.PLAYER_NAMES);
        if (index < 0 || index > 3) return;
        reader.position = reader.length;
        reader.result = new ConditionalCall((name + " suit").intern(), new Call(Call.PLAYER_NAMES[index]));
    }

    // ---- What the ruleset window shows (ActionDescriber) ----

    public Call getCall() {
        return player;
    }

    /** The strain as a term of its own; null, as the player's suit is worked out. */
    public Strain getStrain() {
        return null;
    }
}
