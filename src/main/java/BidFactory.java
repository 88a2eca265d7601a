/**
 * Reads the left term of a condition through the parsers of the rule language, in turn:
 * "number of ...", "<player> opened the bidding", "leader of <player>", then a counter or variable of the ruleset.
 */
public class BidFactory {
    public static Bid3 create(String text, Resources resources) {
        TokenReader reader = new TokenReader(text, resources);
        NumberOfRule.parseNumberOf(reader);
        if (reader.isDone()) {
            reader.position = 0;
            reader.result = null;
            OpenedBiddingRule.collapseOpening(reader);
        }
        if (reader.isDone()) {
            reader.position = 0;
            reader.result = null;
            LeaderSpec.parseLeaderPrefix(reader);
        }
        if (reader.isDone()) {
            reader.position = 0;
            reader.result = null;
            Counter.parse(reader);
        }
        if (reader.isDone()) {
            reader.position = 0;
            reader.result = null;
            Call.parsePlayer(reader);
        }
        if (reader.isDone()) {
            return new ErrorBid(reader.text + " is not a term the rules know: no counter, variable or phrase has that name");
        }
        DebugFlags.tracer.record(reader.result);
        return reader.result;
    }
}
