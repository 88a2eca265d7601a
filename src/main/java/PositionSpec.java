/**
 * A term that names a player: a seat seen from the bidder ("partner") or a player found from
 * one ("leader of left opponent"). Its value is the player's name as the bidder says it.
 */
public class PositionSpec extends Bid3 {
    public static final String[] noPlayers = NO_OPTIONS;
    /** The players a rule can name, as the editor offers them. */
    public String[] positionLabels = {"I", "left opponent", "partner", "right opponent"};
    /** The phase in which the player is shown by seat and role rather than as the bidder says it. */
    public String targetPhase = "play";

    public PositionSpec(String name) {
        super(name);
    }

    @Override
    public String[] getChoices(Resources resources, TextElement element) {
        return positionLabels;
    }

    public String[] getPositionNames(Resources resources, BidCondition2 condition, BidContext context) {
        return getPositionNames(resources, condition, context, -1);
    }

    public String[] getPositionNames(Resources resources, BidCondition2 condition, BidContext context, int lastSeat) {
        return positionLabels;
    }

    public String getPositionName(Resources resources, BidCondition2 condition, BidContext context) {
        return getPositionNames(resources, condition, context)[0];
    }

    public String[] getPositionLabels(int lastSeat) {
        return positionLabels;
    }

    public String[] getPositionLabels() {
        return positionLabels;
    }

    /** Finds the player for the context again. */
    public void refresh(BidContext context) {
        computeCount(context);
    }

    public void print() {
        dumpState();
    }

    /** Reads a player at the start of the reader; null when the text is none. */
    public PositionSpec parseLeader(TokenReader reader) {
        reader.position = 0;
        reader.result = null;
        SpecParser.parseSpec(reader);
        return reader.isDone() ? null : (PositionSpec) reader.result;
    }

    /** The right side of a condition whose left side names a player: a player. */
    @Override
    public Bid3 resolve(TokenReader reader) {
        PositionSpec spec = parseLeader(reader);
        return spec != null ? spec : new ErrorBid(text + " does not use " + reader.text + " for the right side of an if rule");
    }
}
