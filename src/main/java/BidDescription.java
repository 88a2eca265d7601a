//conclusion recommending a bid
public class BidDescription extends Conclusion implements BidExecute
{
  public String callLevel, bidLevel;
  public String callSuit,bidSuit;

  public BidDescription(Bid rule, String callLevel, String bidLevel,
                        String callSuit, String bidSuit)
  {
    super(rule, callLevel);
    this.callLevel = callLevel;
    this.bidLevel = bidLevel;
    this.callSuit = callSuit;
    this.bidSuit = bidSuit;
  } //BidDescription

  //the bid term ComplexBid read from the rule
  public ComplexBid bid;

  public BidDescription(Bid rule, ComplexBid call)
  {
    this(rule, "", "", call.text, call.text);
    this.bid = call;
  } //BidDescription

  @Override
  public String toString()
  {
    return "bid        " + callLevel + " | " + bidLevel +
        " | " + callSuit + " | " + bidSuit;
  } //toString

  @Override
  public String describeBid()
  {
    // An empty level, tested by ==, means a call without a level, and the suit text alone is
    // shown.
    if (bidLevel == "")
    {
      return "bid " + bidSuit;
    } //if
    else
    {
      return "bid " + bidLevel + " " + bidSuit + ", " + callLevel + " " + callSuit;
    } //else
  } //describeBid

  @Override
  public String formatBid()
  {
    if (bidLevel == "")
    {
      return bidSuit;
    } //if
    String result = "bid " + ConstraintUtil.formatPair(bidLevel, bidSuit);
    // The second pair is shown only when it differs from the first pair.
    if (!bidSuit.equals(callSuit) || !bidLevel.equals(callLevel))
    {
      result += ", " + ConstraintUtil.formatPair(callLevel, callSuit);
    } //if
    return result;
  } //formatBid

  @Override
  public String describeFor(Resources data, int observer)
  {
    if (bidLevel == "")
    {
      return "You should " + bidSuit + ".";
    } //if
    else
    {
      return "You should bid " + ConstraintUtil.formatPair(bidLevel, bidSuit) + ".";
    } //else
  } //describeFor

  //the call a player makes by this conclusion, as a deal file writes it: the bid term worked
  //out for the player (ComplexBid: a step bid counted by StepCalculator, a level such as
  //"game" against its suit); null when the call is not above the last bid or names no strain
  public String callFor(BridgePlayer player)
  {
    bid.computeCount(player);
    callLevel = TextUtil.countTokens(bid.result) > 1 ? TextUtil.tokenAt(bid.result, 1) : "";
    callSuit = TextUtil.tokenAt(bid.result, TextUtil.countTokens(bid.result));
    int strain = TextUtil.indexOf(callSuit, Describable.suitNames);
    if (callLevel == "" ? !TextUtil.contains(callSuit, BidOptionsProvider.keywords) : !callLevel.matches("[1-7]") || strain < 0)
    {
      return null;
    } //if
    String call;
    if (callLevel == "" || strain < 0)
    {
      call = new String[] {"P", "X", "XX"}[TextUtil.indexOf(callSuit, new String[] {"pass", "double", "redouble"})];
    } //if
    else
    {
      call = callLevel + Describable.strainLetters[strain];
    } //else
    return DebugFlags.table.isLegalCall(call.intern(), player) ? call : null;
  } //callFor

  //why the call could not be made: callFor gives no call that is not above the last bid
  public String getMessage()
  {
    return "It is not a legal call after the auction so far";
  } //getMessage

  //the bid the rule names
  public ComplexBid getBid()
  {
    return bid;
  } //getBid

} //class BidDescription
