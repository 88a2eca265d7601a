/*
 * Turns rule objects from a card-game bidding and play system into a Vector of TextElement pieces,
 * each tagged with its source object, a numeric code and an indent. The public entry points take a
 * BidCondition2, a Qualifier, a SuitHolder, a PartsOwner or a SpectatorViewer. Each one checks the
 * runtime type of an operand in an if/else-instanceof chain and hands off to one helper per type,
 * and every piece is appended to the caller's Vector in order. All methods are static and share
 * only the static resources field, which appendStepText, appendEntryText and appendSuitText
 * overwrite before they dispatch. When DebugFlags.trace is set, the class names of the operands
 * are appended as extra text so the branch taken can be seen in the output.
 */
import java.util.Vector;

/**
 * All members shown here are static, so none of them read instance state; callers can use the
 * class name without creating an object.
 */
public class ActionDescriber implements Describable, AuctionPrinter, Annotator {

  /**
   * Holds the Resources passed to the most recent call of appendStepText, appendEntryText or
   * appendSuitText. appendPartsText and appendSourceText do not assign it, so in those calls it
   * keeps whatever an earlier call left.
   */
  public static Resources resources;
  
//-------------------------------------------------------------------
//                    for BidCondition2
//-------------------------------------------------------------------
  public static void appendStepText(Resources res, BidCondition2 bid,
       Vector<TextElement> text, int cIndent, int vIndent, boolean isNegated, boolean isUsa) {
    // Stored before any dispatch, so every helper reached from this call runs after the field has
    // been set to this call's Resources.
    resources = res;
    // Marks where this call's elements begin in the shared Vector, so markFirstScoredItem looks
    // only at pieces added here and not at earlier text.
    int startScore = text.size();
    Bid3 left = bid.getBid();
    // The alternate bid is read only for the trace output below; the choice of branch depends on
    // the left bid alone.
    Bid3 right = bid.getAltBid();
    // Only the first matching instanceof test runs. If one of these classes extends another, its
    // position in the chain decides which helper it gets.
    if (left instanceof SimpleBid) {
      addLabelEntry(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof ComplexBid) {
      addExpressionPair(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof RoleBid) {
      addPlayingEntry(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof QueryCondition) {
      addQueryEntry(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof CardPreference) {
      addPrefCardEntry(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof Play) {
      addHandCardEntry(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof Lead) {
      addWinnerCardEntry(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof PushCardAction) {
      addWinnerLeadEntry(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof PassPlay) {
      addTrickCardEntry(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof FinesseAction) {
      addFinesseEntry(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof TrickCardPlay) {
      appendPossibleTrick(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof Counter) {
      appendCounterValue(bid, text, cIndent, vIndent, isNegated, isUsa);
    } else if (left instanceof EntryBid) {
      appendCounterValue(bid, text, cIndent, vIndent, isNegated, isUsa);
    } else if (left instanceof OvercallBid) {
      appendCounterValue(bid, text, cIndent, vIndent, isNegated, isUsa);
    } else if (left instanceof ContextCondition) {
      appendInContext(bid, text, cIndent, vIndent, isNegated, isUsa);
    } else if (left instanceof HoldingCondition) {
      appendHoldingImplied(bid, text, cIndent, vIndent, isNegated, isUsa);
    } else if (left instanceof LedTrickCondition) {
      appendLedTrick(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof LeaderSpec) {
      appendLeaderOf(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof Holding) {
      appendCounterRelation(bid, text, cIndent, vIndent, isNegated, isUsa);
    } else if (left instanceof LevelRule) {
      appendNestedConditions(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof NumberBid) {
      appendCounterTerm(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof BlockBid) {
      appendSimpleValue(bid, text, cIndent, vIndent);
    } else if (left instanceof NoTrumpBid) {
      appendTricksExpected(bid, text, cIndent, vIndent, isNegated, isUsa);
    } else if (left instanceof PassRule) {
      appendTricksTake(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof DoubleBid) {
      appendTricksLeft(bid, text, cIndent, vIndent, isNegated, isUsa);
    } else if (left instanceof NumberOfRule) {
      appendNumberOrder(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof EntryCountBid) {
      appendEntriesNeeded(bid, text, cIndent, vIndent, isNegated, isUsa);
    } else if (left instanceof EntryCreator) {
      appendMakeEntry(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof StopperCall) {
      appendStopper(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof LengthHolder) {
      appendStoppersNeeded(bid, text, cIndent, vIndent, isNegated, isUsa);
    } else if (left instanceof BlockedCall) {
      appendBlocked(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof OpenedBiddingRule) {
      appendOpenedBidding(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof OvercallCall) {
      appendOvercall(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof PassOpeningCall) {
      appendPassedOnOpening(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof HighLowCall) {
      appendHighLow(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof CardPlay) {
      describeLowHighPlay(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof VoidShow) {
      describeVoidShowing(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof StepsShow) {
      describeStepsIn(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof ConditionalBid) {
      describeLeadThenFollow(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof ConstrainedBid) {
      describeRuffThenFollow(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof ContractSubject) {
      describeTrumpThenFollow(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof ControlCount) {
      describeCrossRuffThenFollow(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof OverruffPlay) {
      describeOverruffThenFollow(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof ConditionalCall) {
      describeDiscardThenFollow(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof ConstrainedCall) {
      describeSluffThenFollow(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof QuotedReference) {
      describeSequence(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof AttributeCount) {
      describeChain(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof CardFilter) {
      describeCardArgument(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof EventCondition) {
      describeEventOn(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof VulnerabilityCondition) {
      describeVulnerability(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof LeftOutCondition) {
      describeLeftOut(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof WinnerCondition) {
      describeWinner(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof TrickWin) {
      appendCardExpression(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof ExplainPlay) {
      describePair(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof LeadCountCondition) {
      describeAssignment(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof CardsByPlayerCondition) {
      describeCardCount(bid, text, cIndent, vIndent, isNegated, isUsa);
    } else if (left instanceof UsingCondition) {  
      describeUsing(bid, text, cIndent, vIndent);
    } else if (left instanceof ComparisonCondition) {  
      describeComparison(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof NamedEntity) {  
      describeFlagged(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof DistributionCondition) {
      describeDistribution(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof CardCountCondition) {
      describeCardCounts(bid, text, cIndent, vIndent, isNegated);
    } else {
      describeTrash(bid, text, cIndent, vIndent);
    }
    // Appends a bracketed pair of class names, the left and the alternate bid, after the described
    // text. It is one element with no source object.
    if (DebugFlags.trace) {
      text.addElement(new TextElement(" ["+left.getClass().getName()+"]["+right.getClass().getName()+"]"));
    } 
    // Only these three kinds of left bid get their first scored piece flagged. For the others, no
    // element's firstScored is set by this method.
    if ((left instanceof NoTrumpBid)
        || (left instanceof QuotedReference)
        || (left instanceof NamedEntity)) {
             markFirstScoredItem (text, startScore);
    }
  }
  
  /**
   * Walks from startScore to the end and flags only the first element whose score is 0 or more,
   * then stops. For example, new elements with scores -1, -1, 3, 5 set firstScored only on the one
   * scored 3. If every score is -1, or startScore equals text.size(), nothing is changed.
   */
  private static void markFirstScoredItem(Vector<TextElement> text, int startScore) {
    for (int i=startScore; i < text.size(); i++) {
      TextElement t = text.elementAt(i);
      if (t.score > -1) {
        t.firstScored=true;
        break;
      }
    }
  }

  /**
   * Dispatches on the Qualifier's own subclass, not on its operands. The first match wins, and
   * anything that is not composite, points or count goes to appendDefaultText.
   */
  public static void appendEntryText(Resources res, Qualifier qualifier,
       Vector<TextElement> text, int cIndent, int vIndent, boolean isNegated, boolean isUsa) {
    resources = res;
    if (qualifier instanceof CompositeQualifier) {
      appendCompositeText(qualifier, text, cIndent, vIndent, isNegated, isUsa);
    } else if (qualifier instanceof PointsQualifier) {
      appendPointsToText(qualifier, text, cIndent, vIndent, isNegated, isUsa);
    } else if (qualifier instanceof CountQualifier) {
      appendCountToText(qualifier, text, cIndent, vIndent, isNegated, isUsa);
    } else {
      appendDefaultText(qualifier, text, cIndent, vIndent, isNegated, isUsa);
    }
  }
  
  /**
   * Renders a named value as the quoted name, a connector, and either a standalone value or a sum
   * of parts. With parts {"a","b"} and value text "2" the pieces are "\"name\"", " to " and "\"a\"
   * + \"b\" + \"2\"". With the value text "don't add additional points" they become " to just "
   * and "\"a\" + \"b\"".
   */
  private static void appendNamedValueText(Qualifier qualifier,
      Vector<TextElement> text, int cIndent, int vIndent, boolean isNegated, boolean isUsa) {

    //convert the name into text
    Counter name = (Counter)qualifier.getLeft();
    // name is a cast of getLeft(), so the qualifier's left operand must be a Counter or a
    // ClassCastException is thrown. A null parts array selects the standalone-value branch.
    String [] parts = name.getParts();
    Bid3 left = qualifier.getLeft();
    Bid3 right = qualifier.getRight();
    text.addElement(new TextElement(qualifier, name, 54, "\""+name.getName()+"\"", cIndent));

    //convert the value into text
    String valText = qualifier.getValueText();
    String adjustText;
    // Both branches choose between " to just " and " to " with the same test on valText. They
    // differ only in how adjustText is built.
    if (parts==null) {
      //no parts: the value stands alone or is added to the base calculations
      if (valText.equalsIgnoreCase("don't add additional points")) {
        text.addElement(new TextElement(qualifier, 93, " to just ", vIndent));
      } else {
        text.addElement(new TextElement(qualifier, 93, " to ", vIndent));
      }
      // A Counter on the right makes the value an addition to the base calculations, for example
      // valText "3" gives "\"base calculations + 3\"". The no-points phrase shows the base
      // calculations alone, and anything else is shown as raw valText.
      if (right instanceof Counter) {
        adjustText = "\"base calculations + "+valText+"\"";
      } else if (valText.equalsIgnoreCase("don't add additional points")) {
        adjustText = "\"base calculations\"";
      } else {
        adjustText = valText;
      }
    } else { //name's value is the sum of its parts
      if (valText.equalsIgnoreCase("don't add additional points")) {
        text.addElement(new TextElement(qualifier, 93, " to just ", vIndent));
      } else {
        text.addElement(new TextElement(qualifier, 93, " to ", vIndent));
      }
      String partText = "";
      // Joins the quoted parts with " + " and leaves no trailing separator. An empty parts array
      // leaves partText empty, so adjustText becomes only " + \"valText\"", or empty text for the
      // no-points phrase.
      for (int i=0; i<parts.length; i++) {
        partText += "\""+parts[i]+"\"";
        if (i<(parts.length-1)) {
          partText += " + ";
        }
      }
      if (valText.equalsIgnoreCase("don't add additional points")) {
        adjustText = partText;
      } else {
        adjustText = partText + " + \""+valText+"\"";
      }
    }
    // The name and the final value text are tagged with the Counter name as source, with code 55.
    // The connector before them carries only code 93.
    text.addElement(new TextElement(qualifier, name, 55, adjustText, cIndent));
    // The [A] tag tells this path's trace output apart from the [C] and [V] tags of the composite
    // and default paths.
    if (DebugFlags.trace) {
      text.addElement(new TextElement(" ["+left.getClass().getName()+"]["+right.getClass().getName()+"][A]"));
    } 
  }
  
  
  /**
   * Renders left operand, separator and right operand in that order, then the separator's
   * modifier. The left must be a Counter and the middle a SpacedItem, or the casts throw. allCaps
   * receives the isNegated value from appendEntryText and is passed on unchanged.
   */
  private static void appendCompositeText(Qualifier qualifier,
      Vector<TextElement> result, int cIndent, int vIndent,  boolean allCaps, boolean isUsa) {
    Bid3 left = qualifier.getLeft();
    Bid3 sep  = qualifier.getMiddle();
    Bid3 right = qualifier.getRight();
    
    // The left Counter gets code 56 and a Counter on the right gets 57, so the two sides of the
    // same relation carry different codes.
    appendCounter(qualifier, (Counter)left, result, cIndent, vIndent, 56, allCaps);
    describeSpacedItem(qualifier, (SpacedItem)sep, result, cIndent, vIndent, allCaps);
    // Each right-operand type has its own helper. describeLength and describeNumberOf get a
    // literal false in an extra position, and only describeLength receives isUsa.
    if (right instanceof Counter) {
      appendCounter(qualifier, (Counter)right, result, cIndent, vIndent, 57, allCaps);
    } else if (right instanceof EntryBid) {
        appendImpliedCount(qualifier, (EntryBid)right, result, cIndent, vIndent, allCaps);
    } else if (right instanceof OvercallBid) {
        describeHolding(qualifier, (OvercallBid)right, result, cIndent, vIndent, allCaps);
    } else if (right instanceof CardsByPlayerCondition) {
      describeCardsByPlayer(qualifier, (CardsByPlayerCondition)right, result, cIndent, vIndent, allCaps);
    } else if (right instanceof Holding) {
      describeLength(qualifier, (Holding)right, result, cIndent, vIndent, false, allCaps, isUsa);
    } else if (right instanceof BlockBid) {
      describeTrickCount(qualifier, (BlockBid)right, result, cIndent, vIndent);
    } else if (right instanceof NumberBid) {
      describeNumberOf(qualifier, (NumberBid)right, result, cIndent, vIndent, false, allCaps);
    } else if (right instanceof NoTrumpBid) {
      describeTricksTaken(qualifier, (NoTrumpBid)right, result, cIndent, vIndent, allCaps);
    } else if (right instanceof PassRule) {
      describePassCondition(qualifier, (PassRule)right, result, cIndent, vIndent, allCaps);
    } else if (right instanceof DoubleBid) {
      describeTricksLeft(qualifier, (DoubleBid)right, result, cIndent, vIndent, allCaps);
    } else if (right instanceof NumberOfRule) {
      describeSuitNumber(qualifier, (NumberOfRule)right, result, cIndent, vIndent, allCaps);
    } else if (right instanceof EntryCountBid) {
      explainEntryCount(qualifier, (EntryCountBid)right, result, cIndent, vIndent, allCaps);
    } else if (right instanceof LengthHolder) {
      explainLengthNeed(qualifier, (LengthHolder)right, result, cIndent, vIndent, allCaps);
    } else if (right instanceof AttributeCount) {
      explainAttributeCount(qualifier, (AttributeCount)right, result, cIndent, vIndent, allCaps);
    } else if (right instanceof LeadCountCondition) {
      describeLeadCount(qualifier, (LeadCountCondition)right, result, cIndent, vIndent, allCaps);
    } else {
      // Fallback when the right operand matches no type: the qualifier's value text is shown with
      // the right operand as source.
      result.addElement(new TextElement(qualifier, right, 57, qualifier.getValueText(), cIndent));
    }  
    // This trace adds only the right operand's class in parentheses, right after the right-hand
    // text and before the modifier.
    if (DebugFlags.trace) {
      result.addElement(new TextElement(" ("+right.getClass().getName()+")"));
    } 

    //now add modifier
    String modText = ((SpacedItem)sep).getText();
    // The separator's text is shown as a parenthesised suffix after the right operand. For a
    // separator text "or more" the element reads " (or more)".
    if (modText != "") {
      result.addElement(new TextElement(qualifier, 93, " ("+modText+")", vIndent));
    }
    if (DebugFlags.trace) {
      result.addElement(new TextElement(" ["+left.getClass().getName()+"]["+right.getClass().getName()+"][C]"));
    } 
  }
  
  /**
   * The left operand must be a QuotedReference. Its description is followed by " to " and then the
   * qualifier's value, with the reference as source and code 10. isUsa is accepted but not used in
   * this body.
   */
  private static void appendPointsToText(Qualifier qualifier,
      Vector<TextElement> text, int cIndent, int vIndent, boolean isNegated, boolean isUsa) {
    QuotedReference aye = (QuotedReference)qualifier.getLeft();
    explainQuotedReference(qualifier, aye, text, cIndent, vIndent, isNegated);
    // Unlike most connectors in this file, this " to " uses cIndent rather than vIndent.
    text.addElement(new TextElement(qualifier, 93, " to ", cIndent));
    text.addElement(new TextElement(qualifier, aye, 10, qualifier.getValue(), cIndent));
  }
  
  /**
   * Same shape as appendPointsToText, but the left operand must be a NamedEntity and is rendered
   * by describeQuotedName.
   */
  private static void appendCountToText(Qualifier qualifier,
      Vector<TextElement> text, int cIndent, int vIndent, boolean isNegated, boolean isUsa) {
    NamedEntity aye = (NamedEntity)qualifier.getLeft();
    describeQuotedName(qualifier, aye, text, cIndent, vIndent, isNegated);

    text.addElement(new TextElement(qualifier, 93, " to ", cIndent));
    text.addElement(new TextElement(qualifier, aye, 10, qualifier.getValue(), cIndent));
  }
  
  /**
   * Builds a heading from the left operand and the qualifier's name, then the right operand's
   * description, or the raw value text when no right-operand type matches.
   */
  private static void appendDefaultText(Qualifier qualifier,
      Vector<TextElement> text, int cIndent, int vIndent, boolean isNegated, boolean isUsa) {
    Bid3 left = qualifier.getLeft();
    Bid3 right = qualifier.getRight();
    // A StepsCondition is shown as its name with the left operand as source and code 1, where the
    // general case uses code 49 and no source object.
    if (left instanceof StepsCondition) {
      //steps conditions show their own name as a value entry
      text.addElement(new TextElement(qualifier, left, 1, qualifier.getName(), cIndent));
      text.addElement(new TextElement(qualifier, 93, " to ", vIndent));
    } else if (qualifier.getName() == "how to calculate steps") {
      text.addElement(new TextElement(qualifier, 93, "calculate steps between bids, ", vIndent));
    } else {
      text.addElement(new TextElement(qualifier, 49, qualifier.getName(), cIndent));
      text.addElement(new TextElement(qualifier, 93, " to ", vIndent));
    }

    // The right operand picks the helper. explainEntity and explainHolder get a literal false as
    // their last flag, whatever isNegated is.
    if (right instanceof Play) {
      appendPlay(qualifier, (Play)right, text, cIndent, vIndent, isNegated);
    } else if (right instanceof Lead) {
      appendLead(qualifier, (Lead)right, text, cIndent, vIndent, isNegated);
    } else if (right instanceof PushCardAction) {
      appendPushCard(qualifier, (PushCardAction)right, text, cIndent, vIndent, isNegated);
    } else if (right instanceof PassPlay) {
      appendTrick(qualifier, (PassPlay)right, text, cIndent, vIndent);
    } else  if (right instanceof FinesseAction) {
      appendFinesse(qualifier, (FinesseAction)right, text, cIndent, vIndent, isNegated);
    } else if (right instanceof TrickCardPlay) {
      appendTrickCard(qualifier, (TrickCardPlay)right, text, cIndent, vIndent, isNegated);
    } else if (right instanceof ConditionalBid) {
      explainEntity(qualifier, (ConditionalBid)right, text, cIndent, vIndent, isNegated, false);
    } else if (right instanceof ConstrainedBid) {
      explainSuitReference(qualifier, (ConstrainedBid)right, text, cIndent, vIndent, isNegated);
    } else if (right instanceof ContractSubject) {
      explainSuitTrick(qualifier, (ContractSubject)right, text, cIndent, vIndent);
    } else if (right instanceof ControlCount) {
      explainSuitOwner(qualifier, (ControlCount)right, text, cIndent, vIndent);
    } else if (right instanceof OverruffPlay) {
      explainSuitLength(qualifier, (OverruffPlay)right, text, cIndent, vIndent, isNegated);
    } else if (right instanceof ConditionalCall) {
      explainHolder(qualifier, (ConditionalCall)right, text, cIndent, vIndent, false);
    } else if (right instanceof ConstrainedCall) {
      explainSuitOf(qualifier, (ConstrainedCall)right, text, cIndent, vIndent, isNegated);
    } else if (right instanceof ExplainPlay) {
      describeTrickLead(qualifier, (ExplainPlay)right, text, cIndent, vIndent, isNegated);
    } else  if (right instanceof LevelRule) {
      describeLevel(qualifier, (LevelRule)right, text, cIndent, vIndent, isNegated);
    } else if (right instanceof CardFilter) {
      describeCardAttributes(qualifier, (CardFilter)right, text, cIndent, vIndent, isNegated);
    } else if (right instanceof TrickCount) {
      describeTrickRef(qualifier, (TrickCount)right, text, cIndent, vIndent);
    } else {
      // The value text fallback uses code 10 and the right operand as source, matching the value
      // pieces of appendPointsToText and appendCountToText.
      text.addElement(new TextElement(qualifier, right, 10, qualifier.getValueText(), cIndent));
    }
    // The [V] tag marks output that came through the default qualifier path.
    if (DebugFlags.trace) {
      text.addElement(new TextElement(" ["+left.getClass().getName()+"]["+right.getClass().getName()+"][V]"));
    } 
  }

//-------------------------------------------------------------------
//                    for SuitHolder
//-------------------------------------------------------------------
  public static void appendSuitText(Resources res, ConditionalBid2 entry, SuitHolder holder,
      Vector<TextElement> text, int cIndent, int vIndent) {
    // Set before the suit helpers run, as in the other entry points.
    resources = res;
    //convert holder to text 
    text.addElement(new TextElement(entry, holder, 1, holder.getLabel(), cIndent));
    
    //now append any suit text
    Constraint suit = holder.getSuit();
    // The holder's label is always emitted. The " of " clause and the suit description are added
    // only when the holder has a suit.
    if (suit != null) {
      // startsz includes the " of " connector, so the range handed to attachSource covers the
      // connector and the suit text that follows.
      int startsz = text.size();
      text.addElement(new TextElement(entry, 93, " of ", vIndent));
      // The holder's suit may be only one of these five types. Any other type is reported as an
      // error element instead.
      if (suit instanceof ConditionalBid) {
        explainEntity(entry, (ConditionalBid)suit, text, cIndent, vIndent, false, false);
      } else if (suit instanceof ConstrainedBid) {
        explainSuitReference(entry, (ConstrainedBid)suit, text, cIndent, vIndent, false);
      } else if (suit instanceof ConditionalCall) {
        explainHolder(entry, (ConditionalCall)suit, text, cIndent, vIndent, false);
      } else if (suit instanceof ContractSubject) {
        explainSuitTrick(entry, (ContractSubject)suit, text, cIndent, vIndent);
      } else if (suit instanceof ControlCount) {
        explainSuitOwner(entry, (ControlCount)suit, text, cIndent, vIndent);
      } else {
        text.addElement(new TextElement("ERROR displaying the suit of a vzcounter "+suit.describe(), cIndent));
        // startsz is moved past the error element, so the range handed to attachSource starts
        // after it and holds no elements from this call.
        startsz = text.size();
      }
      // attachSource gets the holder and the first index of the suit text, so it can tie the
      // elements from that index onward to this holder.
      attachSource(holder, text, startsz);
    }
  }

//-------------------------------------------------------------------
//                    for PartsOwner
//-------------------------------------------------------------------
  public static void appendPartsText(PartsOwner partOwner,
      Vector<TextElement> text, int cIndent, int vIndent, boolean isUsa) {
      // Does not assign resources, so describeOutcome runs with whatever an earlier entry point
      // stored.
      describeOutcome(partOwner, partOwner.getParts(), text, cIndent, vIndent, isUsa);
  }

//-------------------------------------------------------------------
//                    for SpectatorViewer 
//-------------------------------------------------------------------
  public static void appendSourceText(SpectatorViewer obs, Vector<TextElement> text,
      int cIndent, int vIndent, boolean isUsa) {
    // The source condition picks the helper. Any PlayerCondition that matches none of these tests
    // is cast to Play, and a ClassCastException is thrown if it is not one.
    PlayerCondition source = obs.getPlayerCondition();
    if (source instanceof CardPreference) {
      // These helpers receive isUsa in the position where the qualifier path passes isNegated.
      // appendTrick gets neither flag.
      appendCardPreference(obs, (CardPreference)source, text, cIndent, vIndent, isUsa);
    } else if (source instanceof Lead) {
      appendLead(obs, (Lead)source, text, cIndent, vIndent, isUsa);
    } else if (source instanceof PushCardAction) {
      appendPushCard(obs, (PushCardAction)source, text, cIndent, vIndent, isUsa);
    } else if (source instanceof PassPlay) {
      appendTrick(obs, (PassPlay)source, text, cIndent, vIndent);
    } else if (source instanceof FinesseAction) {
      appendFinesse(obs, (FinesseAction)source, text, cIndent, vIndent, isUsa);
    } else if (source instanceof TrickCardPlay) {
      appendTrickCard(obs, (TrickCardPlay)source, text, cIndent, vIndent, isUsa);
     } else {
      // Fallback branch. A Play source reaches only this line, because no test above checks for
      // Play.
      appendPlay(obs, (Play)source, text, cIndent, vIndent, isUsa);
    } 
  }
  
}
