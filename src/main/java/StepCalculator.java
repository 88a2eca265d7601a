/*
 * Works out bidding steps over the shared list of calls in DebugFlags.calls. calculateSteps turns
 * a step count into a level and strain, leaving its answer in the static stepCount and stepSuit,
 * so callers read them right after the call. countSteps goes the other way and returns how many
 * steps separate a previous bid from a target. Strains run from 0 to 4, and one step past 4 moves
 * to strain 0 of the next level.
 */
import java.util.Vector;

//class StepCalculator - calculate the number of steps from one call to another
public class StepCalculator implements Describable, AuctionPrinter
{
  public static String stepCount;
  public static String stepSuit;
  /**
   * Set by findCalls on each calculateSteps call and read straight after it, so they describe only
   * the latest calculation.
   */
  public static BidHolder doubleCall;
  public static BidHolder redoubleCall;
  public static BidHolder competingCall;

  public static void calculateSteps(BidContext context, String level)
  {
    calculateSteps(context, level, null);
  } //calculateSteps

  public static void calculateSteps(BidContext context, String level, BidHolder previous)
  {
    // Both results are cleared first, so an early return as a double or redouble leaves stepCount
    // empty.
    stepCount = "";
    stepSuit = "";
    String mode = context.getSetting("how to calculate steps");
    findCalls(previous);
    int steps = BidUtil.readSetting(level, 0);
    // In this mode an opponent's double or redouble with no later contract bid is itself the first
    // step: one step names it, and larger counts lose one step to it.
    if (mode == "count all non-pass calls")
    {
      if ((doubleCall != null) && (competingCall == null))
      {
        if (redoubleCall == null)
        {
          if (doubleCall.player.isOpponent(context))
          {
            if (steps == 1)
            {
              stepSuit = "double";
              return;
            } //if
            steps--;
          } //if
        } //if
        else
        {
          if (redoubleCall.player.isOpponent(context))
          {
            if (steps == 1)
            {
              stepSuit = "redouble";
              return;
            } //if
            steps--;
          } //if
        } //else
      } //if
    } //if
    int reference = 0;
    // Level 0 with strain 4 means no bid yet, so one step from here gives level 1, strain 0.
    int strain = 4;
    BidHolder lastBid = findLastBid(previous);
    if (lastBid == null)
    {
      reference = 0;
      strain = 4;
    } //if
    else
    {
      reference = lastBid.getLevel();
      strain = lastBid.getSuitIndex();
    } //else
    // Example: from level 1, strain 2, three steps go to strain 3, then 4, then roll over to level
    // 2, strain 0.
    for (int i = 0; i < steps; i++)
    {
      strain++;
      if (strain > 4)
      {
        reference++;
        strain = 0;
      } //if
    } //for i
    // When no level was reached, such as zero steps with no earlier contract bid, the answer falls
    // back to 1 Clubs.
    if ((reference <= 0) || (strain < 0) || (strain > 4))
    {
      stepCount = "1";
      stepSuit = "Clubs";
      return;
    } //if
    else
    {
      stepCount = Integer.toString(reference);
      stepSuit = suitNames[strain];
    } //else
  } //calculateSteps

  // The steps count from the last contract bid before previous (from the end when it is null).
  private static BidHolder findLastBid(BidHolder previous)
  {
    Vector<BidHolder> bids = DebugFlags.calls.getAll();
    // When previous is not in the list, indexOf gives -1, the loop does not run and null is
    // returned.
    int end = previous == null ? bids.size() : bids.indexOf(previous);
    for (int i = end - 1; i > -1; i--)
    {
      if (bids.elementAt(i).isCompeting()) return bids.elementAt(i);
    } //for i
    return null;
  } //findLastBid

  private static void findCalls(BidHolder previous)
  {
    doubleCall = null;
    redoubleCall = null;
    competingCall = null;
    Vector bids = DebugFlags.calls.getAll();
    boolean ready = false;
    // Without previous the whole auction is scanned from its end; otherwise only calls before
    // previous are examined, since ready is set after previous itself is checked.
    if (previous == null)
    {
      ready = true;
    } //if
    for (int i = bids.size() - 1; i > -1; i--)
    {
      BidHolder bid = (BidHolder) (bids.elementAt(i));
      if (ready)
      {
        // The scan stops at the most recent double, so the redouble and contract bid found are
        // only ones made after it.
        if (bid.isDouble())
        {
          doubleCall = bid;
          break;
        } //if
        else if (bid.isRedouble())
        {
          redoubleCall = bid;
        } //if
        else if (bid.isCompeting())
        {
          competingCall = bid;
        } //if
      } //if
      if (bid == previous)
      {
        ready = true;
      } //if
    } //for i
  } //findCalls

  public static String countSteps(String targetLevel, String targetSuit, BidHolder previous)
  {
    int reference = 0;
    int strain = 4;
    if (previous == null)
    {
      reference = 0;
      strain = 4;
    } //if
    else
    {
      reference = previous.getLevel();
      strain = previous.getSuitIndex();
    } //else
    int level = BidUtil.readSetting(targetLevel, 0);
    int targetStrain = TextUtil.indexOfWord(targetSuit, strainLetters, suitNames);
    // A target off the 1 to 7 range, with an unknown strain, or below the previous bid counts as 0
    // steps.
    if ((level < 1) || (level > 7))
    {
      return "0";
    } //if
    if (targetStrain < 0)
    {
      return "0";
    } //if
    if (level < reference)
    {
      return "0";
    } //if
    if (level == reference)
    {
      if (targetStrain < strain)
      {
        return "0";
      } //if
    } //if
    int steps = 0;
    // Counts single steps up to the target; example: previous level 1, strain 4 to target level 2,
    // strain 0 is one step, and a target equal to previous gives 0.
    while ((reference != level) || (strain != targetStrain))
    {
      strain++;
      if (strain > 4)
      {
        strain = 0;
        reference++;
      } //if
      steps++;
    } //while
    return Integer.toString(steps);
  } //countSteps

} //class StepCalculator
