/**
 * A suit held in a variable of the ruleset, such as "agreed suit", which a rule set earlier.
 */
public class ConstrainedBid extends Constraint {
    private final Resources resources;

    public ConstrainedBid(String name, Resources resources) {
        super(name);
        this.resources = resources;
    }

    @Override
    public void computeCount(BidContext context) {
        result = resources.valueOf(text, context);
        done = true;
    }

    /** Reads the name of a variable of the ruleset, to the end of the text. */
    public static void parseBid(TokenReader reader) {
        reader.result = null;
        if (reader.resources == null || reader.remaining() < 1) return;
        String name = reader.rest(reader.position);
        if (!reader.resources.variables.containsKey(name)) return;
        reader.position = reader.length;
        reader.result = new ConstrainedBid(name, reader.resources);
    }

    // ---- What the ruleset window shows (ActionDescriber) ----

    /** The level given with the suit; null, as a variable names the suit alone. */
    public ExplicitLevel getLevel() {
        return null;
    }

    /** The move the variable's suit has in the conclusion of the player's last call, keyed by that suit. */
    public Move getValue(BridgePlayer player) {
        computeCount(player);
        BidHolder holder = DebugFlags.calls.find(player, null);
        Move move = holder == null ? null : holder.getContext().conclusion.moveFor(result);
        return move != null ? move : new Move(result == "" ? null : result, 0);
    }
}
