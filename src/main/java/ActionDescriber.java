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
    * Shared by every describer. It must be assigned before describeLeftOut or describeUsing runs,
    * because they read resources.text without a null check.
    */
    /**
     * Shared by every method. Its none entry supplies the text for a condition or builder whose
     * code is 0, so it must be assigned before such a rule is described, or that dereference
     * throws NullPointerException.
     */
    /**
     * Read only when a call's count is zero, to get a "none" name; if it is still null at that
     * point, the access throws NullPointerException.
     */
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
    Bid3 left = bid.getLeft();
    // The alternate bid is read only for the trace output below; the choice of branch depends on
    // the left bid alone.
    Bid3 right = bid.getRight();
    // Only the first matching instanceof test runs. If one of these classes extends another, its
    // position in the chain decides which helper it gets.
    if (left instanceof SimpleBid) {
      addLabelEntry(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof ComplexBid) {
      addExpressionPair(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof RoleBid) {
      addPlayingEntry(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof BidderHand) {
      appendBidLog(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof CardPreference) {
      appendPreferenceLog(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof Play) {
      appendHandLog(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof Lead) {
      appendLeadLog(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof PushCardAction) {
      appendPushCardLog(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof PassPlay) {
      appendTrickLog(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof FinesseAction) {
      appendFinesseRelation(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof TrickCardPlay) {
      appendPossibleTrick(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof RuleHolder) {
      appendCounterValue(bid, text, cIndent, vIndent, isNegated, isUsa);
    } else if (left instanceof EntryBid) {
      appendCounterValue(bid, text, cIndent, vIndent, isNegated, isUsa);
    } else if (left instanceof OvercallBid) {
      appendCounterValue(bid, text, cIndent, vIndent, isNegated, isUsa);
    } else if (left instanceof ConstrainedCard) {
      appendInContext(bid, text, cIndent, vIndent, isNegated, isUsa);
    } else if (left instanceof ImpliedHolding) {
      appendHoldingImplied(bid, text, cIndent, vIndent, isNegated, isUsa);
    } else if (left instanceof LedTrick) {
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
      describeSuitReferenceThenFollow(bid, text, cIndent, vIndent, isNegated);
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
    } else if (left instanceof OnPhrase) {
      describeEventOn(bid, text, cIndent, vIndent, isNegated);
    } else if (left instanceof SideCondition) {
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
    RuleHolder name = (RuleHolder)qualifier.getLeft();
    // name is a cast of getLeft(), so the qualifier's left operand must be a RuleHolder or a
    // ClassCastException is thrown. A null parts array selects the standalone-value branch.
    String [] parts = name.getParts();
    Bid3 left = qualifier.getLeft();
    Bid3 right = qualifier.getInner();
    text.addElement(new TextElement(qualifier, name, 54, "\""+name.getName()+"\"", cIndent));

    //convert the value into text
    String valText = qualifier.getValueString();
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
      // A RuleHolder on the right makes the value an addition to the base calculations, for example
      // valText "3" gives "\"base calculations + 3\"". The no-points phrase shows the base
      // calculations alone, and anything else is shown as raw valText.
      if (right instanceof RuleHolder) {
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
    // The name and the final value text are tagged with the RuleHolder name as source, with code 55.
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
   * modifier. The left must be a RuleHolder and the middle a SpacedItem, or the casts throw. isNegated
   * comes from appendEntryText and is passed on unchanged.
   */
  private static void appendCompositeText(Qualifier qualifier,
      Vector<TextElement> result, int cIndent, int vIndent,  boolean isNegated, boolean isUsa) {
    Bid3 left = qualifier.getLeft();
    Bid3 sep  = qualifier.getMiddle();
    Bid3 right = qualifier.getInner();
    
    // The left RuleHolder gets code 56 and a RuleHolder on the right gets 57, so the two sides of the
    // same relation carry different codes.
    appendCounter(qualifier, (RuleHolder)left, result, cIndent, vIndent, 56, isNegated);
    describeSpacedItem(qualifier, (SpacedItem)sep, result, cIndent, vIndent, isNegated);
    // Each right-operand type has its own helper. describeLength and describeNumberOf get a
    // literal false in an extra position, and only describeLength receives isUsa.
    if (right instanceof RuleHolder) {
      appendCounter(qualifier, (RuleHolder)right, result, cIndent, vIndent, 57, isNegated);
    } else if (right instanceof EntryBid) {
        appendImpliedCount(qualifier, (EntryBid)right, result, cIndent, vIndent, isNegated);
    } else if (right instanceof OvercallBid) {
        describeHolding(qualifier, (OvercallBid)right, result, cIndent, vIndent, isNegated);
    } else if (right instanceof CardsByPlayerCondition) {
      describeCardsByPlayer(qualifier, (CardsByPlayerCondition)right, result, cIndent, vIndent, isNegated);
    } else if (right instanceof Holding) {
      describeLength(qualifier, (Holding)right, result, cIndent, vIndent, false, isNegated, isUsa);
    } else if (right instanceof BlockBid) {
      describeTrickCount(qualifier, (BlockBid)right, result, cIndent, vIndent);
    } else if (right instanceof NumberBid) {
      describeNumberOf(qualifier, (NumberBid)right, result, cIndent, vIndent, false, isNegated);
    } else if (right instanceof NoTrumpBid) {
      describeTricksTaken(qualifier, (NoTrumpBid)right, result, cIndent, vIndent, isNegated);
    } else if (right instanceof PassRule) {
      describePassCondition(qualifier, (PassRule)right, result, cIndent, vIndent, isNegated);
    } else if (right instanceof DoubleBid) {
      describeTricksLeft(qualifier, (DoubleBid)right, result, cIndent, vIndent, isNegated);
    } else if (right instanceof NumberOfRule) {
      describeSuitNumber(qualifier, (NumberOfRule)right, result, cIndent, vIndent, isNegated);
    } else if (right instanceof EntryCountBid) {
      explainEntryCount(qualifier, (EntryCountBid)right, result, cIndent, vIndent, isNegated);
    } else if (right instanceof LengthHolder) {
      explainLengthNeed(qualifier, (LengthHolder)right, result, cIndent, vIndent, isNegated);
    } else if (right instanceof AttributeCount) {
      explainAttributeCount(qualifier, (AttributeCount)right, result, cIndent, vIndent, isNegated);
    } else if (right instanceof LeadCountCondition) {
      describeLeadCount(qualifier, (LeadCountCondition)right, result, cIndent, vIndent, isNegated);
    } else {
      // Fallback when the right operand matches no type: the qualifier's value text is shown with
      // the right operand as source.
      result.addElement(new TextElement(qualifier, right, 57, qualifier.getValueString(), cIndent));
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
    QuotedReference left = (QuotedReference)qualifier.getLeft();
    explainQuotedReference(qualifier, left, text, cIndent, vIndent, isNegated);
    // Unlike most connectors in this file, this " to " uses cIndent rather than vIndent.
    text.addElement(new TextElement(qualifier, 93, " to ", cIndent));
    text.addElement(new TextElement(qualifier, left, 10, qualifier.getValue(), cIndent));
  }
  
  /**
   * Same shape as appendPointsToText, but the left operand must be a NamedEntity and is rendered
   * by describeQuotedName.
   */
  private static void appendCountToText(Qualifier qualifier,
      Vector<TextElement> text, int cIndent, int vIndent, boolean isNegated, boolean isUsa) {
    NamedEntity left = (NamedEntity)qualifier.getLeft();
    describeQuotedName(qualifier, left, text, cIndent, vIndent, isNegated);

    text.addElement(new TextElement(qualifier, 93, " to ", cIndent));
    text.addElement(new TextElement(qualifier, left, 10, qualifier.getValue(), cIndent));
  }
  
  /**
   * Builds a heading from the left operand and the qualifier's name, then the right operand's
   * description, or the raw value text when no right-operand type matches.
   */
  private static void appendDefaultText(Qualifier qualifier,
      Vector<TextElement> text, int cIndent, int vIndent, boolean isNegated, boolean isUsa) {
    Bid3 left = qualifier.getLeft();
    Bid3 right = qualifier.getInner();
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
      text.addElement(new TextElement(qualifier, right, 10, qualifier.getValueString(), cIndent));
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
      // startIndex includes the " of " connector, so the range handed to attachSource covers the
      // connector and the suit text that follows.
      int startIndex = text.size();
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
        text.addElement(new TextElement("ERROR displaying the suit of a vzcounter "+suit.getText(), cIndent));
        // startIndex is moved past the error element, so the range handed to attachSource starts
        // after it and holds no elements from this call.
        startIndex = text.size();
      }
      // attachSource gets the holder and the first index of the suit text, so it can tie the
      // elements from that index onward to this holder.
      attachSource(holder, text, startIndex);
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
  public static void appendSourceText(SpectatorViewer viewer, Vector<TextElement> text,
      int cIndent, int vIndent, boolean isUsa) {
    // The source condition picks the helper. Any PlayerCondition that matches none of these tests
    // is cast to Play, and a ClassCastException is thrown if it is not one.
    PlayerCondition source = viewer.getPlayerCondition();
    if (source instanceof CardPreference) {
      // These helpers receive isUsa in the position where the qualifier path passes isNegated.
      // appendTrick gets neither flag.
      appendCardPreference(viewer, (CardPreference)source, text, cIndent, vIndent, isUsa);
    } else if (source instanceof Lead) {
      appendLead(viewer, (Lead)source, text, cIndent, vIndent, isUsa);
    } else if (source instanceof PushCardAction) {
      appendPushCard(viewer, (PushCardAction)source, text, cIndent, vIndent, isUsa);
    } else if (source instanceof PassPlay) {
      appendTrick(viewer, (PassPlay)source, text, cIndent, vIndent);
    } else if (source instanceof FinesseAction) {
      appendFinesse(viewer, (FinesseAction)source, text, cIndent, vIndent, isUsa);
    } else if (source instanceof TrickCardPlay) {
      appendTrickCard(viewer, (TrickCardPlay)source, text, cIndent, vIndent, isUsa);
     } else {
      // Fallback branch. A Play source reaches only this line, because no test above checks for
      // Play.
      appendPlay(viewer, (Play)source, text, cIndent, vIndent, isUsa);
    } 
  }
  
/*
 * Turns a condition tree into display text by appending TextElement fragments, in reading order,
 * to a Vector that the caller passes in and that every nested call shares. Public entry points and
 * private writers look at the runtime type of each entity and pass it to a type-specific describe,
 * explain or append routine, and those routines may call back into this class for nested parts.
 * Each fragment records its owning condition, sometimes the entity it came from, a numeric code,
 * its text and an indent. Nothing is returned, so the list is the only result. The static
 * resources field must be set before any routine that asks it for phrases is called.
 */
/**
 * Holds no per-call state; the one static field, resources, is shared by every call and is read by
 * addPlayingRole and addPlayingOrder for the player name and verb, so it must be assigned before
 * those run or they throw a NullPointerException.
 */

    // As each action is described, a TextElement is added to the public parameter 'list'



    // ------------------------------------------
    // Public routines
    // ------------------------------------------

    public static void addCardDescription( ConditionalBid2 cond, Bid3 card,
                                           Vector<TextElement> list, int indent, int priority, boolean indentNested,
                                           boolean round )
    // Add a redescription of the card, if the card is of a type that supports this.
    {
        // The first instanceof test that matches decides which describer runs, so if one of these
        // types extends another, reordering the branches would change which wording is produced.
        if( card instanceof Holding )
        {
            // Only this branch passes true as the extra flag to describeLength, and only it passes
            // round on; the NumberBid branch passes false and true to describeNumberOf instead.
            describeLength( cond, (Holding)card, list, indent, priority, true, indentNested,
                           round );
        }
        else if( card instanceof NumberBid )
        {
            describeNumberOf( cond, (NumberBid)card, list, indent, priority, false, true );
        }
        else if( card instanceof BlockBid )
        {
            describeTrickCount( cond, (BlockBid)card, list, indent, priority );
        }
        else if( card instanceof CardsByPlayerCondition )
        {
            describeCardsByPlayer( cond, (CardsByPlayerCondition)card, list, indent, priority,
                                   indentNested );
        }
        else list.addElement( new TextElement( cond, card, 1, card.getText(), indent ) );
    }

    /**
     * Same dispatch as addCardDescription with the same branches in the same order, but the
     * context is an OtherPlayerContext instead of a ConditionalBid2, so a change to one method
     * usually needs the same change in the other.
     */
    public static void addCardDescriptionFor( OtherPlayerContext cond, Bid3 card,
                                            Vector<TextElement> list, int indent, int priority, boolean indentNested,
                                            boolean round )
    // Add a redescription of the card, if the card is of a type that supports this.
    {
        if( card instanceof Holding )
        {
            describeLength( cond, (Holding)card, list, indent, priority, true, indentNested,
                       round );
        }
        else if( card instanceof NumberBid )
        {
            describeNumberOf( cond, (NumberBid)card, list, indent, priority, false, true );
        }
        else if( card instanceof BlockBid )
        {
            describeTrickCount( cond, (BlockBid)card, list, indent, priority );
        }
        else if( card instanceof CardsByPlayerCondition )
        {
            describeCardsByPlayer( cond, (CardsByPlayerCondition)card, list, indent, priority,
                                   indentNested );
        }
        else list.addElement( new TextElement( cond, card, 1, card.getText(), indent ) );
    }

    // --------------------------
    // Multiple-format card descriptions

    public static void addApplyAction( SubjectCondition c, Vector<TextElement> list, int indent, int priority,
                                        boolean indentNested )
    {
        // Writes "Apply", the action text, then the subject, each separated by a single-space
        // element, and ends with a newline element, so every call produces exactly one line of
        // output.
        list.addElement( new TextElement( c, 19, "Apply", indent ) );
        // Every literal spacer in this class uses code 93 and no entity, while the word fragments
        // carry their own codes (19 and 20 here).
        list.addElement( new TextElement( c, 93, " " ) );
        list.addElement( new TextElement( c, 20, c.getActionText(), indent ) );
        list.addElement( new TextElement( c, 93, " " ) );
        describeSubject( c, list, indent, priority, indentNested );
        // This newline element is built from text alone, with no condition, code or indent, unlike
        // the other elements in this method.
        list.addElement( new TextElement( "\n" ) );
    }

    /**
     * Writes the card text and then, unless suppressAfter is set, a bracketed suffix. With a
     * preference of "as held" and hasPreference() true, the output is card text, " (", "as held",
     * ", ", the held text, ")".
     */
    public static void addHeldCard( BidCondition2 cond, HeldCard card, Vector<TextElement> list, int indent,
        int priority, boolean indentNested, boolean suppressAfter )
    {
        // indentNested only changes the code given to the card text (1 when nested, 2 otherwise);
        // the indent value itself is passed through unchanged.
        if( indentNested )
        {
            list.addElement( new TextElement( cond, card, 1, card.getCardText(), indent ) );
        }
        else
        {
            list.addElement( new TextElement( cond, card, 2, card.getCardText(), indent ) );
        }
        // When suppressAfter is true the method ends after the card text, and getPreference() is
        // never called.
        if( !suppressAfter )
        {
            String preference = card.getPreference();
            // The bracket and comma elements get priority in the slot where the card fragments get
            // indent, so changing either parameter affects different elements.
            list.addElement( new TextElement( cond, 93, " (", priority ) );
            // The preference text is written only when hasPreference() is true, but the held text
            // below depends only on the preference string, so the held text can appear without the
            // preference and comma before it.
            if( card.hasPreference() )
            {
                list.addElement( new TextElement( cond, card, 3, preference, indent ) );
                if( preference == "as held" )
                {
                    list.addElement( new TextElement( cond, 93, ", ", priority ) );
                }
            }
            // If hasPreference() is false and the preference is not "as held", nothing is written
            // between the brackets and the output is " ()".
            if( preference == "as held" )
            {
                list.addElement( new TextElement( cond, card, 4, card.getHeldText(), indent ) );
            }
            // The closing bracket is always added whenever the opening one was, so the pair stays
            // balanced on every path.
            list.addElement( new TextElement( cond, 93, ")", priority ) );
        }
    }

    // ----------------------------------------------
    // Conditional bid printing

    private static void addLabelEntry( BidCondition2 cond, Vector<TextElement> list, int indent,
                                       int priority, boolean indentNested )
    // Write the condition's label
    {
        // Chooses among three codes: 41 for an empty nested condition, 40 for a non-empty nested
        // one, and 39 when not nested. Only the nested case checks empty().
        if( indentNested ) {
            if( cond.empty() ) {
                // The label is always placed 160 past the given indent; for example, an indent of
                // 20 puts it at 180. The same offset is used in all three branches.
                list.addElement( new TextElement( cond, 41,
                        cond.toText(), indent + 160 ) ); }
            else {
                list.addElement( new TextElement( cond, 40,
                        cond.toText(), indent + 160 ) ); } }
        else {
            list.addElement( new TextElement( cond, 39,
                    cond.toText(), indent + 160 ) ); }
    }

    private static void addExpressionPair( BidCondition2 cond, Vector<TextElement> list, int indent,
                                           int priority, boolean indentNested )
    // Write (A op B)
    {
        // The left side is cast to ComplexBid without a check, so callers must only route
        // conditions whose left entity is a ComplexBid here, or a ClassCastException is thrown.
        describeOutcome( cond, (ComplexBid)cond.getLeft(), list, indent, priority, indentNested );
        list.addElement( new TextElement( cond, 93, " " ) );
        list.addElement( new TextElement( cond, 42, cond.getRelation(), indent ) );
        list.addElement( new TextElement( cond, 93, " " ) );
        // The right side may be a plain bid, a nested expression or a bid condition, and each is
        // written by its own routine. Because describeOutcome can lead back into these writers,
        // expressions nested to any depth are flattened into the same list.
        Bid3 b = cond.getRight();
        if( b instanceof Bid4 ) {
            appendBid( cond, (Bid4)b, list, indent, priority, indentNested ); }
        else if( b instanceof ComplexBid ) {
            describeOutcome( cond, (ComplexBid)b, list, indent, priority, indentNested ); }
        else if( b instanceof BidCondition ) {
            describeBid( cond, (BidCondition)b, list, indent, priority ); }
        else {
            // Any other right-side type is written as the condition's value text with code 10, and
            // the element is tied to the left entity.
            list.addElement( new TextElement( cond, cond.getLeft(), 10, cond.getValueText(), indent ) ); }
    }

    private static void addPlayingEntry( BidCondition2 cond, Vector<TextElement> list, int indent,
                                         int priority, boolean indentNested )
    // Chooses the wording by the text of the first entity
    {
        // The wording is chosen by the left entity's getText(): "playing role" and "playing order"
        // get the player and verb form, and every other text gets the generic entity, predicate,
        // entity form.
        Bid3 player = cond.getLeft();
        if( player.getText() == "playing role" ) {
            addPlayingRole( cond, list, indent, priority, indentNested ); }
        else if( player.getText() == "playing order" ) {
            addPlayingOrder( cond, list, indent, priority, indentNested ); }
        else {
            addGenericEntry( cond, list, indent, priority, indentNested ); }
    }

    private static void addPlayingRole( BidCondition2 cond, Vector<TextElement> list, int indent,
                                        int priority, boolean indentNested )
    // [player] [verb/verb not] [value]
    {
        // The player wording comes from the shared resources phrases instead of the entity's own
        // text, so the left entity is only attached to the elements and is not shown.
        Bid3 player = cond.getLeft();
        String name = resources.phrases.playerText();
        if( indentNested ) {
            list.addElement( new TextElement( cond, player,
                    1, name, indent ) ); }
        else {
            list.addElement( new TextElement( cond, player,
                2, name, indent ) ); }
        String pronoun;
        // Only the operator "is" gives the plain verb; any other operator, for example "is not" or
        // "!=", gives the verb followed by " not".
        if( cond.getRelation() == "is" ) {
            pronoun = resources.phrases.verbText(); }
        else { pronoun = resources.phrases.verbText() + " not"; }
        list.addElement( new TextElement( cond, 93, " " ) );
        list.addElement( new TextElement( cond, player,
                3, pronoun, indent ) );
        list.addElement( new TextElement( cond, 93, " " ) );
        list.addElement( new TextElement( cond, player,
                10, cond.getValueText(), indent ) );
    }

    /**
     * Has the same body as addPlayingRole, so both currently produce identical output for the same
     * condition.
     */
    private static void addPlayingOrder( BidCondition2 cond, Vector<TextElement> list, int indent,
                                        int priority, boolean indentNested )
    // [player] [verb/verb not] [value]
    {
        Bid3 player = cond.getLeft();
        String name = resources.phrases.playerText();
        if( indentNested ) {
            list.addElement( new TextElement( cond, player,
                    1, name, indent ) ); }
        else {
            list.addElement( new TextElement( cond, player,
                    2, name, indent ) ); }
        String pronoun;
        if( cond.getRelation() == "is" ) {
            pronoun = resources.phrases.verbText(); }
        else { pronoun = resources.phrases.verbText() + " not"; }
        list.addElement( new TextElement( cond, 93, " " ) );
        list.addElement( new TextElement( cond, player,
                3, pronoun, indent ) );
        list.addElement( new TextElement( cond, 93, " " ) );
        list.addElement( new TextElement( cond, player,
                10, cond.getValueText(), indent ) );
    }

    /**
     * The left entity and the operator are always written as plain text from the condition. Only
     * the right entity is described by type, and an unrecognised type falls back to the
     * condition's value text with code 10.
     */
    private static void addGenericEntry( BidCondition2 cond, Vector<TextElement> list, int indent,
                                         int priority, boolean indentNested )
    // [entity] [predicate] [entity]
    {
        Bid3 e1 = cond.getLeft();
        Bid3 e2 = cond.getRight();
        // Code 1 for nested and 2 for top level follows the same rule as in addHeldCard and the
        // playing routines, so all of these start with the same code for the same nesting.
        if( indentNested ) {
            list.addElement( new TextElement( cond, e1, 1, cond.getLeftText(), indent ) ); }
        else {
            list.addElement( new TextElement( cond, e1, 2, cond.getLeftText(), indent ) ); }
        list.addElement( new TextElement( cond, 93, " " ) );
        list.addElement( new TextElement( cond, e1, 3, cond.getRelation(), indent ) );
        list.addElement( new TextElement( cond, 93, " " ) );

        // Checked in order and the first match wins. Some handlers take indentNested and others do
        // not; ConditionalBid and ConditionalCall pass a fixed false as their last argument.
        if( e2 instanceof ExplainPlay ) {
            describeTrickLead( cond, (ExplainPlay)e2, list, indent, priority, indentNested ); }
        else if( e2 instanceof TrickCount ) {
            describeTrickRef( cond, (TrickCount)e2, list, indent, priority ); }
        else if( e2 instanceof LevelRule ) {
            describeLevel( cond, (LevelRule)e2, list, indent, priority, indentNested ); }
        else if( e2 instanceof Lead ) {
            appendLead( cond, (Lead)e2, list, indent, priority, indentNested ); }
        else if( e2 instanceof PushCardAction ) {
            appendPushCard( cond, (PushCardAction)e2, list, indent, priority, indentNested ); }
        else if( e2 instanceof FinesseAction ) {
            appendFinesse( cond, (FinesseAction)e2, list, indent, priority, indentNested ); }
        else if( e2 instanceof ConditionalBid ) {
            explainEntity( cond, (ConditionalBid)e2, list, indent, priority, indentNested, false ); }
        else if( e2 instanceof ConstrainedBid ) {
            explainSuitReference( cond, (ConstrainedBid)e2, list, indent, priority, indentNested ); }
        else if( e2 instanceof ContractSubject ) {
            explainSuitTrick( cond, (ContractSubject)e2, list, indent, priority ); }
        else if( e2 instanceof ControlCount ) {
            explainSuitOwner( cond, (ControlCount)e2, list, indent, priority ); }
        else if( e2 instanceof OverruffPlay ) {
            explainSuitLength( cond, (OverruffPlay)e2, list, indent, priority, indentNested ); }
        else if( e2 instanceof ConditionalCall ) {
            explainHolder( cond, (ConditionalCall)e2, list, indent, priority, false ); }
        else if( e2 instanceof ConstrainedCall ) {
            explainSuitOf( cond, (ConstrainedCall)e2, list, indent, priority, indentNested ); }
        else {
            list.addElement( new TextElement( cond, e2, 10, cond.getValueText(), indent ) ); }
    }

    private static void appendBidLog( BidCondition2 reference, Vector<TextElement> list, int indent,
                                     int priority, boolean indentNested )
    // [bidder] [op] [entity]
    {
        // The left entity must be a BidderHand, because it is cast without a check.
        appendSupplyPile( reference, (BidderHand)reference.getLeft(), list, indent, priority,
                          indentNested );
        list.addElement( new TextElement( reference, 93, " " ) );
        list.addElement( new TextElement( reference, 42, reference.getRelation(), indent ) );
        list.addElement( new TextElement( reference, 93, " " ) );
        // Handles a smaller set of right-side types than addGenericEntry. The fallback here uses
        // code 1, not the code 10 used by the other value-text fallbacks.
        Bid3 b = reference.getRight();
        if( b instanceof ComplexBid ) {
            describeOutcome( reference, (ComplexBid)b, list, indent, priority, indentNested ); }
        else if( b instanceof ConstrainedBid ) {
            explainSuitReference( reference, (ConstrainedBid)b, list, indent, priority, indentNested ); }
        else if( b instanceof PassPlay ) {
            appendTrick( reference, (PassPlay)b, list, indent, priority ); }
        else if( b instanceof ContractSubject ) {
            explainSuitTrick( reference, (ContractSubject)b, list, indent, priority ); }
        else if( b instanceof Play ) {
            appendPlay( reference, (Play)b, list, indent, priority, indentNested ); }
        else {
            list.addElement( new TextElement( reference, b,
                1, reference.getValueText(), indent ) ); }
    }

    private static void appendPreferenceLog( BidCondition2 reference, Vector<TextElement> list, int indent,
                                             int priority, boolean indentNested )
    // [preference] [op] [card]
    {
        // The left entity must be a CardPreference. The local named preference is also used by the
        // NoPlay branch below to tie the value text to that left entity.
        CardPreference preference = (CardPreference)reference.getLeft();
        appendCardPreference( reference, preference, list, indent, priority, indentNested );
        list.addElement( new TextElement( reference, 93, " " ) );
        list.addElement( new TextElement( reference, 42, reference.getRelation(), indent ) );
        list.addElement( new TextElement( reference, 93, " " ) );

        // These log writers each check for the card-like types Play, PassPlay, Lead,
        // PushCardAction, TrickCardPlay, FinesseAction and CardPreference, but each uses its own
        // order and subset, so the same right entity can be reached through different branches
        // depending on the left side.
        Bid3 thenBid = reference.getRight();
        if( thenBid instanceof Play ) {
            appendPlay( reference, (Play)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof PassPlay ) {
            appendTrick( reference, (PassPlay)thenBid, list, indent, priority ); }
        else if( thenBid instanceof CardPreference ) {
            appendCardPreference( reference, (CardPreference)thenBid, list, indent, priority,
                                  indentNested ); }
        else if( thenBid instanceof Lead ) {
            appendLead( reference, (Lead)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof PushCardAction ) {
            appendPushCard( reference, (PushCardAction)thenBid, list, indent, priority,
                            indentNested ); }
        else if( thenBid instanceof TrickCardPlay ) {
            appendTrickCard( reference, (TrickCardPlay)thenBid, list, indent, priority,
                             indentNested ); }
        else if( thenBid instanceof FinesseAction ) {
            appendFinesse( reference, (FinesseAction)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof NoPlay ) {
            // A constant right side is written as the condition's value text with code 10, tied to
            // the left preference and not to the constant.
            list.addElement( new TextElement( reference, preference, 10, reference.getValueText(), indent ) ); }
        else {
            // An unmatched right entity does not throw. Instead an element with no condition is
            // added, holding an ERROR message and the entity's text, so the problem appears in the
            // output.
            list.addElement( new TextElement( "ERROR displaying a card from a pref " + thenBid.getText(),
                                              indent ) ); }
    }

    private static void appendHandLog( BidCondition2 reference, Vector<TextElement> list, int indent,
                                       int priority, boolean indentNested )
    // [play] [op] [card]
    {
        // The left entity must be a Play. It is written first, followed by the operator with code
        // 42 between single spaces, the same frame used by every log writer here.
        Play play = (Play)reference.getLeft();
        appendPlay( reference, play, list, indent, priority, indentNested );
        list.addElement( new TextElement( reference, 93, " " ) );
        list.addElement( new TextElement( reference, 42, reference.getRelation(), indent ) );
        list.addElement( new TextElement( reference, 93, " " ) );

        Bid3 thenBid = reference.getRight();
        if( thenBid instanceof Play ) {
            appendPlay( reference, (Play)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof PassPlay ) {
            appendTrick( reference, (PassPlay)thenBid, list, indent, priority ); }
        else if( thenBid instanceof Lead ) {
            appendLead( reference, (Lead)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof PushCardAction ) {
            appendPushCard( reference, (PushCardAction)thenBid, list, indent, priority,
                            indentNested ); }
        else if( thenBid instanceof TrickCardPlay ) {
            appendTrickCard( reference, (TrickCardPlay)thenBid, list, indent, priority,
                             indentNested ); }
        else if( thenBid instanceof FinesseAction ) {
            appendFinesse( reference, (FinesseAction)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof CardPreference ) {
            appendCardPreference( reference, (CardPreference)thenBid, list, indent, priority,
                                  indentNested ); }
        else if( thenBid instanceof NoPlay ) {
            // As in the preference log, the constant's value text is tied to the left entity, here
            // the play.
            list.addElement( new TextElement( reference, play, 10, reference.getValueText(), indent ) ); }
        else {
            list.addElement( new TextElement( "ERROR displaying a card from a hand " + thenBid.getText(),
                                              indent ) ); }
    }

    private static void appendLeadLog( BidCondition2 reference, Vector<TextElement> list, int indent,
                                       int priority, boolean indentNested )
    // [lead] [op] [card]
    {
        // The left entity must be a Lead. Unlike the hand log, this method has no FinesseAction
        // branch, so a finesse on the right reaches the ERROR element.
        Lead lead = (Lead)reference.getLeft();
        appendLead( reference, lead, list, indent, priority, indentNested );
        list.addElement( new TextElement( reference, 93, " " ) );
        list.addElement( new TextElement( reference, 42, reference.getRelation(), indent ) );
        list.addElement( new TextElement( reference, 93, " " ) );

        Bid3 thenBid = reference.getRight();
        if( thenBid instanceof Play ) {
            appendPlay( reference, (Play)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof Lead ) {
            appendLead( reference, (Lead)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof PushCardAction ) {
            appendPushCard( reference, (PushCardAction)thenBid, list, indent, priority,
                            indentNested ); }
        else if( thenBid instanceof TrickCardPlay ) {
            appendTrickCard( reference, (TrickCardPlay)thenBid, list, indent, priority,
                             indentNested ); }
        else if( thenBid instanceof PassPlay ) {
            appendTrick( reference, (PassPlay)thenBid, list, indent, priority ); }
        else if( thenBid instanceof CardPreference ) {
            appendCardPreference( reference, (CardPreference)thenBid, list, indent, priority,
                                  indentNested ); }
        else if( thenBid instanceof NoPlay ) {
            list.addElement( new TextElement( reference, lead, 10, reference.getValueText(), indent ) ); }
        else {
            // The error text also includes the runtime class name of the unmatched entity, which
            // shows which branch is missing.
            list.addElement( new TextElement( "ERROR displaying a card from a winner " + thenBid.getText() + " " +
                                              thenBid.getClass().getName(), indent) ); }
    }

    private static void appendPushCardLog( BidCondition2 reference, Vector<TextElement> list, int indent,
                                           int priority, boolean indentNested )
    // [push card] [op] [card]
    {
        // The left entity must be a PushCardAction. The right-side handling is the same as in
        // appendLeadLog, including the lack of a FinesseAction branch.
        PushCardAction push = (PushCardAction)reference.getLeft();
        appendPushCard( reference, push, list, indent, priority, indentNested );
        list.addElement( new TextElement( reference, 93, " " ) );
        list.addElement( new TextElement( reference, 42, reference.getRelation(), indent ) );
        list.addElement( new TextElement( reference, 93, " " ) );

        Bid3 thenBid = reference.getRight();
        if( thenBid instanceof Play ) {
            appendPlay( reference, (Play)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof Lead ) {
            appendLead( reference, (Lead)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof PushCardAction ) {
            appendPushCard( reference, (PushCardAction)thenBid, list, indent, priority,
                            indentNested ); }
        else if( thenBid instanceof TrickCardPlay ) {
            appendTrickCard( reference, (TrickCardPlay)thenBid, list, indent, priority,
                             indentNested ); }
        else if( thenBid instanceof PassPlay ) {
            appendTrick( reference, (PassPlay)thenBid, list, indent, priority ); }
        else if( thenBid instanceof CardPreference ) {
            appendCardPreference( reference, (CardPreference)thenBid, list, indent, priority,
                                  indentNested ); }
        else if( thenBid instanceof NoPlay ) {
            list.addElement( new TextElement( reference, push, 10, reference.getValueText(), indent ) ); }
        else {
            // The message says "winner" as in appendLeadLog, so both methods produce the same
            // error wording and only the entity details tell them apart.
            list.addElement( new TextElement( "ERROR displaying a card from a winner " + thenBid.getText() + " " +
                                              thenBid.getClass().getName(), indent) ); }
    }

    private static void appendTrickLog( BidCondition2 reference, Vector<TextElement> list, int indent,
                                        int priority, boolean indentNested )
    // [play] [op] [card]
    {
        // The left entity must be a PassPlay. Unlike the other log writers, appendTrick takes no
        // indentNested argument, for the left side here or for a PassPlay on the right.
        PassPlay trick = (PassPlay)reference.getLeft();
        appendTrick( reference, trick, list, indent, priority );
        list.addElement( new TextElement( reference, 93, " " ) );
        list.addElement( new TextElement( reference, 42, reference.getRelation(), indent ) );
        list.addElement( new TextElement( reference, 93, " " ) );

        // There is no NoPlay branch here, so a constant right side produces the ERROR
        // element and not value text.
        Bid3 thenBid = reference.getRight();
        if( thenBid instanceof Play ) {
            appendPlay( reference, (Play)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof PassPlay ) {
            appendTrick( reference, (PassPlay)thenBid, list, indent, priority ); }
        else if( thenBid instanceof Lead ) {
            appendLead( reference, (Lead)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof PushCardAction ) {
            appendPushCard( reference, (PushCardAction)thenBid, list, indent, priority,
                            indentNested ); }
        else if( thenBid instanceof TrickCardPlay ) {
            appendTrickCard( reference, (TrickCardPlay)thenBid, list, indent, priority,
                             indentNested ); }
        else if( thenBid instanceof CardPreference ) {
            appendCardPreference( reference, (CardPreference)thenBid, list, indent, priority,
                                  indentNested ); }
        else if( thenBid instanceof FinesseAction ) {
            appendFinesse( reference, (FinesseAction)thenBid, list, indent, priority, indentNested ); }
        else {
            // Like the other error fallbacks, this element has no owning condition, only the
            // message text and the indent.
            list.addElement( new TextElement( "ERROR displaying a card from a trick " + thenBid.getText() + " " +
                                              thenBid.getClass().getName(), indent) ); }
    }
/*
 * Turns a binary condition (a Bid3 with a left operand from first(), a relation word, a right
 * operand from second() and an otherwise() text) into reading-order TextElements appended to a
 * shared Vector. Each append method writes the left operand, a space, the relation, a space, then
 * the right operand, choosing a helper by the operand's runtime type. Because every helper appends
 * to the same vector, the call order is the sentence order. Where a span of output belongs to one
 * source expression, the vector size is recorded before writing and passed to attachSource
 * afterwards. Right operands with no matching branch become either an ERROR element or the
 * otherwise() text.
 */
/**
 * describe actions and conditions.
 */

  /**
   * Callers must pass a Bid3 whose first operand is a FinesseAction, or the cast throws
   * ClassCastException. The instanceof chain is tested top to bottom, so an operand matching
   * several types is drawn by the first branch that matches.
   */
  private static void appendFinesseRelation(BidCondition2 action, Vector<TextElement> text, int level, int plainStyle, boolean upper)
  {
    FinesseAction left = (FinesseAction) action.getLeft();
    appendFinesse(action, left, text, level, plainStyle, upper);
    // Spaces are separate elements on both sides of the relation; dropping them would run the
    // relation into its operands in the output.
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 42, action.getRelation(), level));
    text.addElement(new TextElement(action, 93, " "));
    Bid3 card = action.getRight();

    if (card instanceof Play) {
      appendPlay(action, (Play) card, text, level, plainStyle, upper);
    } else if (card instanceof Lead) {
      appendLead(action, (Lead) card, text, level, plainStyle, upper);
    } else if (card instanceof PushCardAction) {
      appendPushCard(action, (PushCardAction) card, text, level, plainStyle, upper);
    } else if (card instanceof TrickCardPlay) {
      appendTrickCard(action, (TrickCardPlay) card, text, level, plainStyle, upper);
    } else if (card instanceof PassPlay) {
      appendTrick(action, (PassPlay) card, text, level, plainStyle);
    } else if (card instanceof CardPreference) {
      appendCardPreference(action, (CardPreference) card, text, level, plainStyle, upper);
    } else if (card instanceof FinesseAction) {
      appendFinesse(action, (FinesseAction) card, text, level, plainStyle, upper);
    } else if (card instanceof NoPlay) {
      text.addElement(new TextElement(action, left, 10,
      		action.getValueText(), level));
    } else {
      text.addElement(
        new TextElement("ERROR displaying a card from a finesse "+card.getText()+" "+card.getClass().getName(),
        	level));
    }
  }

  /**
   * Follows the same pattern as appendFinesseRelation, except that the left operand must be a
   * TrickCardPlay and the error text names a possible trick.
   */
  private static void appendPossibleTrick(BidCondition2 action, Vector<TextElement> text, int level, int plainStyle, boolean upper)
  {
    TrickCardPlay left = (TrickCardPlay) action.getLeft();
    appendTrickCard(action, left, text, level, plainStyle, upper);
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 42, action.getRelation(), level));
    text.addElement(new TextElement(action, 93, " "));
    Bid3 card = action.getRight();
    if (card instanceof Play) {
      appendPlay(action, (Play) card, text, level, plainStyle, upper);
    } else if (card instanceof Lead) {
      appendLead(action, (Lead) card, text, level, plainStyle, upper);
    } else if (card instanceof PushCardAction) {
      appendPushCard(action, (PushCardAction) card, text, level, plainStyle, upper);
    } else if (card instanceof TrickCardPlay) {
      appendTrickCard(action, (TrickCardPlay) card, text, level, plainStyle, upper);
    } else if (card instanceof PassPlay) {
      appendTrick(action, (PassPlay) card, text, level, plainStyle);
    } else if (card instanceof CardPreference) {
      appendCardPreference(action, (CardPreference) card, text, level, plainStyle, upper);
    } else if (card instanceof FinesseAction) {
      appendFinesse(action, (FinesseAction) card, text, level, plainStyle, upper);
    } else if (card instanceof NoPlay) {
      text.addElement(new TextElement(action, left, 10,
      		action.getValueText(), level));
    } else {
      text.addElement(
        new TextElement("ERROR displaying a card from a possible trick "+card.getText()+" "+card.getClass().getName(),
        	level));
    }
  }

  private static void appendCardExpression(BidCondition2 action, Vector<TextElement> text, int level, int plainStyle, boolean upper)
  {
    // The left operand must be a TrickWin. The right operand is never inspected: otherwise()
    // always stands in for it.
    TrickWin left = (TrickWin) action.getLeft();
    appendTrickWin(action, left, text, level, plainStyle, upper);
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 42, action.getRelation(), level));
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 45,
    	action.getValueText(), level));
  }

  /**
   * The left operand is tested for RuleHolder, then EntryBid; anything else is cast to OvercallBid,
   * so callers must supply one of these three types. The isUsa flag is only forwarded to
   * describeLength.
   */
  private static void appendCounterValue(BidCondition2 action, Vector<TextElement> text, int level, int plainStyle, boolean upper, boolean isUsa)
  {
    Bid3 subject = action.getLeft();
    Bid3 value = action.getRight();
    if (subject instanceof RuleHolder) {
      // For a RuleHolder on the left, upper selects code 51 or 52; a RuleHolder on the right always uses
      // 53, whatever upper is.
      if (upper) {
        appendCounter(action, (RuleHolder) subject, text, level, plainStyle, 51, upper);
      } else {
        appendCounter(action, (RuleHolder) subject, text, level, plainStyle, 52, upper);
      }
    } else if (subject instanceof EntryBid) {
      appendImpliedCount(action, (EntryBid) subject, text, level, plainStyle, upper);
    } else {
      describeHolding(action, (OvercallBid) subject, text, level, plainStyle, upper);
    }
    String relation = action.getRelation();
    text.addElement(new TextElement(action, 93, " "));
    // Unlike the other methods, which use code 42 for the relation, this relation element uses
    // code 27 and is tied to the subject expression.
    text.addElement(new TextElement(action, subject, 27, relation, level));
    text.addElement(new TextElement(action, 93, " "));

    // Holding and NumberBid values are described with false as their left-side flag, marking them
    // as the right-hand side of the comparison.
    if (value instanceof PassBid) {
      describeRange(action, (PassBid) value, text, level, plainStyle);
    } else if (value instanceof RuleHolder) {
      appendCounter(action, (RuleHolder) value, text, level, plainStyle, 53, upper);
    } else if (value instanceof EntryBid) {
      appendImpliedCount(action, (EntryBid) value, text, level, plainStyle, upper);
    } else if (value instanceof OvercallBid) {
      describeHolding(action, (OvercallBid) value, text, level, plainStyle, upper);
    } else if (value instanceof Holding) {
      describeLength(action, (Holding) value, text, level, plainStyle, false, upper, isUsa);
    } else if (value instanceof BlockBid) {
      describeTrickCount(action, (BlockBid) value, text, level, plainStyle);
    } else if (value instanceof NumberBid) {
      describeNumberOf(action, (NumberBid) value, text, level, plainStyle, false, upper);
    } else if (value instanceof NoTrumpBid) {
      describeTricksTaken(action, (NoTrumpBid) value, text, level, plainStyle, upper);
    } else if (value instanceof PassRule) {
      describePassCondition(action, (PassRule) value, text, level, plainStyle, upper);
    } else if (value instanceof DoubleBid) {
      describeTricksLeft(action, (DoubleBid) value, text, level, plainStyle, upper);
    } else if (value instanceof NumberOfRule) {
      describeSuitNumber(action, (NumberOfRule) value, text, level, plainStyle, upper);
    } else if (value instanceof EntryCountBid) {
      explainEntryCount(action, (EntryCountBid) value, text, level, plainStyle, upper);
    } else if (value instanceof LengthHolder) {
      explainLengthNeed(action, (LengthHolder) value, text, level, plainStyle, upper);
    } else if (value instanceof LeadCountCondition) {
      describeLeadCount(action, (LeadCountCondition) value, text, level, plainStyle, upper);
    } else if (value instanceof AttributeCount) {
      explainAttributeCount(action, (AttributeCount) value, text, level, plainStyle, upper);
    } else if (value instanceof NamedValue) {
      describeNamedValue(action, (NamedValue) value, text, level, plainStyle);
    } else {
      text.addElement(new TextElement(
        "ERROR displaying counter value "+value.getText()+" "+value.getClass().getName(), level));
    }
  }

  /**
   * The left operand must be a ConstrainedCard and the right an Bid3. The isUsa flag reaches only
   * addHeldCard.
   */
  private static void appendInContext(BidCondition2 action, Vector<TextElement> text, int level, int plainStyle, boolean upper, boolean isUsa)
  {
    ConstrainedCard left = (ConstrainedCard) action.getLeft();
    HeldCard card = left.getHeldCard();
    Bid3 value = action.getRight();
    // The mark is taken before the held card, so the first attachSource span covers the held card,
    // " in " and the constraint text.
    int showFrom = text.size();

    addHeldCard(action, card, text, level, plainStyle, upper, isUsa);
    text.addElement(new TextElement(action, 93, " in ", plainStyle));
    Constraint constraint = left.getConstraint();
    if (constraint instanceof ConditionalBid) {
      explainEntity(action, (ConditionalBid) constraint, text, level, plainStyle, upper, false);
    } else if (constraint instanceof ConstrainedBid) {
      explainSuitReference(action, (ConstrainedBid) constraint, text, level, plainStyle, upper);
    } else if (constraint instanceof ConditionalCall) {
      explainHolder(action, (ConditionalCall) constraint, text, level, plainStyle, false);
    } else if (constraint instanceof ContractSubject) {
      explainSuitTrick(action, (ContractSubject) constraint, text, level, plainStyle);
    } else if (constraint instanceof ControlCount) {
      explainSuitOwner(action, (ControlCount) constraint, text, level, plainStyle);
    }
    attachSource(left, text, showFrom);
    text.addElement(new TextElement(action, 93, " "));

    String relation = action.getRelation();
    // This is a reference comparison, so " with" is added only when relation() returns the very
    // same String instance as the literal. For example, "begins" becomes "begins with" and "ends"
    // becomes "ends with".
    if (relation == "begins" || relation == "ends") {
      relation += " with";
    }
    text.addElement(new TextElement(action, 42, relation, level));
    text.addElement(new TextElement(action, 93, " "));
    // A second, separate span ties only the right-hand value element to the same left operand.
    int mark = text.size();
    text.addElement(new TextElement(action, value, 1, value.getText(), level));
    attachSource(left, text, mark);
  }

  /**
   * Produces "holding <subject> implied in <constraint> <relation> <value>". The left operand must
   * be an ImpliedHolding and the right an Bid3. The how flag is accepted but unused.
   */
  private static void appendHoldingImplied(BidCondition2 action, Vector<TextElement> text, int level, int plainStyle, boolean upper, boolean isUsa)
  {
    ImpliedHolding holding = (ImpliedHolding) action.getLeft();
    Constraint constraint = holding.getConstraint();
    Bid3 value = action.getRight();

    text.addElement(new TextElement(action, 93, "holding ", plainStyle));
    // Codes 28 and 29 pick the upper or non-upper form of the subject element, just as 51 and 52
    // do for counters.
    if (upper) {
      text.addElement(new TextElement(action, holding, 28, holding.getSubject().getText(), level));
    } else {
      text.addElement(new TextElement(action, holding, 29, holding.getSubject().getText(), level));
    }
    text.addElement(new TextElement(action, 93, " implied in ", plainStyle));
    // The mark is taken after " implied in ", so the attached span covers only the constraint
    // text, not the subject, unlike appendInContext.
    int showFrom = text.size();
    if (constraint instanceof ConditionalBid) {
      explainEntity(action, (ConditionalBid) constraint, text, level, plainStyle, upper, false);
    } else if (constraint instanceof ConstrainedBid) {
      explainSuitReference(action, (ConstrainedBid) constraint, text, level, plainStyle, upper);
    } else if (constraint instanceof ConditionalCall) {
      explainHolder(action, (ConditionalCall) constraint, text, level, plainStyle, false);
    } else if (constraint instanceof ContractSubject) {
      explainSuitTrick(action, (ContractSubject) constraint, text, level, plainStyle);
    } else if (constraint instanceof ControlCount) {
      explainSuitOwner(action, (ControlCount) constraint, text, level, plainStyle);
    }
    attachSource(holding, text, showFrom);
    text.addElement(new TextElement(action, 93, " "));

    String relation = action.getRelation();
    if (relation == "begins" || relation == "ends") {
      relation += " with";
    }
    text.addElement(new TextElement(action, 42, relation, level));
    text.addElement(new TextElement(action, 93, " "));
    int mark = text.size();
    text.addElement(new TextElement(action, value, 1, value.getText(), level));
    attachSource(holding, text, mark);
  }

  /**
   * Produces "<subject> led <constraint> <number text> <number value> trick <relation>
   * <otherwise>". The left operand must be a LedTrick, and the right operand is represented only
   * by otherwise().
   */
  private static void appendLedTrick(BidCondition2 action, Vector<TextElement> text, int level, int plainStyle, boolean upper)
  {
    LedTrick trick = (LedTrick) action.getLeft();
    Constraint constraint = trick.getConstraint();
    TrickCount number = trick.getTrick();
    if (upper) {
      text.addElement(new TextElement(action, trick, 28, trick.getSubject().getText(), level));
    } else {
      text.addElement(new TextElement(action, trick, 29, trick.getSubject().getText(), level));
    }
    text.addElement(new TextElement(action, 93, " led ", plainStyle));
    int showFrom = text.size();
    if (constraint instanceof ConditionalBid) {
      explainEntity(action, (ConditionalBid) constraint, text, level, plainStyle, upper, false);
    } else if (constraint instanceof ConstrainedBid) {
      explainSuitReference(action, (ConstrainedBid) constraint, text, level, plainStyle, upper);
    } else if (constraint instanceof ConditionalCall) {
      explainHolder(action, (ConditionalCall) constraint, text, level, plainStyle, false);
    } else if (constraint instanceof ContractSubject) {
      explainSuitTrick(action, (ContractSubject) constraint, text, level, plainStyle);
    } else if (constraint instanceof ControlCount) {
      explainSuitOwner(action, (ControlCount) constraint, text, level, plainStyle);
    }
    // The number's text and its value are written as separate elements, so each can be attached to
    // a different source: the text to the action, the value to the TrickCount.
    text.addElement(new TextElement(action, 93,
      " "+number.getPrefix()+" ", plainStyle));
    text.addElement(new TextElement(action, number, 1, number.getNumber(), level));
    text.addElement(new TextElement(action, 93, " trick", plainStyle));
    // This span starts after " led " and ends after " trick", so it covers the constraint and the
    // whole trick-number phrase but not the subject.
    attachSource(trick, text, showFrom);
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 42, action.getRelation(), level));
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, trick, 10,
    	action.getValueText(), level));
  }

  /**
   * Produces "the leader of <seat> <relation> <otherwise>". The left operand must be a LeaderSpec.
   * A seat that is neither ExplainPlay nor TrickCount is written by its name.
   */
  private static void appendLeaderOf(BidCondition2 action, Vector<TextElement> text, int level, int plainStyle, boolean upper)
  {
    LeaderSpec left = (LeaderSpec) action.getLeft();
    Seat seat = left.getSeat();
    text.addElement(new TextElement(action, 93, "the leader of ", plainStyle));
    int startIndex = text.size();
    if (seat instanceof ExplainPlay) {
      describeTrickLead(action, (ExplainPlay) seat, text, level, plainStyle, upper);
    } else if (seat instanceof TrickCount) {
      describeTrickRef(action, (TrickCount) seat, text, level, plainStyle);
    } else {
      text.addElement(new TextElement(action, left, 1, seat.getName(), level));
    }
    attachSource(left, text, startIndex);
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 42, action.getRelation(), level));
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 45,
    	action.getValueText(), level));
  }

  /**
   * The left operand must be a Holding, described with true as its left-side flag, while a Holding
   * on the right gets false. The isUsa flag is passed through to describeLength on both sides.
   */
  private static void appendCounterRelation(BidCondition2 action, Vector<TextElement> text, int level, int plainStyle, boolean upper, boolean isUsa)
  {
    describeLength(action, (Holding) action.getLeft(), text, level, plainStyle, true, upper, isUsa);
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 42, action.getRelation(), level));
    text.addElement(new TextElement(action, 93, " "));
    // This chain tests Holding before RuleHolder and NoTrumpBid before BlockBid, a different order
    // from appendCounterValue. That matters only for an operand that matches more than one type.
    Bid3 card = action.getRight();
    if (card instanceof PassBid) {
      describeRange(action, (PassBid) card, text, level, plainStyle);
    } else if (card instanceof Holding) {
      describeLength(action, (Holding) card, text, level, plainStyle, false, upper, isUsa);
    } else if (card instanceof RuleHolder) {
      appendCounter(action, (RuleHolder) card, text, level, plainStyle, 53, upper);
    } else if (card instanceof EntryBid) {
      appendImpliedCount(action, (EntryBid) card, text, level, plainStyle, upper);
    } else if (card instanceof OvercallBid) {
      describeHolding(action, (OvercallBid) card, text, level, plainStyle, upper);
    } else if (card instanceof NoTrumpBid) {
      describeTricksTaken(action, (NoTrumpBid) card, text, level, plainStyle, upper);
    } else if (card instanceof BlockBid) {
      describeTrickCount(action, (BlockBid) card, text, level, plainStyle);
    } else if (card instanceof PassRule) {
      describePassCondition(action, (PassRule) card, text, level, plainStyle, upper);
    } else if (card instanceof DoubleBid) {
      describeTricksLeft(action, (DoubleBid) card, text, level, plainStyle, upper);
    } else if (card instanceof NumberOfRule) {
      describeSuitNumber(action, (NumberOfRule) card, text, level, plainStyle, upper);
    } else if (card instanceof EntryCountBid) {
      explainEntryCount(action, (EntryCountBid) card, text, level, plainStyle, upper);
    } else if (card instanceof LengthHolder) {
      explainLengthNeed(action, (LengthHolder) card, text, level, plainStyle, upper);
    } else if (card instanceof NamedValue) {
      describeNamedValue(action, (NamedValue) card, text, level, plainStyle);
    } else {
      text.addElement(new TextElement(action, card, 2, action.getValueText(), level));
    }
  }

  /**
   * The left operand must be a LevelRule. The right is described as a LevelRule only when it is one;
   * otherwise the otherwise() text is shown, tied to the left LevelRule rather than the right operand.
   */
  private static void appendNestedConditions(BidCondition2 action, Vector<TextElement> text, int level, int plainStyle, boolean upper)
  {
    LevelRule left = (LevelRule) action.getLeft();
    describeLevel(action, left, text, level, plainStyle, upper);
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 42, action.getRelation(), level));
    text.addElement(new TextElement(action, 93, " "));
    Bid3 right = action.getRight();
    if (right instanceof LevelRule) {
      describeLevel(action, (LevelRule) right, text, level, plainStyle, upper);
    } else {
      text.addElement(new TextElement(action, left,
      		10, action.getValueText(), level));
    }
  }

  /**
   * The left operand must be a NumberBid, described with true as its left-side flag. The right
   * operand is never described: it only anchors the otherwise() element with code 9.
   */
  private static void appendCounterTerm(BidCondition2 action, Vector<TextElement> text, int level, int plainStyle, boolean upper)
  {
    describeNumberOf(action, (NumberBid) action.getLeft(), text, level, plainStyle, true, upper);
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 42, action.getRelation(), level));
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, action.getRight(), 9,
    	action.getValueText(), level));
  }

  /**
   * The left operand must be a BlockBid. No upper flag is taken because describeTrickCount has no
   * such parameter. The right side is always the otherwise() text.
   */
  private static void appendSimpleValue(BidCondition2 action, Vector<TextElement> text, int level, int plainStyle)
  {
    BlockBid left = (BlockBid) action.getLeft();
    describeTrickCount(action, left, text, level, plainStyle);
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 42, action.getRelation(), level));
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 45,
    	action.getValueText(), level));
  }

/*
 * Turns one BidCondition2 into a readable phrase by appending TextElements, in order, to a Vector
 * supplied by the caller. Each static appendX method first casts condition.getLeft() to the one
 * type it handles and describes that side. It then appends a space, the operator and another
 * space, and finally describes the right side. The right side is either sent through an instanceof
 * chain to the matching describe/explain helper, or written as a single value element taken from
 * getValueText(). Literal prose uses textStyle, while operators and values use style. When
 * DebugFlags.trace is set, some methods also append a bracketed marker so the output shows which
 * path produced it.
 */
/**
 * Builds the text elements that describe the conditions of a bidding rule.
 */

	/**
	 * Builds "left operator right" when the left operand is a NoTrumpBid. The cast is unchecked,
	 * so any other left type throws ClassCastException. The detailed flag reaches only the Holding
	 * branch, and capitalize is forwarded to the left and right describers. The elements vector is
	 * only appended to, never cleared, so the phrase follows whatever the caller already put
	 * there.
	 */
	private static void appendTricksExpected(BidCondition2 condition, Vector<TextElement> elements, int style,
			int textStyle, boolean capitalize, boolean detailed) {
		// The left side is written first so that it heads the phrase; everything after this call
		// follows it in the vector.
		describeTricksTaken(condition, (NoTrumpBid) condition.getLeft(), elements, style, textStyle, capitalize);
		// This debug marker sits between the left description and the operator, so verbose output
		// shows which path handled the condition.
		if (DebugFlags.trace) {
			elements.addElement(new TextElement(" (vxnumxpect)"));
		}
		// Code 93 with a literal string is the pattern this class uses for fixed text. The spaces
		// around the operator element keep it apart from both operand descriptions.
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
		elements.addElement(new TextElement(condition, 93, " "));
		// The checks below are tried in order and the first match wins. A comparand that matched
		// several of these types would be described by the earliest branch.
		Bid3 comparand = condition.getRight();
		if (comparand instanceof PassBid) {
			describeRange(condition, (PassBid) comparand, elements, style, textStyle);
		} else if (comparand instanceof NoTrumpBid) {
			describeTricksTaken(condition, (NoTrumpBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof PassRule) {
			describePassCondition(condition, (PassRule) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof DoubleBid) {
			describeTricksLeft(condition, (DoubleBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof NumberOfRule) {
			describeSuitNumber(condition, (NumberOfRule) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof BlockBid) {
			describeTrickCount(condition, (BlockBid) comparand, elements, style, textStyle);
		} else if (comparand instanceof Holding) {
			// The false passed here is the flag that appendTricksLeft sets to true for the same
			// Holding comparand. It is the only difference between the two Holding calls.
			describeLength(condition, (Holding) comparand, elements, style, textStyle, false, capitalize, detailed);
		} else if (comparand instanceof CardsByPlayerCondition) {
			describeCardsByPlayer(condition, (CardsByPlayerCondition) comparand, elements, style, textStyle,
					capitalize);
		} else if (comparand instanceof RuleHolder) {
			// Every RuleHolder comparand in this class is described with the fixed code 53.
			appendCounter(condition, (RuleHolder) comparand, elements, style, textStyle, 53, capitalize);
		} else if (comparand instanceof EntryBid) {
			appendImpliedCount(condition, (EntryBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof OvercallBid) {
			describeHolding(condition, (OvercallBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof NumberBid) {
			describeNumberOf(condition, (NumberBid) comparand, elements, style, textStyle, false, capitalize);
		} else if (comparand instanceof EntryCountBid) {
			explainEntryCount(condition, (EntryCountBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof LengthHolder) {
			explainLengthNeed(condition, (LengthHolder) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof AttributeCount) {
			explainAttributeCount(condition, (AttributeCount) comparand, elements, style, textStyle, capitalize);
		} else {
			elements.addElement(new TextElement("ERROR displaying number of tricks expected " + comparand.getText()
					+ " " + comparand.getClass().getName(), style));
		}
	}

	/**
	 * Same layout as appendTricksExpected, but the left side is a PassRule and no verbose marker
	 * is added. The accepted right-hand types are narrower: Holding, CardsByPlayerCondition,
	 * NumberBid, EntryCountBid, LengthHolder and AttributeCount all fall through to the ERROR
	 * element.
	 */
	private static void appendTricksTake(BidCondition2 condition, Vector<TextElement> elements, int style,
			int textStyle, boolean capitalize) {
		// The left operand is cast to PassRule without a check, so a different type throws
		// ClassCastException before any element is appended.
		describePassCondition(condition, (PassRule) condition.getLeft(), elements, style, textStyle, capitalize);
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
		elements.addElement(new TextElement(condition, 93, " "));
		// Ten comparand types are recognised here; any other type yields the "tricks take" ERROR
		// text.
		Bid3 comparand = condition.getRight();
		if (comparand instanceof PassBid) {
			describeRange(condition, (PassBid) comparand, elements, style, textStyle);
		} else if (comparand instanceof NoTrumpBid) {
			describeTricksTaken(condition, (NoTrumpBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof PassRule) {
			describePassCondition(condition, (PassRule) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof DoubleBid) {
			describeTricksLeft(condition, (DoubleBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof NumberOfRule) {
			describeSuitNumber(condition, (NumberOfRule) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof BlockBid) {
			describeTrickCount(condition, (BlockBid) comparand, elements, style, textStyle);
		} else if (comparand instanceof RuleHolder) {
			appendCounter(condition, (RuleHolder) comparand, elements, style, textStyle, 53, capitalize);
		} else if (comparand instanceof EntryBid) {
			appendImpliedCount(condition, (EntryBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof OvercallBid) {
			describeHolding(condition, (OvercallBid) comparand, elements, style, textStyle, capitalize);
		} else {
			elements.addElement(new TextElement(
					"ERROR displaying tricks take " + comparand.getText() +" "+ comparand.getClass().getName(), style));
		}
	}

	/**
	 * Describes a DoubleBid left side against the widest set of right-hand types in this class,
	 * sixteen in all. There is no verbose marker, and the detailed flag reaches only the Holding
	 * branch.
	 */
	private static void appendTricksLeft(BidCondition2 condition, Vector<TextElement> elements, int style,
			int textStyle, boolean capitalize, boolean detailed) {
		// The left operand must be a DoubleBid, because the cast is unchecked.
		describeTricksLeft(condition, (DoubleBid) condition.getLeft(), elements, style, textStyle, capitalize);
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
		elements.addElement(new TextElement(condition, 93, " "));
		Bid3 comparand = condition.getRight();
		if (comparand instanceof PassBid) {
			describeRange(condition, (PassBid) comparand, elements, style, textStyle);
		} else if (comparand instanceof NoTrumpBid) {
			describeTricksTaken(condition, (NoTrumpBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof PassRule) {
			describePassCondition(condition, (PassRule) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof DoubleBid) {
			describeTricksLeft(condition, (DoubleBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof NumberOfRule) {
			describeSuitNumber(condition, (NumberOfRule) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof RuleHolder) {
			appendCounter(condition, (RuleHolder) comparand, elements, style, textStyle, 53, capitalize);
		} else if (comparand instanceof EntryBid) {
			appendImpliedCount(condition, (EntryBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof OvercallBid) {
			describeHolding(condition, (OvercallBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof CardsByPlayerCondition) {
			describeCardsByPlayer(condition, (CardsByPlayerCondition) comparand, elements, style, textStyle,
					capitalize);
		} else if (comparand instanceof Holding) {
			// This call passes true where appendTricksExpected, appendEntriesNeeded and
			// appendStoppersNeeded pass false for the same describeLength parameter.
			describeLength(condition, (Holding) comparand, elements, style, textStyle, true, capitalize, detailed);
		} else if (comparand instanceof BlockBid) {
			describeTrickCount(condition, (BlockBid) comparand, elements, style, textStyle);
		} else if (comparand instanceof NumberBid) {
			describeNumberOf(condition, (NumberBid) comparand, elements, style, textStyle, false, capitalize);
		} else if (comparand instanceof EntryCountBid) {
			explainEntryCount(condition, (EntryCountBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof LengthHolder) {
			explainLengthNeed(condition, (LengthHolder) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof AttributeCount) {
			explainAttributeCount(condition, (AttributeCount) comparand, elements, style, textStyle, capitalize);
		} else {
			elements.addElement(new TextElement(
					"ERROR displaying tricks left " + comparand.getText() + " "+ comparand.getClass().getName(), style));
		}
	}

	/**
	 * Describes a NumberOfRule left side. It accepts ten right-hand types, the same set as
	 * appendTricksTake except that BlockBid is not matched. Anything else produces the "numb
	 * order" ERROR element.
	 */
	private static void appendNumberOrder(BidCondition2 condition, Vector<TextElement> elements, int style,
			int textStyle, boolean capitalize) {
		describeSuitNumber(condition, (NumberOfRule) condition.getLeft(), elements, style, textStyle, capitalize);
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
		elements.addElement(new TextElement(condition, 93, " "));
		Bid3 comparand = condition.getRight();
		if (comparand instanceof PassBid) {
			describeRange(condition, (PassBid) comparand, elements, style, textStyle);
		} else if (comparand instanceof NoTrumpBid) {
			describeTricksTaken(condition, (NoTrumpBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof PassRule) {
			describePassCondition(condition, (PassRule) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof DoubleBid) {
			describeTricksLeft(condition, (DoubleBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof NumberOfRule) {
			describeSuitNumber(condition, (NumberOfRule) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof RuleHolder) {
			appendCounter(condition, (RuleHolder) comparand, elements, style, textStyle, 53, capitalize);
		} else if (comparand instanceof EntryBid) {
			appendImpliedCount(condition, (EntryBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof OvercallBid) {
			describeHolding(condition, (OvercallBid) comparand, elements, style, textStyle, capitalize);
		} else {
			elements.addElement(new TextElement(
					"ERROR displaying numb order " + comparand.getText() + " "+ comparand.getClass().getName(), style));
		}
	}

	/**
	 * Describes an EntryCountBid left side. Here RuleHolder and EntryCountBid are checked before the
	 * NoTrumpBid family, and EntryBid, OvercallBid, NumberBid and LengthHolder comparands fall to
	 * the ERROR element.
	 */
	private static void appendEntriesNeeded(BidCondition2 condition, Vector<TextElement> elements, int style,
			int textStyle, boolean capitalize, boolean detailed) {
		explainEntryCount(condition, (EntryCountBid) condition.getLeft(), elements, style, textStyle, capitalize);
		if (DebugFlags.trace) {
			elements.addElement(new TextElement(" (vxnumentry)"));
		}
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
		elements.addElement(new TextElement(condition, 93, " "));
		Bid3 comparand = condition.getRight();
		if (comparand instanceof PassBid) {
			describeRange(condition, (PassBid) comparand, elements, style, textStyle);
		} else if (comparand instanceof RuleHolder) {
			appendCounter(condition, (RuleHolder) comparand, elements, style, textStyle, 53, capitalize);
		} else if (comparand instanceof EntryCountBid) {
			// An EntryCountBid on the right reuses the same helper as the left, so entry count can
			// be compared with entry count.
			explainEntryCount(condition, (EntryCountBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof NoTrumpBid) {
			describeTricksTaken(condition, (NoTrumpBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof PassRule) {
			describePassCondition(condition, (PassRule) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof DoubleBid) {
			describeTricksLeft(condition, (DoubleBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof NumberOfRule) {
			describeSuitNumber(condition, (NumberOfRule) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof Holding) {
			describeLength(condition, (Holding) comparand, elements, style, textStyle, false, capitalize, detailed);
		} else if (comparand instanceof BlockBid) {
			describeTrickCount(condition, (BlockBid) comparand, elements, style, textStyle);
		} else if (comparand instanceof AttributeCount) {
			explainAttributeCount(condition, (AttributeCount) comparand, elements, style, textStyle, capitalize);
		} else {
			elements.addElement(new TextElement(
					"ERROR displaying number of entries needed " + comparand.getText() + " "+ comparand.getClass().getName(),
					style));
		}
	}

	/**
	 * Unlike the dispatching methods, the right side here is never inspected by type. It is always
	 * one element built from getValueText(), so any right operand is accepted.
	 */
	private static void appendMakeEntry(BidCondition2 condition, Vector<TextElement> elements, int style,
			int textStyle, boolean capitalize) {
		explainEntryCreation(condition, (EntryCreator) condition.getLeft(), elements, style, textStyle, capitalize);
		if (DebugFlags.trace) {
			elements.addElement(new TextElement(" (vxmakentry)"));
		}
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
		elements.addElement(new TextElement(condition, 93, " "));
		// This element carries both the condition and its right operand along with code 9. The
		// text itself comes from the condition's value text, not from the operand.
		elements.addElement(new TextElement(condition, condition.getRight(), 9, condition.getValueText(), style));
	}

	/**
	 * Follows the same fixed-value layout as appendMakeEntry, with a StopperCall left side
	 * described by explainStopper.
	 */
	private static void appendStopper(BidCondition2 condition, Vector<TextElement> elements, int style,
			int textStyle, boolean capitalize) {
		explainStopper(condition, (StopperCall) condition.getLeft(), elements, style, textStyle, capitalize);
		if (DebugFlags.trace) {
			elements.addElement(new TextElement(" (vxstopper)"));
		}
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, condition.getRight(), 9, condition.getValueText(), style));
	}

	/**
	 * The left side is a LengthHolder, described by explainLengthNeed, which is the same helper
	 * other methods use when a LengthHolder appears on the right. Eleven right-hand types are
	 * recognised.
	 */
	private static void appendStoppersNeeded(BidCondition2 condition, Vector<TextElement> elements, int style,
			int textStyle, boolean capitalize, boolean detailed) {
		explainLengthNeed(condition, (LengthHolder) condition.getLeft(), elements, style, textStyle, capitalize);
		if (DebugFlags.trace) {
			elements.addElement(new TextElement(" (vxnumstopr)"));
		}
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
		elements.addElement(new TextElement(condition, 93, " "));
		Bid3 comparand = condition.getRight();
		if (comparand instanceof PassBid) {
			describeRange(condition, (PassBid) comparand, elements, style, textStyle);
		} else if (comparand instanceof RuleHolder) {
			appendCounter(condition, (RuleHolder) comparand, elements, style, textStyle, 53, capitalize);
		} else if (comparand instanceof NoTrumpBid) {
			describeTricksTaken(condition, (NoTrumpBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof PassRule) {
			describePassCondition(condition, (PassRule) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof DoubleBid) {
			describeTricksLeft(condition, (DoubleBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof NumberOfRule) {
			describeSuitNumber(condition, (NumberOfRule) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof Holding) {
			describeLength(condition, (Holding) comparand, elements, style, textStyle, false, capitalize, detailed);
		} else if (comparand instanceof BlockBid) {
			describeTrickCount(condition, (BlockBid) comparand, elements, style, textStyle);
		} else {
			elements.addElement(new TextElement(
					"ERROR displaying number of stoppers needed " + comparand.getText() + " "+ comparand.getClass().getName(),
					style));
		}
	}

	/**
	 * Follows the fixed-value layout with a BlockedCall left side. The right operand is written
	 * through getValueText() without any type check.
	 */
	private static void appendBlocked(BidCondition2 condition, Vector<TextElement> elements, int style,
			int textStyle, boolean capitalize) {
		explainBlockedHolding(condition, (BlockedCall) condition.getLeft(), elements, style, textStyle, capitalize);
		if (DebugFlags.trace) {
			elements.addElement(new TextElement(" (vxblocked)"));
		}
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, condition.getRight(), 9, condition.getValueText(), style));
	}

	/**
	 * Builds "<opener> opened the bidding <operator> <value>". The opener label comes from
	 * rule.getOpener(), so an OpenedBiddingRule whose getOpener() returns null would throw
	 * NullPointerException at getLabel().
	 */
	private static void appendOpenedBidding(BidCondition2 condition, Vector<TextElement> elements, int style,
			int textStyle, boolean capitalize) {
		OpenedBiddingRule rule = (OpenedBiddingRule) condition.getLeft();

		// capitalize only chooses between codes 28 and 29 for the opener element; the label string
		// itself is the same in both cases.
		if (capitalize) {
			elements.addElement(new TextElement(condition, rule, 28, rule.getOpener().getName(), style));
		} else {
			elements.addElement(new TextElement(condition, rule, 29, rule.getOpener().getName(), style));
		}
		// The fixed wording is a separate textStyle element, so the opener label keeps the style
		// it was given above.
		elements.addElement(new TextElement(condition, 93, " opened the bidding", textStyle));
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
		elements.addElement(new TextElement(condition, 93, " "));
		// The final element is tied to the left-hand rule and code 10 rather than to getRight(),
		// unlike the code-9 value elements in appendMakeEntry, appendStopper and appendBlocked.
		elements.addElement(new TextElement(condition, rule, 10, condition.getValueText(), style));
	}

	/**
	 * Produces "<opener> overcalled <operator> <value>", following the same steps as
	 * appendOpenedBidding with an OvercallCall left side.
	 */
	private static void appendOvercall(BidCondition2 condition, Vector<TextElement> elements, int style,
			int textStyle, boolean capitalize) {
		OvercallCall call = (OvercallCall) condition.getLeft();

		if (capitalize) {
			elements.addElement(new TextElement(condition, call, 28, call.getOpener().getName(), style));
		} else {
			elements.addElement(new TextElement(condition, call, 29, call.getOpener().getName(), style));
		}
		elements.addElement(new TextElement(condition, 93, " overcalled", textStyle));
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, call, 10, condition.getValueText(), style));
	}

	/**
	 * Produces "<opener> passed on opening bid <operator> <value>", again following the opener,
	 * phrase, operator and value sequence with a PassOpeningCall left side.
	 */
	private static void appendPassedOnOpening(BidCondition2 condition, Vector<TextElement> elements, int style,
			int textStyle, boolean capitalize) {
		PassOpeningCall call = (PassOpeningCall) condition.getLeft();

		if (capitalize) {
			elements.addElement(new TextElement(condition, call, 28, call.getOpener().getName(), style));
		} else {
			elements.addElement(new TextElement(condition, call, 29, call.getOpener().getName(), style));
		}
		elements.addElement(new TextElement(condition, 93, " passed on opening bid", textStyle));
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, call, 10, condition.getValueText(), style));
	}

	/**
	 * Produces "<opener> played high-low in <suit description> <operator> <value>". The suit
	 * description depends on the runtime type of the call's constraint. Afterwards, attachSource
	 * is given an index into the vector so it can work on the span of elements that was just
	 * added.
	 */
	private static void appendHighLow(BidCondition2 condition, Vector<TextElement> elements, int style,
			int textStyle, boolean capitalize) {
		HighLowCall call = (HighLowCall) condition.getLeft();

		if (capitalize) {
			elements.addElement(new TextElement(condition, call, 28, call.getOpener().getName(), style));
		} else {
			elements.addElement(new TextElement(condition, call, 29, call.getOpener().getName(), style));
		}
		elements.addElement(new TextElement(condition, 93, " played high-low in ", textStyle));
		// The constraint is dispatched by type below; if it matches none of the five listed types,
		// the call's own target text is used instead.
		Constraint constraint = call.getConstraint();
		// The size is captured before the constraint is described, so it marks where those
		// elements will start. For example, if the vector holds 7 elements at this point, insertAt
		// is 7, which is the index of the first element that the chosen explain helper appends.
		int insertAt = elements.size();

		// Only explainEntity receives a final false argument here, and explainHolder receives
		// false in place of capitalize.
		if (constraint instanceof ConditionalBid) {
			explainEntity(condition, (ConditionalBid) constraint, elements, style, textStyle, capitalize, false);
		} else if (constraint instanceof ConstrainedBid) {
			explainSuitReference(condition, (ConstrainedBid) constraint, elements, style, textStyle, capitalize);
		} else if (constraint instanceof ConditionalCall) {
			explainHolder(condition, (ConditionalCall) constraint, elements, style, textStyle, false);
		} else if (constraint instanceof ContractSubject) {
			explainSuitTrick(condition, (ContractSubject) constraint, elements, style, textStyle);
		} else if (constraint instanceof ControlCount) {
			explainSuitOwner(condition, (ControlCount) constraint, elements, style, textStyle);
		} else {
			// In the fallback case a single code-1 element holds getTargetText(), tied to the call
			// rather than to a constraint object.
			elements.addElement(new TextElement(condition, call, 1, call.getTargetText(), style));
			// insertAt is moved past that target element. In the 7-element example, the target
			// text becomes index 7 and insertAt becomes 8, the current end of the vector. So
			// attachSource gets the start of the constraint elements in the typed branches, but
			// the end of the list in this branch.
			insertAt = elements.size();
		}
		// This call must come after the constraint elements and before the operator is appended;
		// otherwise insertAt would not match the position it was computed for.
		attachSource(call, elements, insertAt);
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
		elements.addElement(new TextElement(condition, 93, " "));
		// Like the other opener-based methods, the value element is tied to the left-hand call
		// with code 10, and its text comes from the condition's value text.
		elements.addElement(new TextElement(condition, call, 10, condition.getValueText(), style));
	}
/*
 * Turns a BidCondition2 into a flat, ordered run of TextElements that reads as one sentence. The
 * sentence is built from an opening phrase, the explained constraint or first part, the
 * condition's connective, and then either the condition's description or the explained second
 * part. Each describe method reads the condition's first part, and for the ThenFollow forms also
 * its second part. It picks a helper by the part's runtime type and appends everything to the
 * caller's Vector. Elements are only ever appended, so call order is reading order. The only state
 * the methods share is that vector; style and plainStyle are passed unchanged to every helper.
 */
/**
 * Builds the sequence of {@link TextElement}s that describes a condition,
 * one branch per condition class.
 */

  // ----------------------------------------------------------
  static private void describeLowHighPlay (BidCondition2 condition, Vector<TextElement> elements,
                                           int style, int plainStyle, boolean isCompact) {
    // The first part is cast without a check, so a condition whose first part is not a CardPlay
    // fails here with a ClassCastException before anything is appended.
    CardPlay play = (CardPlay) condition.getLeft();
    // isCompact chooses element kind 28 or 29 for the player's name. The same flag is passed on to the
    // explainEntity and explainSuitReference branches below.
    if (isCompact)
      elements.addElement(new TextElement(condition, play, 28, play.getPlayer().getName(), style));
    else
      elements.addElement(new TextElement(condition, play, 29, play.getPlayer().getName(), style));
    // The fixed phrase carries plainStyle but no style, unlike the elements around it.
    elements.addElement(new TextElement(condition, 93, " played low-high in ", plainStyle));
    // The constraint is taken from the play, not from condition. The checks below run in order and the
    // first matching type wins, so reordering them changes the output for any object that matches
    // more than one.
    Constraint cond = play.getConstraint();
    // This is the start index of whatever the chosen explain helper appends. attachSource later
    // receives it to locate the constraint's elements in the vector.
    int startIndex = elements.size();
    if (cond instanceof ConditionalBid)
      explainEntity(condition, (ConditionalBid) cond, elements, style, plainStyle, isCompact, false);
    else if (cond instanceof ConstrainedBid)
      explainSuitReference(condition, (ConstrainedBid) cond, elements, style, plainStyle, isCompact);
    else if (cond instanceof ConditionalCall)
      explainHolder(condition, (ConditionalCall) cond, elements, style, plainStyle, false);
    else if (cond instanceof ContractSubject)
      explainSuitTrick(condition, (ContractSubject) cond, elements, style, plainStyle);
    else if (cond instanceof ControlCount)
      explainSuitOwner(condition, (ControlCount) cond, elements, style, plainStyle);
    else {
      // Used when the constraint matches none of the five types, including null. In that case the
      // play's short text stands in for the constraint.
      elements.addElement(new TextElement(condition, play, 1, play.getShortText(), style));
      // In this branch the index is moved past the short-text element just added. attachSource is
      // therefore given the vector's end rather than the start of the constraint text.
      startIndex = elements.size();
    }
    // attachSource must run after the constraint elements and before the connective. Otherwise the
    // index would no longer sit at the boundary between the constraint text and the tail.
    attachSource(play, elements, startIndex);
    // The connective is wrapped in two plain spaces, and the description follows it. Every
    // describe method in this class ends its first clause the same way.
    elements.addElement(new TextElement(condition, 93, " "));
    elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
    elements.addElement(new TextElement(condition, 93, " "));
    // The closing description is tied to the play with kind 10, so the whole sentence ends up
    // attributed to the first part.
    elements.addElement(new TextElement(condition, play, 10, condition.getValueText(), style));
  }

  // ----------------------------------------------------------
  static private void describeVoidShowing (BidCondition2 condition, Vector<TextElement> elements,
                                           int style, int plainStyle, boolean isCompact) {
    // Same layout as describeLowHighPlay, but with a VoidShow as the first part. A first part of
    // any other type throws here.
    VoidShow show = (VoidShow) condition.getLeft();
    if (isCompact)
      elements.addElement(new TextElement(condition, show, 28, show.getPlayer().getName(), style));
    else
      elements.addElement(new TextElement(condition, show, 29, show.getPlayer().getName(), style));
    // Only this fixed phrase differs from the low-high sentence. The player-name kind is still
    // chosen by isCompact.
    elements.addElement(new TextElement(condition, 93, " showed void in ", plainStyle));
    Constraint cond = show.getConstraint();
    // This is the start index of the explained constraint, passed to attachSource below.
    int startIndex = elements.size();
    if (cond instanceof ConditionalBid)
      explainEntity(condition, (ConditionalBid) cond, elements, style, plainStyle, isCompact, false);
    else if (cond instanceof ConstrainedBid)
      explainSuitReference(condition, (ConstrainedBid) cond, elements, style, plainStyle, isCompact);
    else if (cond instanceof ConditionalCall)
      explainHolder(condition, (ConditionalCall) cond, elements, style, plainStyle, false);
    else if (cond instanceof ContractSubject)
      explainSuitTrick(condition, (ContractSubject) cond, elements, style, plainStyle);
    else if (cond instanceof ControlCount)
      explainSuitOwner(condition, (ControlCount) cond, elements, style, plainStyle);
    else {
      // This fallback also covers a null constraint, because instanceof is false for null.
      elements.addElement(new TextElement(condition, show, 1, show.getShortText(), style));
      // As in the low-high case, the fallback moves the index past the short text before
      // attachSource is called.
      startIndex = elements.size();
    }
    // Must follow the constraint elements so the recorded index still marks where they begin.
    attachSource(show, elements, startIndex);
    elements.addElement(new TextElement(condition, 93, " "));
    elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
    elements.addElement(new TextElement(condition, 93, " "));
    // Kind 10 again ties the description to the first part, here the VoidShow.
    elements.addElement(new TextElement(condition, show, 10, condition.getValueText(), style));
  }

  // ----------------------------------------------------------
  static private void describeStepsIn (BidCondition2 condition, Vector<TextElement> elements,
                                       int style, int plainStyle, boolean isCompact) {
    // StepsShow is cast unchecked. There is no player-name element here; the sentence starts
    // directly with the phrase below.
    StepsShow steps = (StepsShow) condition.getLeft();
    // This phrase has no leading space, unlike " played low-high in ", because nothing comes
    // before it.
    elements.addElement(new TextElement(condition, 93, "steps in ", plainStyle));
    // This is recorded before describeSupplyPile runs, so attachSource gets the start of the pile
    // text.
    int startIndex = elements.size();
    // The target is always described by describeSupplyPile, with no type dispatch. isCompact only
    // reaches that helper.
    describeSupplyPile(condition, steps.getTarget(), elements, style, plainStyle, isCompact);
    // attachSource receives the StepsShow and the index where the pile text starts.
    attachSource(steps, elements, startIndex);
    elements.addElement(new TextElement(condition, 93, " "));
    elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
    elements.addElement(new TextElement(condition, 93, " "));
    // The description is attributed to the StepsShow with kind 10.
    elements.addElement(new TextElement(condition, steps, 10, condition.getValueText(), style));
  }

  // ----------------------------------------------------------
  static private void describeLeadThenFollow (BidCondition2 condition, Vector<TextElement> elements,
                                              int style, int plainStyle, boolean isCompact) {
    // The first part is read as a Bid3 so the same variable can hold the second part later.
    Bid3 cond = condition.getLeft();
    // The cast is unchecked, so this form requires a ConditionalBid first part. The last argument
    // to explainEntity is always false in this class.
    explainEntity(condition, (ConditionalBid) cond, elements, style, plainStyle, isCompact, false);
    elements.addElement(new TextElement(condition, 93, " "));
    elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
    elements.addElement(new TextElement(condition, 93, " "));
    // The variable is reused for the second part. After this line the first part is no longer
    // referenced.
    cond = condition.getRight();
    // Dispatch covers eleven types in a fixed order; PassPlay is tested before Play and EndPlay,
    // then CardFilter. There is no ExplainPlay or NoPlay case here, so those fall to the final
    // else. Unmatched parts, and a null second part, get the condition's description as a kind 1
    // element tied to the second part.
    if (cond instanceof ConditionalBid)
      explainEntity(condition, (ConditionalBid) cond, elements, style, plainStyle, isCompact, false);
    else if (cond instanceof ConstrainedBid)
      explainSuitReference(condition, (ConstrainedBid) cond, elements, style, plainStyle, isCompact);
    else if (cond instanceof ContractSubject)
      explainSuitTrick(condition, (ContractSubject) cond, elements, style, plainStyle);
    else if (cond instanceof ControlCount)
      explainSuitOwner(condition, (ControlCount) cond, elements, style, plainStyle);
    else if (cond instanceof OverruffPlay)
      explainSuitLength(condition, (OverruffPlay) cond, elements, style, plainStyle, isCompact);
    else if (cond instanceof ConditionalCall)
      explainHolder(condition, (ConditionalCall) cond, elements, style, plainStyle, false);
    else if (cond instanceof ConstrainedCall)
      explainSuitOf(condition, (ConstrainedCall) cond, elements, style, plainStyle, isCompact);
    else if (cond instanceof PassPlay)
      appendTrick(condition, (PassPlay)cond, elements, style, plainStyle);
    else if (cond instanceof Play)
      appendPlay(condition, (Play) cond, elements, style, plainStyle, isCompact);
    else if (cond instanceof EndPlay)
      describeSuitDefinition(condition, (EndPlay) cond, elements, style, plainStyle, isCompact);
    else if (cond instanceof CardFilter)
      describeCardAttributes(condition, (CardFilter) cond, elements, style, plainStyle, isCompact);
    else
      elements.addElement(new TextElement(condition, cond, 1, condition.getValueText(), style));
  }

  // ----------------------------------------------------------
  static private void describeSuitReferenceThenFollow (BidCondition2 condition, Vector<TextElement> elements,
                                                       int style, int plainStyle, boolean isCompact) {
    // The first part must be a ConstrainedBid, otherwise the cast throws before anything is
    // appended.
    ConstrainedBid cond = (ConstrainedBid) condition.getLeft();
    // isCompact reaches the first clause only through explainSuitReference. No player name or phrase
    // is appended here.
    explainSuitReference(condition, cond, elements, style, plainStyle, isCompact);
    elements.addElement(new TextElement(condition, 93, " "));
    elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
    elements.addElement(new TextElement(condition, 93, " "));
    // The second part is dispatched in the same order as in describeLeadThenFollow.
    Bid3 cond2 = condition.getRight();
    // The list is identical to the lead form. A second part that matches nothing, including null,
    // falls through to a kind 1 element holding condition's description.
    if (cond2 instanceof ConditionalBid)
      explainEntity(condition, (ConditionalBid) cond2, elements, style, plainStyle, isCompact, false);
    else if (cond2 instanceof ConstrainedBid)
      explainSuitReference(condition, (ConstrainedBid) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof ContractSubject)
      explainSuitTrick(condition, (ContractSubject) cond2, elements, style, plainStyle);
    else if (cond2 instanceof ControlCount)
      explainSuitOwner(condition, (ControlCount) cond2, elements, style, plainStyle);
    else if (cond2 instanceof OverruffPlay)
      explainSuitLength(condition, (OverruffPlay) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof ConditionalCall)
      explainHolder(condition, (ConditionalCall) cond2, elements, style, plainStyle, false);
    else if (cond2 instanceof ConstrainedCall)
      explainSuitOf(condition, (ConstrainedCall) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof PassPlay)
      appendTrick(condition, (PassPlay)cond2, elements, style, plainStyle);
    else if (cond2 instanceof Play)
      appendPlay(condition, (Play) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof EndPlay)
      describeSuitDefinition(condition, (EndPlay) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof CardFilter)
      describeCardAttributes(condition, (CardFilter) cond2, elements, style, plainStyle, isCompact);
    else
      elements.addElement(new TextElement(condition, cond2, 1, condition.getValueText(), style));
  }

  // ----------------------------------------------------------
  static private void describeTrumpThenFollow (BidCondition2 condition, Vector<TextElement> elements,
                                               int style, int plainStyle, boolean isCompact) {
    // The first part must be a ContractSubject. Unlike most helpers, explainSuitTrick takes no
    // isCompact.
    ContractSubject cond = (ContractSubject) condition.getLeft();
    explainSuitTrick(condition, cond, elements, style, plainStyle);
    elements.addElement(new TextElement(condition, 93, " "));
    elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
    elements.addElement(new TextElement(condition, 93, " "));
    // Unlike the lead and suit-reference forms, this dispatch adds ExplainPlay and NoPlay
    // branches.
    Bid3 cond2 = condition.getRight();
    // ExplainPlay is tested before PassPlay and Play, so it wins if a part matches both. A NoPlay
    // second part gets a kind 10 description tied to the first part. Any other unmatched part gets
    // kind 1 tied to the second part.
    if (cond2 instanceof ConditionalBid)
      explainEntity(condition, (ConditionalBid) cond2, elements, style, plainStyle, isCompact, false);
    else if (cond2 instanceof ConstrainedBid)
      explainSuitReference(condition, (ConstrainedBid) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof ContractSubject)
      explainSuitTrick(condition, (ContractSubject) cond2, elements, style, plainStyle);
    else if (cond2 instanceof ControlCount)
      explainSuitOwner(condition, (ControlCount) cond2, elements, style, plainStyle);
    else if (cond2 instanceof OverruffPlay)
      explainSuitLength(condition, (OverruffPlay) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof ConditionalCall)
      explainHolder(condition, (ConditionalCall) cond2, elements, style, plainStyle, false);
    else if (cond2 instanceof ConstrainedCall)
      explainSuitOf(condition, (ConstrainedCall) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof ExplainPlay)
      describeTrickLead(condition, (ExplainPlay) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof PassPlay)
      appendTrick(condition, (PassPlay)cond2, elements, style, plainStyle);
    else if (cond2 instanceof Play)
      appendPlay(condition, (Play) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof EndPlay)
      describeSuitDefinition(condition, (EndPlay) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof CardFilter)
      describeCardAttributes(condition, (CardFilter) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof NoPlay)
      elements.addElement(new TextElement(condition, cond, 10, condition.getValueText(), style));
    else
      elements.addElement(new TextElement(condition, cond2, 1, condition.getValueText(), style));
  }

  // ----------------------------------------------------------
  static private void describeCrossRuffThenFollow (BidCondition2 condition, Vector<TextElement> elements,
                                                   int style, int plainStyle, boolean isCompact) {
    // The first part must be a ControlCount. This is rendered by explainSuitOwner, which also
    // takes no isCompact.
    ControlCount cond = (ControlCount) condition.getLeft();
    explainSuitOwner(condition, cond, elements, style, plainStyle);
    elements.addElement(new TextElement(condition, 93, " "));
    elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
    elements.addElement(new TextElement(condition, 93, " "));
    // The second part goes through the same branch list as describeTrumpThenFollow, including
    // ExplainPlay and NoPlay.
    Bid3 cond2 = condition.getRight();
    // For example, a NoPlay second part produces a single kind 10 element owned by the
    // ControlCount. A null second part produces a kind 1 element owned by null.
    if (cond2 instanceof ConditionalBid)
      explainEntity(condition, (ConditionalBid) cond2, elements, style, plainStyle, isCompact, false);
    else if (cond2 instanceof ConstrainedBid)
      explainSuitReference(condition, (ConstrainedBid) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof ContractSubject)
      explainSuitTrick(condition, (ContractSubject) cond2, elements, style, plainStyle);
    else if (cond2 instanceof ControlCount)
      explainSuitOwner(condition, (ControlCount) cond2, elements, style, plainStyle);
    else if (cond2 instanceof OverruffPlay)
      explainSuitLength(condition, (OverruffPlay) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof ConditionalCall)
      explainHolder(condition, (ConditionalCall) cond2, elements, style, plainStyle, false);
    else if (cond2 instanceof ConstrainedCall)
      explainSuitOf(condition, (ConstrainedCall) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof ExplainPlay)
      describeTrickLead(condition, (ExplainPlay) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof PassPlay)
      appendTrick(condition, (PassPlay)cond2, elements, style, plainStyle);
    else if (cond2 instanceof Play)
      appendPlay(condition, (Play) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof EndPlay)
      describeSuitDefinition(condition, (EndPlay) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof CardFilter)
      describeCardAttributes(condition, (CardFilter) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof NoPlay)
      elements.addElement(new TextElement(condition, cond, 10, condition.getValueText(), style));
    else
      elements.addElement(new TextElement(condition, cond2, 1, condition.getValueText(), style));
  }

  // ----------------------------------------------------------
  static private void describeOverruffThenFollow (BidCondition2 condition, Vector<TextElement> elements,
                                                  int style, int plainStyle, boolean isCompact) {
    // The first part must be an OverruffPlay, and it is explained with isCompact passed along.
    OverruffPlay cond = (OverruffPlay) condition.getLeft();
    explainSuitLength(condition, cond, elements, style, plainStyle, isCompact);
    elements.addElement(new TextElement(condition, 93, " "));
    elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
    elements.addElement(new TextElement(condition, 93, " "));
    // This dispatch has a NoPlay case but no ExplainPlay case. An ExplainPlay second part
    // therefore reaches Play or the final else, depending on its type.
    Bid3 cond2 = condition.getRight();
    // Both NoPlay and the final else emit kind 10. NoPlay ties the element to the first part; the
    // final else ties it to the second part, unlike the kind 1 used by the lead, trump and
    // cross-ruff forms.
    if (cond2 instanceof ConditionalBid)
      explainEntity(condition, (ConditionalBid) cond2, elements, style, plainStyle, isCompact, false);
    else if (cond2 instanceof ConstrainedBid)
      explainSuitReference(condition, (ConstrainedBid) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof ContractSubject)
      explainSuitTrick(condition, (ContractSubject) cond2, elements, style, plainStyle);
    else if (cond2 instanceof ControlCount)
      explainSuitOwner(condition, (ControlCount) cond2, elements, style, plainStyle);
    else if (cond2 instanceof OverruffPlay)
      explainSuitLength(condition, (OverruffPlay) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof ConditionalCall)
      explainHolder(condition, (ConditionalCall) cond2, elements, style, plainStyle, false);
    else if (cond2 instanceof ConstrainedCall)
      explainSuitOf(condition, (ConstrainedCall) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof PassPlay)
      appendTrick(condition, (PassPlay)cond2, elements, style, plainStyle);
    else if (cond2 instanceof Play)
      appendPlay(condition, (Play) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof EndPlay)
      describeSuitDefinition(condition, (EndPlay) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof CardFilter)
      describeCardAttributes(condition, (CardFilter) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof NoPlay)
      elements.addElement(new TextElement(condition, cond, 10, condition.getValueText(), style));
    else
      elements.addElement(new TextElement(condition, cond2, 10, condition.getValueText(), style));
  }

  // ----------------------------------------------------------
  static private void describeDiscardThenFollow (BidCondition2 condition, Vector<TextElement> elements,
                                                 int style, int plainStyle, boolean isCompact) {
    // The first part must be a ConditionalCall. As elsewhere, explainHolder is always called with
    // false.
    ConditionalCall cond = (ConditionalCall) condition.getLeft();
    explainHolder(condition, cond, elements, style, plainStyle, false);
    elements.addElement(new TextElement(condition, 93, " "));
    elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
    elements.addElement(new TextElement(condition, 93, " "));
    // The second part is dispatched through the eleven-type list with no ExplainPlay or NoPlay
    // case.
    Bid3 cond2  = condition.getRight();
    // An unmatched or null second part produces a kind 10 element attributed to that second part.
    if (cond2 instanceof ConditionalBid)
      explainEntity(condition, (ConditionalBid) cond2, elements, style, plainStyle, isCompact, false);
    else if (cond2 instanceof ConstrainedBid)
      explainSuitReference(condition, (ConstrainedBid) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof ContractSubject)
      explainSuitTrick(condition, (ContractSubject) cond2, elements, style, plainStyle);
    else if (cond2 instanceof ControlCount)
      explainSuitOwner(condition, (ControlCount) cond2, elements, style, plainStyle);
    else if (cond2 instanceof OverruffPlay)
      explainSuitLength(condition, (OverruffPlay) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof ConditionalCall)
      explainHolder(condition, (ConditionalCall) cond2, elements, style, plainStyle, false);
    else if (cond2 instanceof ConstrainedCall)
      explainSuitOf(condition, (ConstrainedCall) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof PassPlay)
      appendTrick(condition, (PassPlay)cond2, elements, style, plainStyle);
    else if (cond2 instanceof Play)
      appendPlay(condition, (Play) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof EndPlay)
      describeSuitDefinition(condition, (EndPlay) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof CardFilter)
      describeCardAttributes(condition, (CardFilter) cond2, elements, style, plainStyle, isCompact);
    else
      elements.addElement(new TextElement(condition, cond2, 10, condition.getValueText(), style));
  }

  // ----------------------------------------------------------
  static private void describeSluffThenFollow (BidCondition2 condition, Vector<TextElement> elements,
                                               int style, int plainStyle, boolean isCompact) {
    // The first part must be a ConstrainedCall, explained by explainSuitOf with isCompact.
    ConstrainedCall cond = (ConstrainedCall) condition.getLeft();
    explainSuitOf(condition, cond, elements, style, plainStyle, isCompact);
    elements.addElement(new TextElement(condition, 93, " "));
    elements.addElement(new TextElement(condition, 42, condition.getRelation(), style));
    elements.addElement(new TextElement(condition, 93, " "));
    // The second part uses the same branch list as describeDiscardThenFollow.
    Bid3 cond2 = condition.getRight();
    // Order matters as in the other forms: PassPlay precedes Play, and CardFilter is last before
    // the kind 10 fallback.
    if (cond2 instanceof ConditionalBid)
      explainEntity(condition, (ConditionalBid) cond2, elements, style, plainStyle, isCompact, false);
    else if (cond2 instanceof ConstrainedBid)
      explainSuitReference(condition, (ConstrainedBid) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof ContractSubject)
      explainSuitTrick(condition, (ContractSubject) cond2, elements, style, plainStyle);
    else if (cond2 instanceof ControlCount)
      explainSuitOwner(condition, (ControlCount) cond2, elements, style, plainStyle);
    else if (cond2 instanceof OverruffPlay)
      explainSuitLength(condition, (OverruffPlay) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof ConditionalCall)
      explainHolder(condition, (ConditionalCall) cond2, elements, style, plainStyle, false);
    else if (cond2 instanceof ConstrainedCall)
      explainSuitOf(condition, (ConstrainedCall) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof PassPlay)
      appendTrick(condition, (PassPlay)cond2, elements, style, plainStyle);
    else if (cond2 instanceof Play)
      appendPlay(condition, (Play) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof EndPlay)
      describeSuitDefinition(condition, (EndPlay) cond2, elements, style, plainStyle, isCompact);
    else if (cond2 instanceof CardFilter)
      describeCardAttributes(condition, (CardFilter) cond2, elements, style, plainStyle, isCompact);
    else
      elements.addElement(new TextElement(condition, cond2, 10, condition.getValueText(), style));
  }

/*
 * Builds readable text for rule conditions and bid outcomes by appending TextElement entries to a
 * Vector that the caller supplies. Most condition describers follow one pattern: cast rule.getLeft()
 * to the subject type they expect, emit the subject, emit the relation (code 42) between plain
 * spacer elements (code 93), then call rule.getRight() and pick a helper by the runtime type of
 * the term it returns. Unknown terms fall back to rule.getValueText() or to an ERROR element. The static
 * resources field supplies some words, and isCompact switches between paired type codes such as
 * 1/2 and 28/29.
 */
/**
 * Converts detailed rules into text elements for display or inspection.
 */

	// ======================================================================
	private static void describeSequence(BidCondition2 rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		// The cast fails with ClassCastException unless the first term of the rule is a
		// QuotedReference. next() has to run before relation() and following() so the rule's terms
		// are read in order.
		QuotedReference quotedReference=(QuotedReference)rule.getLeft();
		explainQuotedReference(rule, quotedReference, result, left, fromIndex, isCompact);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.getRelation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		// The returned term is not used. The call still sits between the relation element and the
		// tail() element, and the tail text is owned by quotedReference with code 10.
		rule.getRight();
		result.addElement(new TextElement(rule, quotedReference, 10, rule.getValueText(), left));
	} // describeSequence

	// ======================================================================
	private static void describeChain(BidCondition2 rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		AttributeCount attr=(AttributeCount)rule.getLeft();
		explainAttributeCount(rule, attr, result, left, fromIndex, isCompact);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.getRelation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		Bid3 nextTarget=rule.getRight();
		// Exactly one branch runs, and the first instanceof match wins. Here a RuleHolder gets code
		// 1, while describeCardCount passes 53 for the same helper.
		if (nextTarget instanceof PassBid)
			describeRange(rule, (PassBid)nextTarget, result, left, fromIndex);
		else if (nextTarget instanceof RuleHolder)
			appendCounter(rule, (RuleHolder)nextTarget, result, left, fromIndex, 1, isCompact);
		else if (nextTarget instanceof AttributeCount)
			explainAttributeCount(rule, (AttributeCount)nextTarget, result, left, fromIndex,
					isCompact);
		else
		{
			// No typed helper fits, so the raw tail text is shown. It is attributed to the
			// left-hand AttributeCount rather than to the unmatched target.
			result.addElement(new TextElement(rule, attr, 10, rule.getValueText(), left));
		} // else
	} // describeChain

	// ======================================================================
	private static void describeCardArgument(BidCondition2 rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		// The cast to CardFilter assumes the rule's first term is a card filter. The same helper
		// is reused when the right-hand side is also a CardFilter.
		CardFilter filter=(CardFilter)rule.getLeft();
		describeCardAttributes(rule, filter, result, left, fromIndex, isCompact);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.getRelation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		Bid3 target=rule.getRight();
		// The order of the instanceof tests decides which helper runs if a term satisfies more
		// than one of them. explainEntity and explainHolder receive false for their last flag
		// here, whereas describeOutcome can pass true.
		if (target instanceof ConditionalBid)
			explainEntity(rule, (ConditionalBid)target, result, left, fromIndex, isCompact, false);
		else if (target instanceof ConstrainedBid)
			explainSuitReference(rule, (ConstrainedBid)target, result, left, fromIndex, isCompact);
		else if (target instanceof ContractSubject)
			explainSuitTrick(rule, (ContractSubject)target, result, left, fromIndex);
		else if (target instanceof ControlCount)
			explainSuitOwner(rule, (ControlCount)target, result, left, fromIndex);
		else if (target instanceof OverruffPlay)
			explainSuitLength(rule, (OverruffPlay)target, result, left, fromIndex, isCompact);
		else if (target instanceof ConditionalCall)
			explainHolder(rule, (ConditionalCall)target, result, left, fromIndex, false);
		else if (target instanceof ConstrainedCall)
			explainSuitOf(rule, (ConstrainedCall)target, result, left, fromIndex, isCompact);
		else if (target instanceof PassPlay)
			appendTrick(rule, (PassPlay)target, result, left, fromIndex);
		else if (target instanceof Play)
			appendPlay(rule, (Play)target, result, left, fromIndex, isCompact);
		else if (target instanceof EndPlay)
			describeSuitDefinition(rule, (EndPlay)target, result, left, fromIndex, isCompact);
		else if (target instanceof CardFilter)
			describeCardAttributes(rule, (CardFilter)target, result, left, fromIndex, isCompact);
		else
		{
			// Fallback for target types not in the chain: the tail text, owned by the target, with
			// code 10.
			result.addElement(new TextElement(rule, target, 10, rule.getValueText(), left));
		} // else
	} // describeCardArgument

	// ======================================================================
	private static void describeEventOn(BidCondition2 rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		// Builds "on [the] <side> <range>, <holding> <formatted> <value>". Spacer elements after
		// the first carry fromIndex, but the first "on " does not.
		OnPhrase phrase=(OnPhrase)rule.getLeft();
		result.addElement(new TextElement(rule, 93, "on "));
		String text=phrase.sideName();
		if (text!="any")
			result.addElement(new TextElement(rule, 93, "the ", fromIndex));
		// Compact output tags the side name with code 1, full output with code 2. The same choice
		// recurs in describeVulnerability, describeComparison and describeOutcome.
		if (isCompact)
			result.addElement(new TextElement(rule, phrase, 1, text, left));
		else
			result.addElement(new TextElement(rule, phrase, 2, text, left));
		result.addElement(new TextElement(rule, 93, " ", fromIndex));
		result.addElement(new TextElement(rule, phrase, 3, phrase.getRange(), left));
		result.addElement(new TextElement(rule, 93, ", ", fromIndex));
		result.addElement(new TextElement(rule, phrase, 29, phrase.getHolding().getText(), left));
		result.addElement(new TextElement(rule, 93, " ", fromIndex));
		// The phrase text depends on the rule's perspective, so the same OnPhrase can read
		// differently under different rules.
		text=phrase.formatWith(rule.getLeftText());
		result.addElement(new TextElement(rule, phrase, 4, text, left));
		result.addElement(new TextElement(rule, 93, " ", fromIndex));
		// Only the value element is offset, placed 160 past left instead of at left like the other
		// owned elements.
		result.addElement(new TextElement(rule, phrase, 5, phrase.getValue(), left+160));
	} // describeEventOn

	// ======================================================================
	private static void describeVulnerability(BidCondition2 rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		// The side reads "we" when isOurSide() is true and "they" otherwise. It is followed by the
		// fixed " are vulnerable " and then the relation and tail.
		SideCondition side=(SideCondition)rule.getLeft();
		String text;
		if (side.isOurSide())
			text="we";
		else
			text="they";
		if (isCompact)
			result.addElement(new TextElement(rule, side, 1, text, left));
		else
			result.addElement(new TextElement(rule, side, 2, text, left));
		result.addElement(new TextElement(rule, 93, " are vulnerable ", fromIndex));
		result.addElement(new TextElement(rule, 42, rule.getRelation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, side, 3, rule.getValueText(), left));
	} // describeVulnerability

	// ======================================================================
	private static void describeLeftOut(BidCondition2 rule, Vector<TextElement> result, int left,
			int fromIndex, boolean isCompact)
	{
		// The described holding comes first, with code 28 in compact mode and 29 otherwise.
		LeftOutCondition entry=(LeftOutCondition)rule.getLeft();
		String text=entry.getHolding().getText();
		if (isCompact)
			result.addElement(new TextElement(rule, entry, 28, text, left));
		else
			result.addElement(new TextElement(rule, entry, 29, text, left));
		// The verb depends on the holding's size. For example, a holding with size 0 produces " "
		// + doVerb() + " left out ", while any non-empty holding produces " is left out ".
		if (entry.getHolding().size()==0)
			text=resources.phrases.verbText();
		else
			text="is";
		result.addElement(new TextElement(rule, 93, " "+text+" left out ", fromIndex));
		result.addElement(new TextElement(rule, 42, rule.getRelation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, entry, 1, rule.getValueText(), left));
	} // describeLeftOut

	// ======================================================================
	private static void describeWinner(BidCondition2 rule, Vector<TextElement> result, int left,
			int fromIndex, boolean isCompact)
	{
		WinnerCondition winner=(WinnerCondition)rule.getLeft();
		result.addElement(new TextElement(rule, 93, "the winner of ", fromIndex));
		// Remembers where the source's elements will begin. attachSource then covers exactly the
		// elements added by the helper below. If the source is neither ExplainPlay nor TrickCount,
		// nothing is added in between and the range is empty.
		int startIndex=result.size();
		Seat src=winner.getSource();
		if (src instanceof ExplainPlay)
			describeTrickLead(rule, (ExplainPlay)src, result, left, fromIndex, isCompact);
		else if (src instanceof TrickCount)
			describeTrickRef(rule, (TrickCount)src, result, left, fromIndex);
		attachSource(winner, result, startIndex);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.getRelation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		// The tail uses code 45 here, as in describeTrash, rather than the owned code 10 used by
		// several other describers.
		result.addElement(new TextElement(rule, 45, rule.getValueText(), left));
	} // describeWinner

	// ======================================================================
	private static void describePair(BidCondition2 rule, Vector<TextElement> result, int left,
			int fromIndex, boolean isCompact)
	{
		// The left side must be an ExplainPlay. The right side may be another ExplainPlay, a
		// TrickCount, or any term shown through its own describe().
		ExplainPlay trickLead=(ExplainPlay)rule.getLeft();
		describeTrickLead(rule, trickLead, result, left, fromIndex, isCompact);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.getRelation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		Bid3 nextAction=rule.getRight();
		if (nextAction instanceof ExplainPlay)
			describeTrickLead(rule, (ExplainPlay)nextAction, result, left, fromIndex, isCompact);
		else if (nextAction instanceof TrickCount)
			describeTrickRef(rule, (TrickCount)nextAction, result, left, fromIndex);
		else
		{
			// Any other right-hand term is shown by its own describe() text, owned by that term
			// with code 1.
			result.addElement(new TextElement(rule, nextAction, 1, nextAction.getText(), left));
		} // else
	} // describePair

	// ======================================================================
	private static void describeAssignment(BidCondition2 rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		// The relation element is added before following() is called. The argument's describe()
		// text comes after a single spacer.
		LeadCountCondition assignment=(LeadCountCondition)rule.getLeft();
		describeLeadCount(rule, assignment, result, left, fromIndex, isCompact);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.getRelation(), left));
		Bid3 argument=rule.getRight();
		String text=argument.getText();
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, argument, 1, text, left));
	} // describeAssignment

	// ======================================================================
	private static void describeCardCount(BidCondition2 rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact, boolean isUsa)
	{
		// isUsa is passed on only when the right-hand side is a Holding; every other branch
		// ignores it.
		CardsByPlayerCondition subject=(CardsByPlayerCondition)rule.getLeft();
		describeCardsByPlayer(rule, subject, result, left, fromIndex, isCompact);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.getRelation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		Bid3 target=rule.getRight();
		// Long instanceof chain; the first match wins. RuleHolder targets use code 53, and a Holding
		// target is described with false for its flag argument.
		if (target instanceof PassBid)
			describeRange(rule, (PassBid)target, result, left, fromIndex);
		else if (target instanceof RuleHolder)
			appendCounter(rule, (RuleHolder)target, result, left, fromIndex, 53, isCompact);
		else if (target instanceof Holding)
			describeLength(rule, (Holding)target, result, left, fromIndex, false, isCompact,
					isUsa);
		else if (target instanceof CardsByPlayerCondition)
			describeCardsByPlayer(rule, (CardsByPlayerCondition)target, result, left, fromIndex,
					isCompact);
		else if (target instanceof RuleHolder)
			appendCounter(rule, (RuleHolder)target, result, left, fromIndex, 53, isCompact);
		else if (target instanceof EntryBid)
			appendImpliedCount(rule, (EntryBid)target, result, left, fromIndex, isCompact);
		else if (target instanceof OvercallBid)
			describeHolding(rule, (OvercallBid)target, result, left, fromIndex, isCompact);
		else if (target instanceof NoTrumpBid)
			describeTricksTaken(rule, (NoTrumpBid)target, result, left, fromIndex, isCompact);
		else if (target instanceof BlockBid)
			describeTrickCount(rule, (BlockBid)target, result, left, fromIndex);
		else if (target instanceof PassRule)
			describePassCondition(rule, (PassRule)target, result, left, fromIndex, isCompact);
		else if (target instanceof DoubleBid)
			describeTricksLeft(rule, (DoubleBid)target, result, left, fromIndex, isCompact);
		else if (target instanceof NumberOfRule)
			describeSuitNumber(rule, (NumberOfRule)target, result, left, fromIndex, isCompact);
		else if (target instanceof EntryCountBid)
			explainEntryCount(rule, (EntryCountBid)target, result, left, fromIndex, isCompact);
		else if (target instanceof LengthHolder)
			explainLengthNeed(rule, (LengthHolder)target, result, left, fromIndex, isCompact);
		else if (target instanceof NamedValue)
			describeNamedValue(rule, (NamedValue)target, result, left, fromIndex);
		else
		{
			// This ERROR element has no owning rule or term. It shows the target's class name and
			// describe() text so an unsupported right-hand type is visible in the output.
			result.addElement(new TextElement("ERROR displaying number of cards above some card "
					+target.getClass().getName()+" "+target.getText(), left));
		} // else
	} // describeCardCount

	// ======================================================================
	private static void describeUsing(BidCondition2 rule, Vector<TextElement> result, int left,
			int fromIndex)
	{
		// Produces "<usingWord> <verb> using <name>". resources must already hold text or this
		// fails.
		UsingCondition filter=(UsingCondition)rule.getLeft();
		String text=resources.phrases.playerText();
		result.addElement(new TextElement(rule, filter, 1, text, left));
		result.addElement(new TextElement(rule, 93, " "));
		// The relation chooses the verb. The "is" branch uses doVerb() alone, and any other
		// relation appends " not" to it.
		if (rule.getRelation()=="is")
			text=resources.phrases.verbText();
		else
			text=resources.phrases.verbText()+" not";
		result.addElement(new TextElement(rule, filter, 27, text, left));
		result.addElement(new TextElement(rule, 93, " using ", fromIndex));
		result.addElement(new TextElement(rule, filter, 2, filter.getName(), left));
	} // describeUsing

	// ======================================================================
	private static void describeComparison(BidCondition2 rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		// Both terms are plain describe() text. The right-hand text is still owned by the primary
		// term, with code 10.
		Bid3 primary=rule.getLeft();
		Bid3 secondary=rule.getRight();
		if (isCompact)
			result.addElement(new TextElement(rule, primary, 1, primary.getText(), left));
		else
			result.addElement(new TextElement(rule, primary, 2, primary.getText(), left));
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.getRelation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, primary, 10, secondary.getText(), left));
	} // describeComparison

	// ======================================================================
	private static void describeFlagged(BidCondition2 rule, Vector<TextElement> result, int left,
			int fromIndex, boolean isCompact)
	{
		Bid3 primary=rule.getLeft();
		Bid3 secondary=rule.getRight();
		// The cast requires the first term to be a NamedEntity. The second term is shown only as
		// text owned by the first.
		describeQuotedName(rule, (NamedEntity)primary, result, left, fromIndex, isCompact);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.getRelation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, primary, 10, secondary.getText(), left));
	} // describeFlagged

	// ======================================================================
	private static void describeDistribution(BidCondition2 rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		Bid3 primary=rule.getLeft();
		Bid3 secondary=rule.getRight();
		// The cast requires a DistributionCondition as the first term.
		describeDistributionCondition(rule, (DistributionCondition)primary, result, left, fromIndex,
				isCompact);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.getRelation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		// Only a ValueList right-hand side is supported; anything else becomes an ERROR element
		// that names its class.
		if (secondary instanceof ValueList)
			describeValueList(rule, (ValueList)secondary, result, left, fromIndex);
		else
			result.addElement(new TextElement("ERROR displaying distribution sequence "
					+secondary.getClass().getName()+" "+secondary.getText(), left));
	} // describeDistribution

	// ======================================================================
	private static void describeCardCounts(BidCondition2 rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		Bid3 primary=rule.getLeft();
		Bid3 secondary=rule.getRight();
		// The cast requires a CardCountCondition as the first term.
		describeCardCountCondition(rule, (CardCountCondition)primary, result, left, fromIndex,
				isCompact);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.getRelation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		// Only FourValues is accepted on the right-hand side; other types produce an ERROR
		// element.
		if (secondary instanceof FourValues)
			describeFourValues(rule, (FourValues) secondary, result, left, fromIndex);
		else
			result.addElement(new TextElement("ERROR displaying card counts "
					+secondary.getClass().getName()+" "+secondary.getText(), left));
	} // describeCardCounts

	// ======================================================================
	private static void describeTrash(BidCondition2 rule, Vector<TextElement> result, int left,
			int fromIndex)
	{
		// The returned term is discarded. The call keeps the rule's terms read in the same order
		// as the other describers, and the subject text comes from rule.getLeftText() instead, with
		// code 38.
		rule.getLeft();
		result.addElement(new TextElement(rule, 38, rule.getLeftText(), left));
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.getRelation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 45, rule.getValueText(), left));
	} // describeTrash

	// ======================================================================
	private static void describeSupplyPile(Bid rule, ExplicitLevel bid, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		String text;
		int typeCode;
		// Compact mode tags the holding with code 28 and full mode with 29, matching
		// describeLeftOut.
		if (isCompact)
			typeCode=28;
		else
			typeCode=29;
		// A missing holding is shown as "the". The result is "the <target> <rank>" instead of
		// "<holding> <target> <rank>".
		if (bid.getHolding()==null)
			text="the";
		else
			text=bid.getHolding().getText();
		result.addElement(new TextElement(rule, bid, typeCode, text, left));
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, bid, 2, bid.getTarget().getText(), left));
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, bid, 3, bid.getRank().getText(), left));
	} // describeSupplyPile

	// ======================================================================
	private static void describeOutcome(Bid rule, ComplexBid outcome, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		// Three cases, in priority order: no level and no step bid shows the outcome's own
		// describe(); a level shows level, connector and object; otherwise the step bid is shown.
		// A level wins when both a level and a step bid are present.
		BidCondition bidLevel=outcome.getLevel();
		Constraint object=outcome.getSuit();
		Bid4 nextBid=outcome.getStepBid();
		boolean isSimple=false;
		if (bidLevel==null&&nextBid==null)
		{
			if (isCompact)
				result.addElement(new TextElement(rule, outcome, 1, outcome.getText(), left));
			else
				result.addElement(new TextElement(rule, outcome, 2, outcome.getText(), left));
			// With debug flags on, an unowned marker is appended so the chosen case can be seen in
			// the output.
			if (DebugFlags.trace)
				result.addElement(new TextElement(" (vxbiddefA)"));
		} // if
		else if (bidLevel!=null)
		{
			// Start of the elements that attachSource will link back to the whole outcome once the
			// object has been described.
			int startIndex=result.size();
			String levelText=bidLevel.getText();
			if (isCompact)
				result.addElement(new TextElement(rule, bidLevel, 1, levelText, left));
			else
				result.addElement(new TextElement(rule, bidLevel, 2, levelText, left));
			// Numeric level text decides isSimple. For example, "1" sets isSimple to true and "2"
			// leaves it false. isSimple affects only the ConditionalBid branch below.
			if (BidUtil.isNumber(levelText))
			{
				if (levelText.equals("1"))
					isSimple=true;
				// If the object's text matches suitNames and strainLetters, a bare space follows
				// the level; otherwise the outcome's connector text goes between spaces.
				if (TextUtil.matches(object.getText(), suitNames, strainLetters))
					result.addElement(new TextElement(rule, 93, " "));
				else
				{
					String connector=outcome.getConnectorText();
					result.addElement(new TextElement(rule, 93, " "+connector+" ", fromIndex));
				} // else
			} // if
			else
			{
				// LevelRule text that is not a number always gets the connector, with no space-only
				// shortcut.
				String connector=outcome.getConnectorText();
				result.addElement(new TextElement(rule, 93, " " + connector + " ", fromIndex));
			} // else
			// If the object matches none of these types, nothing is appended for it, but
			// attachSource still runs over the level and connector elements.
			if (object instanceof ConditionalBid)
				explainEntity(rule, (ConditionalBid)object, result, left, fromIndex, isCompact,
						isSimple);
			else if (object instanceof ConstrainedBid)
				explainSuitReference(rule, (ConstrainedBid)object, result, left, fromIndex,
						isCompact);
			else if (object instanceof ConditionalCall)
				explainHolder(rule, (ConditionalCall)object, result, left, fromIndex, false);
			else if (object instanceof ContractSubject)
				explainSuitTrick(rule, (ContractSubject)object, result, left, fromIndex);
			else if (object instanceof ControlCount)
				explainSuitOwner(rule, (ControlCount)object, result, left, fromIndex);
			else if (object instanceof OverruffPlay) 
				explainSuitLength(rule, (OverruffPlay)object, result, left, fromIndex, isCompact);
			// Links every element added since startIndex to the outcome, so the level, connector
			// and object all refer back to it.
			attachSource(outcome, result, startIndex);
			if (DebugFlags.trace)
				result.addElement(new TextElement(" (vxbiddefB)"));
		} // else if
		else if (nextBid!=null)
		{
			// The step-bid case is reached only when there is no level. Its elements are linked to
			// the outcome the same way as the level case.
			int startIndex=result.size();
			appendBid(rule, nextBid, result, left, fromIndex, isCompact);
			attachSource(outcome, result, startIndex);
			if (DebugFlags.trace)
				result.addElement(new TextElement(" (vxbiddefC)"));
		} // else if
	} // describeOutcome

	// ======================================================================
/*
 * Turns game actions such as card plays, leads, finesses, trick conditions and counters into a
 * readable phrase by appending TextElement fragments, in reading order, to a Vector the caller
 * supplies. Each private static append method writes connector words with fixedStyleIndex and the
 * action's own values with styleIndex. Where the action's value is marked, openingText picks its
 * code, so an opening phrase is tagged apart from a continuing one. Most methods then record
 * display.size(), branch on the runtime type of the action's Constraint to an explain or describe
 * helper that appends more fragments, and pass the recorded index to attachSource with the action.
 * When DebugFlags.trace is set, class names and short tags follow the phrase.
 */

  /**
   * Writes three fragments: "a ", the step's text, then " step bid". The step text carries code 1
   * when opening and 2 when continuing, while both connector pieces use fixedStyleIndex.
   */
  private static void appendBid (Bid bid, Bid4 step, Vector<TextElement> display, int styleIndex,
    int fixedStyleIndex, boolean openingText)
  {
    display.addElement(new TextElement(bid, 93, "a ", fixedStyleIndex));
    if (openingText) {
      display.addElement(new TextElement(bid, step, 1, step.getText(),
        styleIndex));
    }
    else {
      display.addElement(new TextElement(bid, step, 2, step.getText(),
        styleIndex));
    }
    display.addElement(new TextElement(bid, 93, " step bid", fixedStyleIndex));
  }
  
  
  private static void appendSupplyPile (Bid bid, BidderHand supplyPile, Vector<TextElement> 
    display, int styleIndex, int fixedStyleIndex, boolean openingText)
  {
    // The size is read before describeSupplyPile runs, so the index given to attachSource marks
    // the first fragment that call appended for the pile's explicitLevel.
    int indexHere = display.size();
    describeSupplyPile(bid, supplyPile.explicitLevel(), display, styleIndex, fixedStyleIndex, 
      openingText);
    attachSource(supplyPile, display, indexHere);
  }
  // append supply pile
  
  
  private static void appendCardPreference (Bid bid, CardPreference pref, Vector<TextElement> display,
    int styleIndex, int fixedStyleIndex, boolean openingText)
  {
    // For SpectatorViewer bids and all others alike, the preference's describe() text is appended
    // with code 1 when opening and code 2 when continuing.
    if (bid instanceof SpectatorViewer) {
      if (openingText) {
        display.addElement(new TextElement(bid, pref, 1, 
          pref.getText(), styleIndex));
      }
      else {
        display.addElement(new TextElement(bid, pref, 2, 
          pref.getText(), styleIndex));
      }
    }
    else if (openingText) {
      display.addElement(new TextElement(bid, pref, 1, 
        pref.getText(), styleIndex));
    }
    else {
      display.addElement(new TextElement(bid, pref, 2, 
        pref.getText(), styleIndex));
    }
    // The verbose marker is built from its text alone, with no bid, action or style index passed.
    if (DebugFlags.trace) display.addElement(new TextElement(" (vxcardpref)"));
  }
  //append preference
  
  
  private static void appendPlay (Bid bid, Play card, Vector<TextElement> display,
    int styleIndex, int fixedStyleIndex, boolean openingText)
  {
    // The lead-in before the card name is written only for bids that are not SpectatorViewer. A
    // specific card gets "the "; otherwise a name other than "" is written with code 28 or 29,
    // followed by a space.
    if (!(bid instanceof SpectatorViewer)) {
      if (card.isSpecific()) display.addElement(new TextElement(bid, 93, "the "));
      else if (card.getName() != "") {
        if (openingText) {
          display.addElement(new TextElement(bid, card, 28, 
            card.getName(), styleIndex));
        }
        else {
          display.addElement(new TextElement(bid, card, 29, 
            card.getName(), styleIndex));
        }
        display.addElement(new TextElement(bid, 93, " "));
      }
    } // is not spectator viewer
    
    // Code 4 is used only when opening a phrase for a SpectatorViewer; an opening phrase for any
    // other bid still gets code 5. Example: a specific card on a non-spectator bid with
    // openingText true yields "the ", then the card name with code 5.
    if (openingText && (bid instanceof SpectatorViewer)) {
      display.addElement(new TextElement(bid, card, 4, 
        card.cardName(), styleIndex));
    }
    else {
      display.addElement(new TextElement(bid, card, 5, 
        card.cardName(), styleIndex));
    }
    
    // Only a CardValueSpecial played card adds its value text, after a space, behind the card
    // name; other played card types add nothing here.
    PlayedCard playCard = card.playedCard();
    if (playCard instanceof CardValueSpecial) {
      display.addElement(new TextElement(bid, 93, " "));
      display.addElement(new TextElement(bid, card, 6, 
        playCard.valueText(), styleIndex));
    }
    // The played card's class name is shown for every played card type, not only for
    // CardValueSpecial.
    if (DebugFlags.trace) {
      display.addElement(new TextElement(" (" + 
        playCard.getClass().getName() + ")"));
    }
    // The suit name is padded with a space on each side so it joins the card name before it and
    // the constraint wording after it.
    display.addElement(new TextElement(bid, 93, 
      " " + card.suitName() + " ", fixedStyleIndex));

    Constraint constraint = card.getConstraint();
    // The index is read after the suit name, so the index handed to attachSource marks the first
    // constraint fragment and the card wording lies before it.
    int indexHere = display.size();
    // The instanceof chain is ordered and the first match wins. A constraint of none of these five
    // types appends nothing, so no fragment follows indexHere when attachSource runs.
    if (constraint instanceof ConditionalBid) {
      explainEntity(bid, (ConditionalBid) constraint, display, styleIndex,
        fixedStyleIndex, openingText, false);
    }
    else if (constraint instanceof ConstrainedBid) {
      explainSuitReference(bid, (ConstrainedBid) constraint, display, styleIndex,
        fixedStyleIndex, openingText);      
    }
    else if (constraint instanceof ConditionalCall) {
      explainHolder(bid, (ConditionalCall) constraint, display, styleIndex,
        fixedStyleIndex, false);
    }
    else if (constraint instanceof ContractSubject) {
      explainSuitTrick(bid, (ContractSubject) constraint, display, styleIndex,
        fixedStyleIndex);
    }
    else if (constraint instanceof ControlCount) {
      explainSuitOwner(bid, (ControlCount)constraint, display, styleIndex,
        fixedStyleIndex);
    }
    attachSource(card, display, indexHere);
    if (DebugFlags.trace) {
      display.addElement(new TextElement(" (" + 
        constraint.getClass().getName() + ")"));
    }
    if (DebugFlags.trace) display.addElement(
      new TextElement(" (vxcardhand)"));
  } // append card play
  
  
  /**
   * Writes the lead's name, a space, its target and another space, then the constraint wording.
   * For a SpectatorViewer the name is a plain code 93 fragment with no style index instead of code
   * 1 or 2.
   */
  private static void appendLead (Bid bid, Lead lead, Vector<TextElement> display,
    int styleIndex, int fixedStyleIndex, boolean openingText)
  {
    String actionWord = lead.getName();
    if (bid instanceof SpectatorViewer) {
      display.addElement(new TextElement(bid, 93, actionWord));
    }
    else if (openingText) {
      display.addElement(new TextElement(bid, lead, 1, 
        actionWord, styleIndex));
    }
    else { // continuing
      display.addElement(new TextElement(bid, lead, 2, 
        actionWord, styleIndex));
    }
    display.addElement(new TextElement(bid, 93, " "));
    
    // The target always gets code 3; only the word before it depends on openingText or
    // SpectatorViewer.
    display.addElement(new TextElement(bid, lead, 3, 
      lead.target(), styleIndex));

    display.addElement(new TextElement(bid, 93, " "));

    Constraint constraint = lead.getConstraint();
    int indexHere = display.size();
    // openingText is passed on to explainEntity and explainSuitReference, and to explainSuitLength
    // below, while explainHolder always gets false and explainSuitTrick and explainSuitOwner take
    // no flag.
    if (constraint instanceof ConditionalBid) {
      explainEntity(bid, (ConditionalBid) constraint, display, styleIndex,
        fixedStyleIndex, openingText, false);
    }
    else if (constraint instanceof ConstrainedBid) {
      explainSuitReference(bid, (ConstrainedBid) constraint, display, styleIndex,
        fixedStyleIndex, openingText);      
    }
    else if (constraint instanceof ConditionalCall) {
      explainHolder(bid, (ConditionalCall) constraint, display, styleIndex,
        fixedStyleIndex, false);
    }
    else if (constraint instanceof ContractSubject) {
      explainSuitTrick(bid, (ContractSubject) constraint, display, styleIndex,
        fixedStyleIndex);
    }
    else if (constraint instanceof ControlCount) {
      explainSuitOwner(bid, (ControlCount)constraint, display, styleIndex,
        fixedStyleIndex);
    }
    else if (constraint instanceof OverruffPlay) {
      explainSuitLength(bid, (OverruffPlay)constraint, display, styleIndex,
        fixedStyleIndex, openingText);
    }
    attachSource(lead, display, indexHere);
    if (DebugFlags.trace) {
      display.addElement(new TextElement(" (" + 
        constraint.getClass().getName() + ")"));
    }
    if (DebugFlags.trace) display.addElement(
      new TextElement(" (vxcardwinr)"));
  }
  // append declaration of lead
  
  
  private static void appendPushCard (Bid bid, PushCardAction pushCard, Vector<TextElement> 
    display, int styleIndex, int fixedStyleIndex, boolean openingText)
  {
    // The action name and the lowest-card name follow the same three-way choice: fixedStyleIndex
    // for a SpectatorViewer, otherwise codes 1 and 2 for the name and 4 and 5 for the lowest name,
    // picked by openingText. Example: a continuing non-spectator phrase reads name (code 2), "
    // lowest card to push ", lowest name (code 5), " ", location (code 3), " card in ", then the
    // constraint.
    String actionWord = pushCard.getName();
    if (bid instanceof SpectatorViewer) {
      display.addElement(new TextElement(bid, 93, actionWord, 
        fixedStyleIndex));
    } 
    else if (openingText) {
      display.addElement(new TextElement(bid, pushCard, 1, 
        actionWord, styleIndex));
    }
    else { // continuing
      display.addElement(new TextElement(bid, pushCard, 2, 
        actionWord, styleIndex));
    }
    display.addElement(new TextElement(bid, 93, 
      " lowest card to push ", fixedStyleIndex));
    
    String lowName = pushCard.lowestName();
    if (bid instanceof SpectatorViewer) {
      display.addElement(new TextElement(bid, 93, lowName, 
        fixedStyleIndex));
    } 
    else if (openingText) {
      display.addElement(new TextElement(bid, pushCard, 4, 
        lowName, styleIndex));
    }
    else { // continuing
      display.addElement(new TextElement(bid, pushCard, 5, 
        lowName, styleIndex));
    }
    
    display.addElement(new TextElement(bid, 93, " "));
    
    // The location always uses code 3, whatever openingText is and whether or not the bid is a
    // SpectatorViewer.
    display.addElement(new TextElement(bid, pushCard, 3, 
      pushCard.location(), styleIndex));

    display.addElement(new TextElement(bid, 93, 
      " card in ", fixedStyleIndex));

    Constraint constraint = pushCard.getConstraint();
    // As in the other action methods, the index is read after " card in ", so only the constraint
    // wording follows it when attachSource runs.
    int indexHere = display.size();
    if (constraint instanceof ConditionalBid) {
      explainEntity(bid, (ConditionalBid) constraint, display, styleIndex,
        fixedStyleIndex, openingText, false);
    }
    else if (constraint instanceof ConstrainedBid) {
      explainSuitReference(bid, (ConstrainedBid) constraint, display, styleIndex,
        fixedStyleIndex, openingText);      
    }
    else if (constraint instanceof ConditionalCall) {
      explainHolder(bid, (ConditionalCall) constraint, display, styleIndex,
        fixedStyleIndex, false);
    }
    else if (constraint instanceof ContractSubject) {
      explainSuitTrick(bid, (ContractSubject) constraint, display, styleIndex,
        fixedStyleIndex);
    }
    else if (constraint instanceof ControlCount) {
      explainSuitOwner(bid, (ControlCount)constraint, display, styleIndex,
        fixedStyleIndex);
    }
    else if (constraint instanceof OverruffPlay) {
      explainSuitLength(bid, (OverruffPlay)constraint, display, styleIndex,
        fixedStyleIndex, openingText);
    }
    attachSource(pushCard, display, indexHere);
    if (DebugFlags.trace) {
      display.addElement(new TextElement(" (" + 
        constraint.getClass().getName() + ")"));
    }
    if (DebugFlags.trace) display.addElement(
      new TextElement(" (vxcardpush)"));
  }
  // append declaration to move lowest card
  
  
  private static void appendTrick (Bid bid, PassPlay passPlay, Vector<TextElement> display,
    int styleIndex, int fixedStyleIndex)
  {
    // Unlike the other methods this one takes no openingText and reads no Constraint: it writes an
    // optional article, the rank, the suit name, the trick count and " trick".
    Rank rank = passPlay.rank();
    TrickCount trickCount = passPlay.trickCount();
    String rankName = rank.getText();
    // The index is read before the optional article, so the whole rank-and-count phrase, including
    // "the " when added, follows the index given to attachSource.
    int indexHere = display.size();
    // needsArticle checks the rank's text against ARTICLE_WORDS to decide whether "the " comes
    // first. Rank and count both use code 1 but are tied to different objects.
    if (TextUtil.needsArticle(rankName, ARTICLE_WORDS)) { 
      display.addElement(new TextElement(bid, 93, 
        "the ", fixedStyleIndex));
    }
    display.addElement(new TextElement(bid, rank, 1, 
      rankName, styleIndex));
    
    display.addElement(new TextElement(bid, 93, " " + 
      trickCount.getPrefix() + " ", fixedStyleIndex));
    display.addElement(new TextElement(bid, trickCount, 1, 
      trickCount.getNumber(), styleIndex));
    display.addElement(new TextElement(bid, 93, " trick", 
      fixedStyleIndex));
    attachSource(passPlay, display, indexHere);
    if (DebugFlags.trace) display.addElement(new TextElement(" (vxcardtrik)"));
  }
  // append Trick Count Card
  
  
  private static void appendFinesse (Bid bid, FinesseAction finesse, Vector<TextElement> display,
    int styleIndex, int fixedStyleIndex, boolean openingText)
  {
    // Writes name, " type ", finesse type (code 3), position (code 4), holder (code 5) and " card
    // in " before the constraint. Only the name changes with openingText or SpectatorViewer; the
    // other codes are fixed.
    String actionWord = finesse.getName();
    if (bid instanceof SpectatorViewer) {
      display.addElement(new TextElement(bid, 93, actionWord));
    } 
    else if (openingText) {
      display.addElement(new TextElement(bid, finesse, 1, 
        actionWord, styleIndex));
    }
    else { // continuing
      display.addElement(new TextElement(bid, finesse, 2, 
        actionWord, styleIndex));
    }
    display.addElement(new TextElement(bid, 93, " type ", 
      fixedStyleIndex));
    
    display.addElement(new TextElement(bid, finesse, 3, 
      finesse.finesseType(), styleIndex));
    
    display.addElement(new TextElement(bid, 93, " "));
    display.addElement(new TextElement(bid, finesse, 4, 
      finesse.position(), styleIndex));
    
    display.addElement(new TextElement(bid, 93, " "));
    display.addElement(new TextElement(bid, finesse, 5, 
      finesse.holder(), styleIndex));

    display.addElement(new TextElement(bid, 93, 
      " card in ", fixedStyleIndex));

    Constraint constraint = finesse.getConstraint();
    int indexHere = display.size();
    if (constraint instanceof ConditionalBid) {
      explainEntity(bid, (ConditionalBid) constraint, display, styleIndex,
        fixedStyleIndex, openingText, false);
    }
    else if (constraint instanceof ConstrainedBid) {
      explainSuitReference(bid, (ConstrainedBid) constraint, display, styleIndex,
        fixedStyleIndex, openingText);      
    }
    else if (constraint instanceof ConditionalCall) {
      explainHolder(bid, (ConditionalCall) constraint, display, styleIndex,
        fixedStyleIndex, false);
    }
    else if (constraint instanceof ContractSubject) {
      explainSuitTrick(bid, (ContractSubject) constraint, display, styleIndex,
        fixedStyleIndex);
    }
    else if (constraint instanceof ControlCount) {
      explainSuitOwner(bid, (ControlCount)constraint, display, styleIndex,
        fixedStyleIndex);
    }
    else if (constraint instanceof OverruffPlay) {
      explainSuitLength(bid, (OverruffPlay)constraint, display, styleIndex,
        fixedStyleIndex, openingText);
    }
    attachSource(finesse, display, indexHere);
    if (DebugFlags.trace) {
      display.addElement(new TextElement(" (" + 
        constraint.getClass().getName() + ")"));
    }
    if (DebugFlags.trace) display.addElement(
      new TextElement(" (vxcardfins)"));
  }
  // append Finesse Plays
  
  
  private static void appendTrickCard (Bid bid, TrickCardPlay play, 
    Vector<TextElement> display, int styleIndex, int fixedStyleIndex, 
    boolean openingText)
  {
    // The player label opens the phrase with code 28 or 29, the same pair appendPlay uses for
    // card names, chosen by openingText.
    if (openingText) {
      display.addElement(new TextElement(bid, play, 28, 
        play.playerLabel(), styleIndex));
    }
    else {
      display.addElement(new TextElement(bid, play, 29, 
        play.playerLabel(), styleIndex));
    }
      
    display.addElement(new TextElement(bid, 93, " card from the ", 
      fixedStyleIndex));
    display.addElement(new TextElement(bid, play, 1, 
      play.seat(), styleIndex));
    display.addElement(new TextElement(bid, 93, " "));
    display.addElement(new TextElement(bid, play, 2, 
      play.position(), styleIndex));
      
    display.addElement(new TextElement(bid, 93, " trick in ", 
      fixedStyleIndex));

    Constraint constraint = play.getConstraint();
    int indexHere = display.size();
    if (constraint instanceof ConditionalBid) {
      explainEntity(bid, (ConditionalBid) constraint, display, styleIndex,
        fixedStyleIndex, openingText, false);
    }
    else if (constraint instanceof ConstrainedBid) {
      explainSuitReference(bid, (ConstrainedBid) constraint, display, styleIndex,
        fixedStyleIndex, openingText);      
    }
    else if (constraint instanceof ConditionalCall) {
      explainHolder(bid, (ConditionalCall) constraint, display, styleIndex,
        fixedStyleIndex, false);
    }
    else if (constraint instanceof ContractSubject) {
      explainSuitTrick(bid, (ContractSubject) constraint, display, styleIndex,
        fixedStyleIndex);
    }
    else if (constraint instanceof ControlCount) {
      explainSuitOwner(bid, (ControlCount)constraint, display, styleIndex,
        fixedStyleIndex);
    }
    else if (constraint instanceof OverruffPlay) {
      explainSuitLength(bid, (OverruffPlay)constraint, display, styleIndex,
        fixedStyleIndex, openingText);
    }
    else if (constraint instanceof CardFilter) {
      describeCardAttributes(bid, (CardFilter)constraint, display, styleIndex,
        fixedStyleIndex, openingText);
    }
    // attachSource runs before the " if " clause, so the leader text and the lead verb are
    // appended after it and after the constraint wording.
    attachSource(play, display, indexHere);

    display.addElement(new TextElement(bid, 93, 
      " if ", fixedStyleIndex));
    // The leader uses codes 30 and 31, kept apart from the 28 and 29 given to the player label at
    // the start of this phrase.
    if (openingText) {
      display.addElement(new TextElement(bid, play, 30, 
        play.leader(), styleIndex));
    }
    else {
      display.addElement(new TextElement(bid, play, 31, 
        play.leader(), styleIndex));
    }
      
    // isSingular picks the verb form, " lead" when true and " leads" otherwise, so the verb agrees
    // with the leader text before it.
    if (play.isSingular()) display.addElement(new TextElement(bid, 
      93, " lead", fixedStyleIndex));
    else display.addElement(new TextElement(bid, 93, " leads", 
      fixedStyleIndex));

    if (DebugFlags.trace) {
      display.addElement(new TextElement(" (" + 
        constraint.getClass().getName() + ")"));
    }

    if (DebugFlags.trace) display.addElement(
      new TextElement(" (vxcardposs)"));
  }
  // append Trick Card Possible
  
  
  private static void appendTrickWin (Bid bid, TrickWin play, 
    Vector<TextElement> display, int styleIndex, int fixedStyleIndex, 
    boolean openingText)
  {

    // Same layout as appendTrickCard, but it opens with a fixed "winner of " instead of a player
    // label, has no CardFilter case, and gives the leader codes 28 and 29 rather than 30 and 31.
    display.addElement(new TextElement(bid, 93, 
        "winner of ", fixedStyleIndex));
    display.addElement(new TextElement(bid, play, 1, 
      play.seat(), styleIndex));
    display.addElement(new TextElement(bid, 93, " "));
    display.addElement(new TextElement(bid, play, 2, 
      play.position(), styleIndex));
      
    display.addElement(new TextElement(bid, 93, " trick in ", 
      fixedStyleIndex));

    Constraint constraint = play.getConstraint();
    int indexHere = display.size();
    if (constraint instanceof ConditionalBid) {
      explainEntity(bid, (ConditionalBid) constraint, display, styleIndex,
        fixedStyleIndex, openingText, false);
    }
    else if (constraint instanceof ConstrainedBid) {
      explainSuitReference(bid, (ConstrainedBid) constraint, display, styleIndex,
        fixedStyleIndex, openingText);      
    }
    else if (constraint instanceof ConditionalCall) {
      explainHolder(bid, (ConditionalCall) constraint, display, styleIndex,
        fixedStyleIndex, false);
    }
    else if (constraint instanceof ContractSubject) {
      explainSuitTrick(bid, (ContractSubject) constraint, display, styleIndex,
        fixedStyleIndex);
    }
    else if (constraint instanceof ControlCount) {
      explainSuitOwner(bid, (ControlCount)constraint, display, styleIndex,
        fixedStyleIndex);
    }
    else if (constraint instanceof OverruffPlay) {
      explainSuitLength(bid, (OverruffPlay)constraint, display, styleIndex,
        fixedStyleIndex, openingText);
    }
    attachSource(play, display, indexHere);

    display.addElement(new TextElement(bid, 93, " if ", 
      fixedStyleIndex));
    if (openingText) {
      display.addElement(new TextElement(bid, play, 28, 
        play.leaderText(), styleIndex));
    }
    else {
      display.addElement(new TextElement(bid, play, 29, 
        play.leaderText(), styleIndex));
    }
      
    if (play.isSingular()) display.addElement(new TextElement(bid, 
      93, " lead", fixedStyleIndex));
    else {
      display.addElement(new TextElement(bid, 93, " leads", 
      fixedStyleIndex));
    }

    if (DebugFlags.trace) {
      display.addElement(new TextElement(" (" + 
        constraint.getClass().getName() + ")"));
    }
    if (DebugFlags.trace) display.addElement(
      new TextElement(" (vxtrixwinr)"));
  }
  // append Trick Card Winner/Leader constraint


  private static void appendCounter (Bid bid, RuleHolder counter, Vector<TextElement> display,
    int styleIndex, int fixedStyleIndex, int countCode, boolean openingText)
  {
    // The title is wrapped in double quotes and tagged with the countCode the caller passes, not
    // with a code chosen from openingText.
    display.addElement(new TextElement(bid, counter, countCode, "\"" + counter.getName() + "\"",
      styleIndex));
    Constraint constraint = counter.getConstraint();
    // A counter with no constraint ends after its quoted title: no suit name is written and
    // attachSource is not called.
    if (constraint != null) {
      // Here the index is read before the suit name, so unlike appendPlay the suit wording
      // follows the index handed to attachSource.
      int indexHere = display.size();
      display.addElement(new TextElement(bid, 93, " " +
        counter.suitName() + " ", fixedStyleIndex));
      if (constraint instanceof ConditionalBid) {
        explainEntity(bid, (ConditionalBid) constraint, display, styleIndex, fixedStyleIndex,
          openingText, false);
      }
      else if (constraint instanceof ConstrainedBid) {
        explainSuitReference(bid, (ConstrainedBid) constraint, display, styleIndex,
          fixedStyleIndex, openingText);
      }
      else if (constraint instanceof ConditionalCall) {
        explainHolder(bid, (ConditionalCall) constraint, display, styleIndex, fixedStyleIndex,
          false);
      }
      else if (constraint instanceof ContractSubject) {
        explainSuitTrick(bid, (ContractSubject) constraint, display, styleIndex, fixedStyleIndex);
      }
      else if (constraint instanceof ControlCount) {
        explainSuitOwner(bid, (ControlCount)constraint, display, styleIndex,
          fixedStyleIndex);
      }
      else {
        // For any other constraint type an error fragment with the constraint's describe() text is
        // shown instead. indexHere is then moved past it, so attachSource gets the current size
        // and the suit name and error text both lie before that index.
        display.addElement(new TextElement("ERROR displaying the suit of a counter " +
          constraint.getText(), styleIndex));
        indexHere = display.size();
      }
      attachSource(counter, display, indexHere);
    } // constraint != null
    // Counters print only this tag, not the constraint's class name, so the tag is also appended
    // when the constraint is null.
    if (DebugFlags.trace) {
      display.addElement(new TextElement(" (vxcounter)"));
    }
  }
  // append counter
  
  
  private static void appendImpliedCount (Bid bid, EntryBid entryBid, Vector<TextElement> display,
    int styleIndex, int fixedStyleIndex, boolean openingText)
  {
    // Builds, in order: count name (code 1 or 2 by openingText), " count ", the owner's
    // description, " implied in ", the quoted source name with code 3, then " of " and the
    // constraint wording when there is a constraint.
    String countName = entryBid.countName();
    if (openingText) {
      display.addElement(new TextElement(bid, entryBid, 1, countName,
        styleIndex));
    }
    else { // continuing
      display.addElement(new TextElement(bid, entryBid, 2, countName,
        styleIndex));
    }
    display.addElement(new TextElement(bid, 93, " count ", fixedStyleIndex));
    
    // The owner always gets code 29, whatever openingText is.
    display.addElement(new TextElement(bid, entryBid, 29,
      entryBid.owner().getText(), styleIndex));
    
    display.addElement(new TextElement(bid, 93, " implied in ", 
      fixedStyleIndex));
    
    display.addElement(new TextElement(bid, entryBid, 3, "\"" +
      entryBid.sourceName() + "\"", styleIndex));
    
    Constraint constraint = entryBid.getConstraint();
    // A null constraint ends the phrase after the quoted source name, with no attachSource call.
    if (constraint != null) {
      int indexHere = display.size();
      display.addElement(new TextElement(bid, 93, " of ", fixedStyleIndex));
      if (constraint instanceof ConditionalBid) {
        explainEntity(bid, (ConditionalBid) constraint, display, styleIndex, fixedStyleIndex,
          openingText, false);
      }
      else if (constraint instanceof ConstrainedBid) {
        explainSuitReference(bid, (ConstrainedBid) constraint, display, styleIndex, fixedStyleIndex,
          openingText);
      }
      else if (constraint instanceof ConditionalCall) {
        explainHolder(bid, (ConditionalCall) constraint, display, styleIndex, fixedStyleIndex,
          false);
      }
      else if (constraint instanceof ContractSubject) {
        explainSuitTrick(bid, (ContractSubject) constraint, display, styleIndex, fixedStyleIndex);
      }
      else if (constraint instanceof ControlCount) {
        explainSuitOwner(bid, (ControlCount)constraint, display, styleIndex, fixedStyleIndex);
      }
      else {
        // As in appendCounter, an unhandled constraint type yields an error fragment and indexHere
        // is reset past it, leaving " of " and the message before the index handed to
        // attachSource.
        display.addElement(new TextElement("ERROR displaying the suit of a counter of another player" +
          constraint.getText(), styleIndex));
        indexHere = display.size();
      }
      attachSource(entryBid, display, indexHere);
    } // constraint != null
  }
  // append implied count

  
/*
 * Builds readable phrases that describe bidding constraints by appending TextElement fragments to
 * a Vector that the caller supplies. Each describe method writes a fixed sequence of parts.
 * Connective words become link elements made with the code 93 and linkAttribute. Rule-specific
 * values become elements bound to the rule object, each with a slot number and attribute, and the
 * slot is often chosen by isUs. The middle of most phrases is the constraint the value is measured
 * in, sent by its runtime type to an explain method, and the buffer index taken just before that
 * is passed with the rule to attachSource. The methods only append, so the order of calls is the
 * order of the text.
 */
/**
 * An Annotator of Bids.
 */

    /**
     * Writes the call name, ' we have in ', the quoted call value and, when the call has a
     * constraint, ' of ' followed by that constraint. The name goes in slot 1 when isUs is true
     * and slot 2 otherwise, while the value always uses slot 3. For example, name N and value 5
     * give: N we have in "5" of ...
     */
    private static void describeHolding
        (Bid context, OvercallBid call, Vector<TextElement> buffer, int attribute, 
         int linkAttribute, boolean isUs)
    {
        String name = call.getName();

        if (isUs)
        {
            buffer.addElement(new TextElement(context, call, 1, name, attribute));
        }
        else
        {
            buffer.addElement(new TextElement(context, call, 2, name, attribute));
        }

        buffer.addElement(new TextElement(context, 
                93, " we have in ", linkAttribute));
        // The value is wrapped in literal double-quote characters, so any value, including an
        // empty one, shows its bounds.
        buffer.addElement(new TextElement
            (context, call, 3, "\""+call.getValue()+"\"", attribute));

        // the expression forming the "being measured" part of a call
        Constraint expression = call.getConstraint();
            // A null constraint ends the phrase at the quoted value, and attachSource is not
            // called.
            if (expression != null)
            {
                // Taken before ' of ' is added, so the range given to attachSource starts at the
                // connective. The other methods here take the index after their connective.
                int startIndex = buffer.size();
                buffer.addElement(new TextElement(context, 93, " of ", linkAttribute));
                // The first matching type wins, so the order of these tests matters only for a
                // constraint that is an instance of more than one of them.
                if (expression instanceof ConditionalBid)
                {
                    explainEntity (context, (ConditionalBid) expression, buffer, attribute, 
                      linkAttribute, isUs, false);
                }
                else if (expression instanceof ConstrainedBid)
                {
                    explainSuitReference (context, (ConstrainedBid) expression, buffer, attribute, 
                      linkAttribute, isUs);
                }
                else if (expression instanceof ConditionalCall)
                {
                    explainHolder (context, (ConditionalCall) expression, buffer, attribute, linkAttribute, false);
                }
                else if (expression instanceof ContractSubject)
                {
                    explainSuitTrick (context, (ContractSubject) expression, buffer, attribute, linkAttribute);
                }
                else if (expression instanceof ControlCount)
                {
                    explainSuitOwner (context, (ControlCount) expression, buffer, attribute, linkAttribute);
                }
                else
                {
                    // Fallback for any other constraint type. The error element is built without
                    // context or rule, and startIndex is then moved past it, so the range given to
                    // attachSource is empty.
                    buffer.addElement
                        (new TextElement
                             ("ERROR displaying the suit of a partnership counter"
                              +expression.getText(),
                              attribute));
                    startIndex = buffer.size();
                }

                attachSource(call, buffer, startIndex);
            }
    }


    /** Describes a holding followed by the constraint it is measured in. */
    private static void describeLength(
            Bid context,
            Holding holding, 
            Vector<TextElement> buffer, 
            int attribute, 
            int linkAttribute, 
            boolean ourThem,
            boolean isUs,
            boolean numberOf)
    {
        // With numberOf and a ConditionalBid2 context, both the subject and the length are plain
        // link elements, so neither is bound to the holding. Any other context binds the length to
        // the holding in slot 1 or 2.
        if (holding instanceof LengthHolding)
        {
            if (numberOf)
            {
                if (context instanceof ConditionalBid2)
                {
                    buffer.addElement(new TextElement
                        (context, 93, holding.getSubject().getText(), linkAttribute));
                    
                    buffer.addElement(new TextElement(context, 93, " length ", linkAttribute));
                    buffer.addElement(new TextElement(context, 93, ((LengthHolding)holding).getLength(), linkAttribute));
                    buffer.addElement(new TextElement(context, 93, " in ", linkAttribute));
                }
                else
                {
                    buffer.addElement(new TextElement
                        (context, 93, holding.getSubject().getText(), linkAttribute));
                    
                    buffer.addElement(new TextElement(context, 93, " length ", linkAttribute));
                    // The length slot follows the side: slot 1 when isUs is true and slot 2
                    // otherwise.
                    if (isUs)
                    {
                        buffer.addElement(new TextElement
                            (context, holding, 1, 
                             ((LengthHolding)holding).getLength(), 
                             attribute));
                    }
                    else
                    {
                        buffer.addElement(new TextElement
                            (context, holding, 2, 
                             ((LengthHolding)holding).getLength(), 
                             attribute));
                    }
                    buffer.addElement(new TextElement(context, 93, " in ", linkAttribute));
                }
            }
            else
            {
                // Without numberOf the subject comes first, in slot 28 when isUs is true or 29
                // otherwise. The length follows in slot 1 whichever side it is.
                if (isUs)
                {
                    buffer.addElement(new TextElement
                        (context, holding, 28, holding.getSubject().getText(), 
                         attribute));
                }
                else
                {
                    buffer.addElement(new TextElement
                        (context, holding, 29, holding.getSubject().getText(), 
                         attribute));
                }
                buffer.addElement(new TextElement(context, 93, " length ", linkAttribute));
                buffer.addElement(new TextElement
                    (context, holding, 1, 
                     ((LengthHolding)holding).getLength(), 
                     attribute));
                buffer.addElement(new TextElement(context, 93, " in ", linkAttribute));
            }
        }
        // These type tests are separate ifs, not else-ifs. A holding that is an instance of
        // several of these types gets each matching prefix, in the order written.
        if (holding instanceof ImpliedHolding)
        {
            // The name slot follows isUs, but the subject slot below follows ourThem. The two
            // flags are independent, and ourThem is read only here.
            if (isUs)
            {
                buffer.addElement(new TextElement
                    (context, holding, 1, 
                     ((ImpliedHolding) holding).getName(),
                     attribute));
            }
            else
            {
                buffer.addElement(new TextElement
                    (context, holding, 2,
                     ((ImpliedHolding) holding).getName(),
                     attribute));
            }
            buffer.addElement(new TextElement(context, 93, " length ", linkAttribute));
            if (ourThem)
            {
                buffer.addElement(new TextElement
                    (context, holding, 28, 
                     holding.getSubject().getText(), 
                     attribute));
            }
            else
            {
                buffer.addElement(new TextElement
                    (context, holding, 29, 
                     holding.getSubject().getText(), 
                     attribute));
            }
            buffer.addElement(new TextElement(context, 93, " implied in ", linkAttribute));
        }
    
        // A LengthRequirement gets its name and then the single link ' length we have in ', with
        // no separate subject element.
        if (holding instanceof LengthRequirement)
        {
            if (isUs)
            {
                buffer.addElement(new TextElement
                     (context, holding, 1, 
                                ((LengthRequirement) holding).getName(), 
                                attribute));
            }
            else
            {
                buffer.addElement(new TextElement
                    (context, holding, 2, 
                     ((LengthRequirement) holding).getName(), 
                     attribute));
            }
            buffer.addElement(new TextElement(context, 93, " length we have in ", linkAttribute));
        }
        // A SplitHolding gets its subject here and ' was dealt in '. Its ' assuming ... probable
        // split' tail is appended after the constraint, further down.
        if (holding instanceof SplitHolding)
        {
            if (isUs)
            {
                buffer.addElement(new TextElement
                   (context, holding, 28, 
                                holding.getSubject().getText(), 
                                attribute));
            }
            else
            {
                buffer.addElement
                  (new TextElement
                             (context, holding, 29, 
                              holding.getSubject().getText(), 
                              attribute));
            }
            buffer.addElement(new TextElement
                (context, 93, " was dealt in ", linkAttribute));
        }
        // There is no null check here. A null constraint fails every instanceof test and so
        // reaches the else branch.
        Constraint constraint = holding.getConstraint();
        // The index is taken after any prefix, so the range given to attachSource covers only the
        // constraint's own text.
        int startIndex = buffer.size();
        if (constraint instanceof ConditionalBid)
        {
            explainEntity (context, (ConditionalBid) constraint, buffer, attribute, linkAttribute, isUs, false);
        }
        else if (constraint instanceof ConstrainedBid)
        {
            explainSuitReference (context, (ConstrainedBid) constraint, buffer, 
              attribute, linkAttribute, isUs);
        }
        else if (constraint instanceof ConditionalCall)
        {
            explainHolder (context, (ConditionalCall) constraint, buffer, 
                                attribute, linkAttribute, false);
        }
        else if (constraint instanceof ContractSubject)
        {
            explainSuitTrick (context, (ContractSubject) constraint, buffer, attribute, linkAttribute);
        }
        else if (constraint instanceof ControlCount)
        {
            explainSuitOwner (context, (ControlCount) constraint, buffer, attribute, linkAttribute); 
        }
        else if (constraint instanceof OverruffPlay)
        {
            // OverruffPlay is handled only here and in describeTricksLeft. The other describe
            // methods give it no text.
            explainSuitLength (context, (OverruffPlay) constraint, buffer, attribute, linkAttribute, isUs);
        }
        else
        {
            // Unlike the other fallbacks, this writes the holding's own descriptor in slot 3
            // rather than an error text. startIndex then moves past it, so the range is empty.
            buffer.addElement
                (new TextElement(context, holding, 3, 
                           holding.getDescriptor(), 
                           attribute));
            startIndex = buffer.size();
        }
        attachSource(holding, buffer, startIndex);
        // diagnostic: show the class of the measured constraint
        if (DebugFlags.trace)
        {
            // Verbose diagnostic that adds the constraint's class name in parentheses, as an
            // element with no context. A null constraint would throw at getClass.
            buffer.addElement(new TextElement(" ("+constraint.getClass().getName()+")"));
        }
        // For a SplitHolding the phrase ends as ' assuming S probable split', with the probable
        // split S bound to the holding in slot 1.
        if (holding instanceof SplitHolding)
        {
              buffer.addElement(new TextElement
                 (context, 93, " assuming ", linkAttribute));
              buffer.addElement(new TextElement
                 (context, holding, 1, 
                              ((SplitHolding) holding).getProbableSplit(), 
                              attribute));
              buffer.addElement(new TextElement
                 (context, 93, " probable split", linkAttribute));
        }
    }

    /** Explain the fact that the level of the supplied predicate is bounded. */
    private static void describeLevel
            (Bid context, LevelRule levelRule, Vector<TextElement> buffer, 
              int attribute, int linkAttribute, 
              boolean isUs)
    {
            // The connective comes before startIndex is taken, so the range given to attachSource
            // covers only the target's text.
            buffer.addElement(new TextElement(context, 93, "the level of ", linkAttribute));

            int startIndex = buffer.size();
            // either an ExplicitLevel or an ImplicitLevel
            Bid4 target = levelRule.getTarget();
            // Any target that is not an ExplicitLevel is cast to ImplicitLevel. A target of any
            // other Bid4 type would throw ClassCastException here.
            if (target instanceof ExplicitLevel)
            {
                describeSupplyPile (context, (ExplicitLevel)target, buffer, attribute, linkAttribute, isUs);
            }
            else
            {
                appendBid (context, (ImplicitLevel)target, buffer, attribute, linkAttribute, isUs);
            }   
            attachSource(levelRule, buffer, startIndex);
    }
    
    /**
     * The number flag, not isUs, is passed to explainEntity and explainSuitReference as their side
     * argument. isUs only picks the opening words.
     */
    private static void describeNumberOf
        (Bid context, NumberBid numberBid, Vector<TextElement> buffer, int attribute, 
         int linkAttribute, boolean isUs, boolean number)
    {
        // When isUs is true the opening is one link, 'the number of '. Otherwise it is 'the ',
        // then a 'number' element bound to the rule (slot 1 when number is true, slot 2 when
        // false), then ' of '.
        if (isUs)
        {
            buffer.addElement(new TextElement(context, 93, "the number of ", linkAttribute));
        }
        else
        {
            buffer.addElement(new TextElement(context, 93, "the ", linkAttribute));
            if (number)
            {
                buffer.addElement
                    (new TextElement
                         (context, numberBid, 1, "number", attribute));
            }
            else
            {
                buffer.addElement
                    (new TextElement
                         (context, numberBid, 2, "number", attribute));
            }
            buffer.addElement
               (new TextElement(context, 93, " of ", linkAttribute));
        }

        // the expression forming the "being measured" part of a NumberBid
        Constraint expression = numberBid.getConstraint();
        int startIndex = buffer.size();
        // There is no fallback branch. A constraint of another type, or null, appends nothing, and
        // attachSource receives an empty range that starts at startIndex.
        if (expression instanceof ConditionalBid)
        {
           explainEntity (context, (ConditionalBid) expression, buffer, attribute, 
                   linkAttribute, number, false);
        }
        else if (expression instanceof ConstrainedBid)
        {
            explainSuitReference (context, (ConstrainedBid) expression, buffer, 
              attribute, linkAttribute, number);

        }
        else if (expression instanceof ConditionalCall)
        {
            explainHolder (context, (ConditionalCall) expression, buffer, attribute, linkAttribute, false);
        }
        else if (expression instanceof ContractSubject)
        {
            explainSuitTrick (context, (ContractSubject) expression, buffer, 
                              attribute, linkAttribute);
        }
        else if (expression instanceof ControlCount)
        {
            explainSuitOwner (context, (ControlCount) expression, buffer, attribute, linkAttribute);
        }
        attachSource(numberBid, buffer, startIndex);

        // The suffix is ' played by ' and the subject's description, always in slot 29 whatever
        // the side.
        buffer.addElement(new TextElement(context, 93, " played by ", linkAttribute));
        buffer.addElement(new TextElement(context, numberBid, 29, 
        numberBid.getSubject().getText(), attribute));
    }
    
    /**
     * Produces 'the number of T tricks C can take in X if B leads'. T is the tricks value, C the
     * condition, X the measured constraint and B the builder.
     */
    private static void describeTricksTaken
        (Bid context, NoTrumpBid term, Vector<TextElement> buffer, 
         int attribute, int linkAttribute, boolean isUs)
    {
        buffer.addElement(new TextElement(context, 93, "the number of ", linkAttribute));

        TextElement subject;

        // The tricks value is bound to the rule in slot 1 for isUs and slot 2 otherwise. It is
        // built into a local first and then appended.
        if (isUs)
        {
            subject = new TextElement(context, term, 1, 
                                      term.getTricks(), 
                                      attribute);
        }
        else
        {
            subject = new TextElement(context, term, 2, 
                                      term.getTricks(), 
                                      attribute);
        }
        buffer.addElement(subject);

        buffer.addElement(new TextElement(context, 93, " tricks ", linkAttribute));
        Call cond = term.getCondition();
        String arg;
        // A condition with code 0 is shown as the shared none text, not its own description. A
        // null condition throws at getCode.
        if (cond.getCount() == 0)
        { 
            arg = resources.phrases.getNoneName();
        }
        else
        {
            arg = cond.getText();
        }
        // The condition goes in slot 28 for isUs and slot 29 otherwise, the same slot pair used
        // for subjects elsewhere.
        if (isUs) 
        {
            buffer.addElement
                (new TextElement(context, term, 
                                 28, arg, 
                                 attribute));
        }
        else
        {
            buffer.addElement
                (new TextElement(context, term, 
                                 29, arg, 
                                 attribute));
        }

        buffer.addElement
            (new TextElement(context, 93, " can take in ", linkAttribute));

        Constraint constraint = term.getConstraint();
        // size plays the role of startIndex. With no fallback branch, an unknown constraint type
        // leaves nothing between ' can take in ' and ' if '.
        int size = buffer.size ();        
        if (constraint instanceof ConditionalBid)
        {
            explainEntity (context, (ConditionalBid) constraint, buffer, 
                                attribute, linkAttribute, isUs, false);
        }
        else if (constraint instanceof ConstrainedBid)
        {
            explainSuitReference (context, (ConstrainedBid) constraint, buffer, 
                                      attribute, linkAttribute, isUs);
        }
        else if (constraint instanceof ConditionalCall)
        {
            explainHolder (context, (ConditionalCall) constraint, buffer, attribute, linkAttribute, false);
        }
        else if (constraint instanceof ContractSubject)
        {
            explainSuitTrick (context, (ContractSubject) constraint, buffer, 
                              attribute, linkAttribute);
        }
        else if (constraint instanceof ControlCount)
        {
            explainSuitOwner (context, (ControlCount) constraint, buffer, attribute, linkAttribute);
        }
        attachSource(term, buffer, size);

        buffer.addElement(new TextElement(context, 93, " if ", linkAttribute));
        

        // The builder is read after the constraint so that its text follows ' if '. Code 0 again
        // maps to the none text.
        Call builder = term.getBuilder ();
        
        if (builder.getCount() == 0)
        {
            arg = resources.phrases.getNoneName();
        }
        else
        {
            arg = builder.getText();
        }
        // The builder is always bound in slot 5, whichever side is described.
        buffer.addElement(new TextElement(context, term, 
                                             5, arg, 
                                             attribute));
        // Verb agreement is tested on code 0 again. For example, code 0 gives the none text plus '
        // lead', and any other code gives the builder's description plus ' leads'.
        if (builder.getCount() == 0)
        {
            buffer.addElement(new TextElement(context, 93, " lead", linkAttribute));
        }
        else
        {
            buffer.addElement(new TextElement(context, 93, " leads", linkAttribute));
        }


    }


    /** Describes the expression contained by a PassRule. */
    private static void describePassCondition
        (Bid context, PassRule term, Vector<TextElement> buffer, 
          int attribute, int linkAttribute, boolean isUs)
    {
        // Produces 'the number of N tricks C can take in X in the S pass if B leads'. N is the
        // rule name, S the suit name and B the builder.
        buffer.addElement(new TextElement(context, 93, "the number of ", linkAttribute));


        
        // The name is always in slot 1. isUs affects only the condition slot below.
        buffer.addElement
            (new TextElement(context, term, 1, 
                             term.getName(), 
                             attribute));
        // The space and 'tricks ' are appended as two separate link elements.
        buffer.addElement(new TextElement(context, 93, " ", linkAttribute));
        buffer.addElement(new TextElement(context, 93, "tricks ", linkAttribute));


        Call cond = term.getCondition();
        String arg;
        // A condition with code 0 is shown as the shared none text, as in describeTricksTaken.
        if (cond.getCount() == 0)
        { 
            arg = resources.phrases.getNoneName();
        }
        else
        {
            arg = cond.getText();
        }
        if (isUs) 
        {
            buffer.addElement
                (new TextElement(context, term, 
                                 28, arg, 
                                 attribute));
        }
        else
        {
            buffer.addElement
                (new TextElement(context, term, 
                                 29, arg, 
                                 attribute));
        }

        buffer.addElement
            (new TextElement(context, 93, " can take in ", linkAttribute));

        // The constraint is read after ' can take in ' so that its text follows that connective.
        Constraint constraint = term.getConstraint();

        // The index is taken after ' can take in ', so only the constraint's text falls in the
        // range given to attachSource.
        int size = buffer.size ();        
        // The same dispatch as describeTricksTaken, with no fallback. A constraint of any other
        // type adds no text before ' in the '.
        if (constraint instanceof ConditionalBid)
        {
            explainEntity (context, (ConditionalBid) constraint, buffer, 
                                attribute, linkAttribute, isUs, false);
        }
        else if (constraint instanceof ConstrainedBid)
        {
            explainSuitReference (context, (ConstrainedBid) constraint, buffer, 
                                      attribute, linkAttribute, isUs);
        }
        else if (constraint instanceof ConditionalCall)
        {
            explainHolder (context, (ConditionalCall) constraint, buffer, attribute, linkAttribute, false);
        }
        else if (constraint instanceof ContractSubject)
        {
            explainSuitTrick (context, (ContractSubject) constraint, buffer, 
                              attribute, linkAttribute);
        }
        else if (constraint instanceof ControlCount)
        {
            explainSuitOwner (context, (ControlCount) constraint, buffer, 
              attribute, linkAttribute);
        }
        attachSource(term, buffer, size);

            // After the constraint come ' in the ', the suit name bound to the rule in slot 2
            // whatever the side, and ' pass if '.
            buffer.addElement
                (new TextElement(context, 93, " in the ", linkAttribute));
        buffer.addElement
            (new TextElement(context, term, 2, 
                             term.getSuitName(), 
                                 attribute));
            buffer.addElement
                (new TextElement(context, 93, " pass if ", linkAttribute));


        Call builder = term.getBuilder ();
        
        if (builder.getCount() == 0)
        {
            arg = resources.phrases.getNoneName();
        }
        else
        {
            arg = builder.getText();
        }
        buffer.addElement(new TextElement
            (context, term, 5, arg, attribute));
        // Code 0 takes ' lead' after the none text, and any other code takes ' leads'.
        if (builder.getCount() == 0) 
        {
            buffer.addElement(new TextElement(context, 93, " lead", linkAttribute));
        }
        else
        {
            buffer.addElement(new TextElement(context, 93, " leads", linkAttribute));
        }
        // diagnostic: show the class of the measured constraint
        if (DebugFlags.trace)
        {
            // Verbose diagnostic that adds the constraint's class name. It throws for a null
            // constraint.
            buffer.addElement(new TextElement(" ("+constraint.getClass().getName()+")"));
        }
        if (DebugFlags.trace)
        {
            // A second verbose element adds a fixed tag after the class name.
            buffer.addElement(new TextElement(" (vxtrixtake)"));
        }
    }
 
    /** Describes the suit description contained by an EndPlay. */
    private static void describeSuitDefinition
        (Bid context, EndPlay term, Vector<TextElement> buffer, 
          int attribute, int linkAttribute, boolean whose)
    {
        // Produces 'a NAME RANK COLOUR KIND SUIT suit if B leads'. Every part is read from the
        // inner SuitDescription, and the rule object is used only for binding.
        SuitDescription description = term.getInner();

        buffer.addElement(new TextElement(context, 93, "a ", linkAttribute));


        
        // The name, rank, colour and suit are bound to the rule in slots 1 to 4, separated by
        // single-space link elements.
        buffer.addElement
            (new TextElement(context, term, 1, description.getName(), attribute));

        buffer.addElement(new TextElement(context, 93, " ", linkAttribute));
        buffer.addElement
            (new TextElement(context, term, 2, description.getRank(), attribute));
        buffer.addElement(new TextElement(context, 93, " ", linkAttribute));
        buffer.addElement
            (new TextElement(context, term, 3, description.getColour(), attribute));

        buffer.addElement(new TextElement(context, 93, " ", linkAttribute));
        // The kind is written as a link element with code 93, so it is not bound to the rule like
        // the other parts.
        buffer.addElement(new TextElement(context, 93, description.getKind(), linkAttribute));
        buffer.addElement(new TextElement(context, 93, " ", linkAttribute));

        
        buffer.addElement
            (new TextElement
               (context, term, 4, description.getSuit(), 
                                 attribute));
        buffer.addElement(new TextElement(context, 93, " suit if ", linkAttribute));

        Call builder = description.getBuilder ();
        int code = builder.getCount();
        String arg;
        // A builder with code 0 shows the none text. The builder element uses slot 6 here, not the
        // slot 5 used by the trick phrases.
        if (code == 0)
        {
            arg = resources.phrases.getNoneName();
        }
        else
        {
            arg = builder.getText();
        }

        buffer.addElement(new TextElement
            (context, term, 6, arg, attribute));

        // Three codes take the plural-subject verb. For example, code 12 gives the builder's
        // description plus ' lead', while code 5 gives ' leads'.
        if (code == 0 || code == 12 || 
            code == 13)
          buffer.addElement(new TextElement(context, 93, " lead", linkAttribute));
        else
          buffer.addElement(new TextElement(context, 93, " leads", linkAttribute));
        if (DebugFlags.trace)
        {
            // Verbose-only fixed tag. Unlike the other verbose blocks, no class name is shown.
            buffer.addElement(new TextElement(" (vxtrixordr)"));
        }
    }

    /** Describes the number of suits of a given description that someone holds. */
    private static void describeSuitNumber
        (Bid context, NumberOfRule term, 
         Vector<TextElement> buffer,  int attribute, 
         int linkAttribute, boolean whose)
    {
        // Uses the same five parts as describeSuitDefinition, but opens with 'the number of ',
        // follows the suit with ' suits ' and the owner in slot 5, and binds the builder in slot
        // 6.
        SuitDescription description = term.getInner();

        buffer.addElement(new TextElement(context, 93, "the number of ", linkAttribute));

        buffer.addElement
            (new TextElement(context, term, 1, description.getName(), attribute));

        // A part the description does not give is left out with its space.
        if (description.getName() != "") buffer.addElement(new TextElement(context, 93, " ", linkAttribute));
        buffer.addElement
            (new TextElement(context, term, 2, description.getRank(), attribute));
        if (description.getRank() != "") buffer.addElement(new TextElement(context, 93, " ", linkAttribute));
        buffer.addElement
            (new TextElement
                (context, term, 3, description.getColour(), attribute));

        if (description.getColour() != "") buffer.addElement(new TextElement(context, 93, " ", linkAttribute));

        // The kind is again a link element, not bound to the rule.
        buffer.addElement
            (new TextElement
                (context, 93, description.getKind(), linkAttribute));


        
        if (description.getKind() != "") buffer.addElement(new TextElement(context, 93, " ", linkAttribute));

        
        buffer.addElement
            (new TextElement(context, term, 4, description.getSuit(), attribute));
        buffer.addElement
            (new TextElement(context, 93, description.getSuit() != "" ? " suits " : "suits ", linkAttribute));

        // The owner name is shown bound to the rule, and its value also picks the verb below.
        String owner = description.getOwnerName();

        buffer.addElement
            (new TextElement(context, term, 5, owner, attribute));
        // The == test compares references, so ' holds if ' is chosen only when owner is the same
        // String object as the literal "partner". Any other owner gets ' hold if '.
        if (owner == "partner")
          buffer.addElement(new TextElement(context, 93, " holds if ", linkAttribute));
        else
          buffer.addElement(new TextElement(context, 93, " hold if ", linkAttribute));


        Call builder =  description.getBuilder ();
        int code = builder.getCount();
        String arg;
        // A builder with code 0 shows the none text.
        if (code == 0)
        {
            arg = resources.phrases.getNoneName();
        }
        else
        {
            arg = builder.getText();
        }
        buffer.addElement(new TextElement
            (context, term, 6, arg, attribute));
        // The same verb rule as describeSuitDefinition: codes 0, 12 and 13 take ' lead', and all
        // others take ' leads'.
        if (code == 0 || code == 12 || 
            code == 13)
          buffer.addElement(new TextElement(context, 93, " lead", linkAttribute));
        else
          buffer.addElement(new TextElement(context, 93, " leads", linkAttribute));
        if (DebugFlags.trace)
        {
            // Verbose-only fixed tag marking this phrase.
            buffer.addElement(new TextElement(" (vxnumbordr)"));
        }
    }
 
    /** Describes the number of tricks left in the constraint of a DoubleBid. */
    private static void describeTricksLeft
        (Bid context, DoubleBid term, Vector<TextElement> buffer, 
          int attribute, int linkAttribute, boolean isUs)
    {
        // Produces 'N tricks left in X', where N, the tricks-left value, is bound in slot 1 for
        // isUs and slot 2 otherwise.
        if (isUs)
        {
            buffer.addElement(new TextElement
                (context, term, 1, term.getTricksLeft(), attribute));
        }
        else
        {
            buffer.addElement(new TextElement
                (context, term, 2, term.getTricksLeft(), attribute));
        }

        buffer.addElement
            (new TextElement(context, 93, " tricks left in ", linkAttribute));

        Constraint constraint = term.getConstraint();

        // The index is taken after the connective, so the range given to attachSource holds only
        // the constraint's text.
        int size = buffer.size();        
        // This is the fullest dispatch here: it includes OverruffPlay and has an error fallback
        // like describeHolding.
        if (constraint instanceof ConditionalBid)
        {
            explainEntity (context, (ConditionalBid) constraint, buffer, 
                                attribute, linkAttribute, isUs, false);
        }
        else if (constraint instanceof ConstrainedBid)
        {
            explainSuitReference (context, (ConstrainedBid) constraint, buffer, 
                                      attribute, linkAttribute, isUs);
        }
        else if (constraint instanceof ConditionalCall)
        {
            explainHolder (context, (ConditionalCall) constraint, buffer, attribute, linkAttribute, false);
        }
        else if (constraint instanceof ContractSubject)
        {
            explainSuitTrick (context, (ContractSubject) constraint, buffer, 
                              attribute, linkAttribute);
        }
        else if (constraint instanceof ControlCount)
        {
            explainSuitOwner (context, (ControlCount) constraint, buffer, attribute, linkAttribute);
        }
        else if (constraint instanceof OverruffPlay)
        {
            explainSuitLength (context, (OverruffPlay) constraint, buffer, 
                                attribute, linkAttribute, isUs);
        }
        else
        {
            // A null constraint also reaches this branch, where getDescription would throw
            // NullPointerException. After an error element, size moves past it, so the range is
            // empty.
            buffer.addElement
                (new TextElement
                          ("ERROR displaying the suit of the number of tricks left in "
                            +constraint.getText(),
                          attribute));
            size = buffer.size();
        }


        attachSource(term, buffer, size);

        // diagnostic: show the class of the measured constraint
        if (DebugFlags.trace)
        {
            // Verbose diagnostic that shows the constraint's class name.
            buffer.addElement(new TextElement(" ("+constraint.getClass().getName()+")"));
        }
        if (DebugFlags.trace)
        {
            // Verbose-only fixed tag added after the class name.
            buffer.addElement(new TextElement(" (vxtrixleft)"));
        }        
    }
/*
 * Builds a readable sentence about a bid by appending TextElement pieces, in reading order, to one
 * shared Vector. Each outer explain method writes a subject call and its verb, then checks the
 * concrete type of its Constraint and hands off to an inner method, which may hand off again
 * through explainEntity. Connecting words are added as elements built with bid, 93 and the
 * plainStyle value. Data words are tied to their constraint object, a numeric tag and an index.
 * The static resources must be set before any call whose count is zero is explained, and
 * DebugFlags.trace adds class-name suffixes.
 */

    /**
     * Writes "the number of entries <call> has|have in <constraint>". isCompact picks tag 28 or 29
     * for the call element, and style is the index given to every data element appended here
     * and by the nested methods.
     */
    private static void explainEntryCount(
        Bid bid,
        EntryCountBid entryCountBid,
        Vector<TextElement> v,
        int style,
        int plainStyle,
        boolean isCompact
    ) {
        v.addElement(
            new TextElement(bid, 93,
                "the number of entries ", plainStyle)
        );

        Call call = entryCountBid.getCall();
        String callText;
        if (call.getCount() == 0) {
            callText = resources.phrases.getNoneName();
        } else {
            callText = call.getText();
        }

        if (isCompact) {
            v.addElement(
                new TextElement(bid, entryCountBid,
                    28, callText, style)
            );
        } else {
            v.addElement(
                new TextElement(bid, entryCountBid,
                    29, callText, style)
            );
        }

        if (call.getCount() == 0) {
            v.addElement(
                new TextElement(bid, 93,
                    " have in ", plainStyle)
            );
        } else {
            v.addElement(
                new TextElement(bid, 93,
                    " has in ", plainStyle)
            );
        }

        Constraint constraint = entryCountBid.getConstraint();
        // Records where the nested constraint's elements will start: if v holds 4 elements now,
        // startIndex is 4, and attachSource gets that start with entryCountBid.
        int startIndex = v.size();

        // Only one branch runs. If the constraint matches none of the five types, nothing is
        // written for it, but attachSource and the verbose suffix still run; a null constraint
        // fails every instanceof, so with verbose on, getClass then throws.
        if (constraint instanceof ConditionalBid) {
            // false is passed as orNotrump, so strain and choice names under this entity are
            // written in their short form.
            explainEntity(bid,
                (ConditionalBid) constraint, v,
                style, plainStyle, isCompact, false);
        } else if (constraint instanceof ConstrainedBid) {
            explainSuitReference(bid,
                (ConstrainedBid) constraint, v,
                style, plainStyle, isCompact);
        } else if (constraint instanceof ConditionalCall) {
            explainHolder(bid,
                (ConditionalCall) constraint, v,
                style, plainStyle, false);
        } else if (constraint instanceof ContractSubject) {
            explainSuitTrick(bid,
                (ContractSubject) constraint, v,
                style, plainStyle);
        } else if (constraint instanceof ControlCount) {
            explainSuitOwner(bid,
                (ControlCount) constraint, v,
                style, plainStyle);
        }

        attachSource(entryCountBid, v, startIndex);

        // The class-name suffix is a plain element added after attachSource, so it falls outside
        // the recorded child range.
        if (DebugFlags.trace) {
            v.addElement(
                new TextElement(" (" + constraint.getClass().getName() + ")")
            );
        }
    }

    /**
     * Writes "<call> can create an entry in <constraint>". Unlike explainEntryCount there is no
     * leading phrase and the verb does not depend on the count; the verbose call-class suffix
     * comes straight after the call text.
     */
    private static void explainEntryCreation(
        Bid bid,
        EntryCreator entryCreator,
        Vector<TextElement> v,
        int style,
        int plainStyle,
        boolean isCompact
    ) {
        Call call = entryCreator.getCall();
        String callText;
        if (call.getCount() == 0) {
            callText = resources.phrases.getNoneName();
        } else {
            callText = call.getText();
        }

        if (isCompact) {
            v.addElement(
                new TextElement(bid, entryCreator,
                    28, callText, style)
            );
        } else {
            v.addElement(
                new TextElement(bid, entryCreator,
                    29, callText, style)
            );
        }

        // Placed before the connector so the debug name sits next to the call it describes.
        if (DebugFlags.trace) {
            v.addElement(
                new TextElement(" (" + call.getClass().getName() + ")")
            );
        }

        // The same wording is used for zero and non-zero counts.
        v.addElement(
            new TextElement(bid, 93,
                " can create an entry in ", plainStyle)
        );

        Constraint constraint = entryCreator.getConstraint();
        int startIndex = v.size();

        // The dispatch is the same as in explainEntryCount, so a change to the set of constraint
        // types has to be made in every copy.
        if (constraint instanceof ConditionalBid) {
            explainEntity(bid,
                (ConditionalBid) constraint, v,
                style, plainStyle, isCompact, false);
        } else if (constraint instanceof ConstrainedBid) {
            explainSuitReference(bid,
                (ConstrainedBid) constraint, v,
                style, plainStyle, isCompact);
        } else if (constraint instanceof ConditionalCall) {
            explainHolder(bid,
                (ConditionalCall) constraint, v,
                style, plainStyle, false);
        } else if (constraint instanceof ContractSubject) {
            explainSuitTrick(bid,
                (ContractSubject) constraint, v,
                style, plainStyle);
        } else if (constraint instanceof ControlCount) {
            explainSuitOwner(bid,
                (ControlCount) constraint, v,
                style, plainStyle);
        }

        attachSource(entryCreator, v, startIndex);
        if (DebugFlags.trace) {
            v.addElement(
                new TextElement(" (" + constraint.getClass().getName() + ")")
            );
        }
    }

    /**
     * Writes "<call> has|have a stopper|stopper after discard in <constraint>", with the stopper
     * term as a tag-1 data element owned by stopperCall.
     */
    private static void explainStopper(
        Bid bid,
        StopperCall stopperCall,
        Vector<TextElement> v,
        int style,
        int plainStyle,
        boolean isCompact
    ) {
        Call call = stopperCall.getCall();
        String callText;
        if (call.getCount() == 0) {
            callText = resources.phrases.getNoneName();
        } else {
            callText = call.getText();
        }

        if (isCompact) {
            v.addElement(
                new TextElement(bid, stopperCall,
                    28, callText, style)
            );
        } else {
            v.addElement(
                new TextElement(bid, stopperCall,
                    29, callText, style)
            );
        }

        if (DebugFlags.trace) {
            v.addElement(
                new TextElement(" (" + call.getClass().getName() + ")")
            );
        }

        // The verb agrees with the count: zero pairs with the none name and "have", and any other
        // count pairs with the call text and "has".
        if (call.getCount() == 0) {
            v.addElement(
                new TextElement(bid, 93,
                    " have a ", plainStyle)
            );
        } else {
            v.addElement(
                new TextElement(bid, 93,
                    " has a ", plainStyle)
            );
        }

        String term;
        // isStopper false gives the longer term "stopper after discard".
        if (stopperCall.isStopper()) {
            term = "stopper";
        } else {
            term = "stopper after discard";
        }

        v.addElement(
            new TextElement(bid, stopperCall,
                1, term, style)
        );

        v.addElement(
            new TextElement(bid, 93,
                " in ", plainStyle)
        );

        Constraint constraint = stopperCall.getConstraint();
        // Taken after " in " has been appended, so the child range starts at the nested
        // constraint's first element.
        int startIndex = v.size();

        if (constraint instanceof ConditionalBid) {
            explainEntity(bid,
                (ConditionalBid) constraint, v,
                style, plainStyle, isCompact, false);
        } else if (constraint instanceof ConstrainedBid) {
            explainSuitReference(bid,
                (ConstrainedBid) constraint, v,
                style, plainStyle, isCompact);
        } else if (constraint instanceof ConditionalCall) {
            explainHolder(bid,
                (ConditionalCall) constraint, v,
                style, plainStyle, false);
        } else if (constraint instanceof ContractSubject) {
            explainSuitTrick(bid,
                (ContractSubject) constraint, v,
                style, plainStyle);
        } else if (constraint instanceof ControlCount) {
            explainSuitOwner(bid,
                (ControlCount) constraint, v,
                style, plainStyle);
        }

        attachSource(stopperCall, v, startIndex);
        if (DebugFlags.trace) {
            v.addElement(
                new TextElement(" (" + constraint.getClass().getName() + ")")
            );
        }
    }

    /**
     * Writes "the length <call> need|needs for a stopper in <constraint>"; style is the index
     * for the data elements, as in explainEntryCount.
     */
    private static void explainLengthNeed(
        Bid bid,
        LengthHolder lengthHolder,
        Vector<TextElement> v,
        int style,
        int plainStyle,
        boolean isCompact
    ) {
        v.addElement(
            new TextElement(bid, 93,
                "the length ", plainStyle)
        );

        Call call = lengthHolder.getCall();
        String callText;
        if (call.getCount() == 0) {
            callText = resources.phrases.getNoneName();
        } else {
            callText = call.getText();
        }

        if (isCompact) {
            v.addElement(
                new TextElement(bid, lengthHolder,
                    28, callText, style)
            );
        } else {
            v.addElement(
                new TextElement(bid, lengthHolder,
                    29, callText, style)
            );
        }

        if (DebugFlags.trace) {
            v.addElement(
                new TextElement(" (" + call.getClass().getName() + ")")
            );
        }

        // A zero count takes "need" and any other count "needs", which keeps the verb in step with
        // the none name chosen above.
        if (call.getCount() == 0) {
            v.addElement(
                new TextElement(bid, 93,
                    " need for a stopper in ", plainStyle)
            );
        } else {
            v.addElement(
                new TextElement(bid, 93,
                    " needs for a stopper in ", plainStyle)
            );
        }

        Constraint constraint = lengthHolder.getConstraint();
        int startIndex = v.size();

        if (constraint instanceof ConditionalBid) {
            explainEntity(bid,
                (ConditionalBid) constraint, v,
                style, plainStyle, isCompact, false);
        } else if (constraint instanceof ConstrainedBid) {
            explainSuitReference(bid,
                (ConstrainedBid) constraint, v,
                style, plainStyle, isCompact);
        } else if (constraint instanceof ConditionalCall) {
            explainHolder(bid,
                (ConditionalCall) constraint, v,
                style, plainStyle, false);
        } else if (constraint instanceof ContractSubject) {
            explainSuitTrick(bid,
                (ContractSubject) constraint, v,
                style, plainStyle);
        } else if (constraint instanceof ControlCount) {
            explainSuitOwner(bid,
                (ControlCount) constraint, v,
                style, plainStyle);
        }

        attachSource(lengthHolder, v, startIndex);
        if (DebugFlags.trace) {
            v.addElement(
                new TextElement(" (" + constraint.getClass().getName() + ")")
            );
        }
    }

    /**
     * Writes "<call> has|have|could have <constraint> blocked with <high> high <mid> mid and <low>
     * low card(s)". The constraint part sits in the middle, so its child range closes before the
     * rank text is appended.
     */
    private static void explainBlockedHolding(
        Bid bid,
        BlockedCall blockedCall,
        Vector<TextElement> v,
        int style,
        int plainStyle,
        boolean isCompact
    ) {
        Call call = blockedCall.getCall();
        String callText;
        if (call.getCount() == 0) {
            callText = resources.phrases.getNoneName();
        } else {
            callText = call.getText();
        }

        if (isCompact) {
            v.addElement(
                new TextElement(bid, blockedCall,
                    28, callText, style)
            );
        } else {
            v.addElement(
                new TextElement(bid, blockedCall,
                    29, callText, style)
            );
        }

        if (DebugFlags.trace) {
            v.addElement(
                new TextElement(" (" + call.getClass().getName() + ")")
            );
        }

        String have;
        // isCertain false always gives "could have", whatever the count. When certain, a zero
        // count gives "have" and any other count "has".
        if (blockedCall.isCertain()) {
            if (call.getCount() == 0) {
                have = "have";
            } else {
                have = "has";
            }
        } else {
            have = "could have";
        }

        // The spaces are separate connector elements, so the tag-4 verb element holds only the
        // verb.
        v.addElement(
            new TextElement(bid, 93,
                " ", plainStyle)
        );

        v.addElement(
            new TextElement(bid, blockedCall,
                4, have, style)
        );

        v.addElement(
            new TextElement(bid, 93,
                " ", plainStyle)
        );

        Constraint constraint = blockedCall.getConstraint();
        int startIndex = v.size();

        // The dispatch must finish before the "blocked with" text is added; adding that text first
        // would move it ahead of the constraint in the sentence.
        if (constraint instanceof ConditionalBid) {
            explainEntity(bid,
                (ConditionalBid) constraint, v,
                style, plainStyle, isCompact, false);
        } else if (constraint instanceof ConstrainedBid) {
            explainSuitReference(bid,
                (ConstrainedBid) constraint, v,
                style, plainStyle, isCompact);
        } else if (constraint instanceof ConditionalCall) {
            explainHolder(bid,
                (ConditionalCall) constraint, v,
                style, plainStyle, false);
        } else if (constraint instanceof ContractSubject) {
            explainSuitTrick(bid,
                (ContractSubject) constraint, v,
                style, plainStyle);
        } else if (constraint instanceof ControlCount) {
            explainSuitOwner(bid,
                (ControlCount) constraint, v,
                style, plainStyle);
        }

        // Called before the trailing rank phrase, so the range starting at startIndex covers only
        // the constraint's elements.
        attachSource(blockedCall, v, startIndex);
        if (DebugFlags.trace) {
            v.addElement(
                new TextElement(" (" + constraint.getClass().getName() + ")")
            );
        }

        v.addElement(
            new TextElement(bid, 93,
                " blocked with ", plainStyle)
        );

        String highRank, midRank, lowRank;

        highRank = blockedCall.getHighRank();
        midRank = blockedCall.getMidRank();
        lowRank = blockedCall.getLowRank();

        // The three ranks get tags 1, 2 and 3 on the same blockedCall, which tells them apart
        // within one owner.
        v.addElement(
            new TextElement(bid, blockedCall,
                1, highRank, style)
        );

        v.addElement(
            new TextElement(bid, 93,
                " high ", plainStyle)
        );

        v.addElement(
            new TextElement(bid, blockedCall,
                2, midRank, style)
        );

        v.addElement(
            new TextElement(bid, 93,
                " mid and ", plainStyle)
        );

        v.addElement(
            new TextElement(bid, blockedCall,
                3, lowRank, style)
        );

        // lowRank is compared with the literal "1". When the comparison holds, the ending is
        // singular ("low card"); otherwise it is plural ("low cards").
        if (lowRank == "1") {
            v.addElement(
                new TextElement(bid, 93,
                    " low card", plainStyle)
            );
        } else {
            v.addElement(
                new TextElement(bid, 93,
                    " low cards", plainStyle)
            );
        }
    }

    /**
     * A second-level dispatch for a ConditionalBid's inner constraint. orNotrump is passed on to
     * the strain and choice writers, and also to explainHolder as that method's long-name flag.
     * The plainStyle value is not used by these leaf writers.
     */
    private static void explainEntity(
        Bid bid,
        ConditionalBid conditionalBid,
        Vector<TextElement> v,
        int index,
        int plainStyle,
        boolean isCompact,
        boolean orNotrump
    ) {
        Constraint constraint = conditionalBid.getConstraint();
        // The start index is taken before the dispatch, so attachSource links every element the
        // leaf wrote to conditionalBid.
        int startIndex = v.size();

        if (constraint instanceof StrainReference) {
            explainStrainReference(bid,
                (StrainReference) constraint, v,
                index, plainStyle, isCompact, orNotrump);
        } else if (constraint instanceof NumericReference) {
            explainNumericReference(bid,
                (NumericReference) constraint, v,
                index, plainStyle, isCompact);
        } else if (constraint instanceof ChoiceReference) {
            explainChoiceReference(bid,
                (ChoiceReference) constraint, v,
                index, plainStyle, isCompact, orNotrump);
        } else if (constraint instanceof ConditionalCall) {
            explainHolder(bid,
                (ConditionalCall) constraint, v,
                index, plainStyle, orNotrump);
        } else if (constraint instanceof ConstrainedCall) {
            explainSuitOf(bid,
                (ConstrainedCall) constraint, v,
                index, plainStyle, isCompact);
        } else if (constraint instanceof OverruffPlay) {
            explainSuitLength(bid,
                (OverruffPlay) constraint, v,
                index, plainStyle, isCompact);
        }

        attachSource(conditionalBid, v, startIndex);
        if (DebugFlags.trace) {
            v.addElement(
                new TextElement(" (" + constraint.getClass().getName() + ")")
            );
        }
    }

    private static void explainStrainReference(
        Bid bid,
        StrainReference strainReference,
        Vector<TextElement> v,
        int index,
        int plainStyle,
        boolean isCompact,
        boolean orNotrump
    ) {
        String suitName = strainReference.getSuitName();
        // Known suit names are swapped for their long or short form
        if (suitName != "Notrump") {
            // A result of -1 leaves the name as given. Any other n is used as a position in both
            // arrays, so shortNames and longNames must line up entry by entry. The comparison with
            // the literal "Notrump" just above decides whether this lookup runs at all.
            int n = TextUtil.indexOfWord(suitName, strainLetters, suitNames);
            if (n != -1) {
                // orNotrump true picks the long form and false the short form; explainEntity's
                // callers in this class always pass false.
                if (orNotrump) {
                    suitName = suitNames[n];
                } else {
                    suitName = strainLetters[n];
                }
            }
        }

        // Here isCompact picks tag 1 or 2, not the 28 or 29 used for call elements in the outer
        // methods.
        if (isCompact) {
            v.addElement(
                new TextElement(bid, strainReference,
                    1, suitName, index)
            );
        } else {
            v.addElement(
                new TextElement(bid, strainReference,
                    2, suitName, index)
            );
        }
    }

    /**
     * Writes only the reference's value text, as tag 1 or 2 depending on isCompact; the plainStyle
     * value is not used.
     */
    private static void explainNumericReference(
        Bid bid,
        NumericReference numericReference,
        Vector<TextElement> v,
        int index,
        int plainStyle,
        boolean isCompact
    ) {
        if (isCompact) {
            v.addElement(
                new TextElement(bid, numericReference,
                    1,
                    numericReference.getValueText(), index)
            );
        } else {
            v.addElement(
                new TextElement(bid, numericReference,
                    2,
                    numericReference.getValueText(), index)
            );
        }
    }

    /**
     * Applies the same name swap and tag choice as explainStrainReference, for a ChoiceReference;
     * the two copies have to be changed together.
     */
    private static void explainChoiceReference(
        Bid bid,
        ChoiceReference choiceReference,
        Vector<TextElement> v,
        int index,
        int plainStyle,
        boolean isCompact,
        boolean orNotrump
    ) {
        String suitName = choiceReference.getSuitName();
        // The comparison with the literal "Notrump" decides whether the lookup runs, as in
        // explainStrainReference.
        if (suitName != "Notrump") {
            int n = TextUtil.indexOfWord(suitName, strainLetters, suitNames);
            if (n != -1) {
                if (orNotrump) {
                    suitName = suitNames[n];
                } else {
                    suitName = strainLetters[n];
                }
            }
        }

        if (isCompact) {
            v.addElement(
                new TextElement(bid, choiceReference,
                    1, suitName, index)
            );
        } else {
            v.addElement(
                new TextElement(bid, choiceReference,
                    2, suitName, index)
            );
        }
    }

    /**
     * Writes an optional call before a strain name. The call element always uses tag 28, whatever
     * the flag, and is owned by the Call object itself. Its last parameter, orNotrump, picks long or
     * short suit names, as in explainStrainReference; callers pass orNotrump or false.
     */
    private static void explainHolder(
        Bid bid,
        ConditionalCall conditionalCall,
        Vector<TextElement> v,
        int index,
        int plainStyle,
        boolean orNotrump
    ) {
        Call call = conditionalCall.getCall();
        // A null call skips both the call element and the space after it, so the output starts
        // directly with the strain name.
        if (call != null) {
            String callText;
            if (call.getCount() == 0) {
                // Uses getNoneCallName, where the outer methods use getNoneName, for a zero-count
                // call.
                callText = resources.phrases.getNoneName();
            } else {
                callText = call.getText();
            }

            int startIndex = v.size();
            v.addElement(
                new TextElement(bid, call,
                    28, callText, index)
            );
            // Each element gets its own attachSource call with its own start index, so the call
            // and the strain are linked to conditionalCall separately. The space between them is
            // left out of both ranges.
            attachSource(conditionalCall, v, startIndex);

            // Built with the three-argument constructor, without the plainStyle value that the
            // other connectors carry.
            v.addElement(
                new TextElement(bid, 93,
                    " ")
            );
        }

        Strain strain = conditionalCall.getStrain();
        String suitName = strain.getSuitName();

        if (suitName != "Notrump") {
            int n = TextUtil.indexOfWord(suitName, strainLetters, suitNames);
            if (n != -1) {
                if (orNotrump) {
                    suitName = suitNames[n];
                } else {
                    suitName = strainLetters[n];
                }
            }
        }

        // Recomputed because the call element, if written, has already grown v.
        int startIndex = v.size();
        v.addElement(
            new TextElement(bid, strain,
                1, suitName, index)
        );
        attachSource(conditionalCall, v, startIndex);
    }

    /**
     * Writes "the suit of " followed by the bid that appendBid produces for suitBid.
     */
    private static void explainSuitOf(
        Bid bid,
        ConstrainedCall constrainedCall,
        Vector<TextElement> v,
        int index,
        int plainStyle,
        boolean isCompact
    ) {
        Bid4 suitBid = constrainedCall.getSuitBid();

        v.addElement(
            new TextElement(bid, 93,
                "the suit of ", plainStyle)
        );
        // Taken after the leading connector, so only appendBid's output is linked to
        // constrainedCall.
        int startIndex = v.size();
        appendBid(bid, suitBid, v, index, plainStyle, isCompact);
        attachSource(constrainedCall, v, startIndex);
    }

    private static void explainSuitReference(
        Bid bid,
        ConstrainedBid constrainedBid,
        Vector<TextElement> v,
        int index,
        int plainStyle,
        boolean isCompact
    ) {
        // Taken before describeSupplyPile runs. The " suit" connector is appended after
        // attachSource, which keeps it outside the range.
        int startIndex = v.size();
        ExplicitLevel level = constrainedBid.getLevel();
        describeSupplyPile(bid, level, v, index, plainStyle, isCompact);
        attachSource(constrainedBid, v, startIndex);
        v.addElement(
            new TextElement(bid, 93,
                " suit", plainStyle)
        );
    }

    /**
     * Writes "the suit of <rank> <prefix> <number> trick". The start index is taken before "the ",
     * so every element, connectors included, falls in the range given to attachSource.
     */
    private static void explainSuitTrick(
        Bid bid,
        ContractSubject contractSubject,
        Vector<TextElement> v,
        int index,
        int plainStyle
    ) {
        Rank rank = contractSubject.getRank();
        TrickCount trickCount = contractSubject.getTrickCount();

        String rankName = rank.getText();

        int startIndex = v.size();
        v.addElement(
            new TextElement(bid, 93,
                "the ", plainStyle)
        );
        // The word "suit" is a tag-34 data element owned by contractSubject, not a connector, so
        // it is tied to the constraint rather than to the fixed wording.
        v.addElement(
            new TextElement(bid, contractSubject,
                34,
                "suit", index)
        );

        v.addElement(
            new TextElement(bid, 93,
                " of ", plainStyle)
        );

        v.addElement(
            new TextElement(bid, rank,
                1,
                rankName, index)
        );

        // The trick-count prefix is wrapped in spaces inside one connector element; the number
        // that follows is a separate tag-1 element owned by trickCount.
        v.addElement(
            new TextElement(bid, 93,
                " " + trickCount.getPrefix() + " ", plainStyle)
        );

        v.addElement(
            new TextElement(bid, trickCount,
                1,
                trickCount.getNumber(), index)
        );

        v.addElement(
            new TextElement(bid, 93,
                " trick", plainStyle)
        );

        attachSource(contractSubject, v, startIndex);
    }

    /**
     * Writes "the suit of <suit>", with the same structure and tags as explainSuitTrick but
     * without the trick clause.
     */
    private static void explainSuitOwner(
        Bid bid,
        ControlCount controlCount,
        Vector<TextElement> v,
        int index,
        int plainStyle
    ) {
        SuitName suit = controlCount.getSuit();
        String suitName = suit.getText();

        int startIndex = v.size();
        v.addElement(
            new TextElement(bid, 93,
                "the ", plainStyle)
        );
        v.addElement(
            new TextElement(bid, controlCount,
                34,
                "suit", index)
        );

        v.addElement(
            new TextElement(bid, 93,
                " of ", plainStyle)
        );

        v.addElement(
            new TextElement(bid, suit,
                1,
                suitName, index)
        );

        attachSource(controlCount, v, startIndex);
    }

    /**
     * Writes "<strain> suit <strain name> by <call>". It makes no attachSource call of its own;
     * the callers that dispatch to it attach the range.
     */
    private static void explainSuitLength(
        Bid bid,
        OverruffPlay overruffPlay,
        Vector<TextElement> v,
        int index,
        int plainStyle,
        boolean isCompact
    ) {
        if (isCompact) {
            v.addElement(
                new TextElement(bid, overruffPlay,
                    1,
                    overruffPlay.getStrain().getText(), index)
            );
        } else {
            v.addElement(
                new TextElement(bid, overruffPlay,
                    2,
                    overruffPlay.getStrain().getText(), index)
            );
        }

        v.addElement(
            new TextElement(bid, 93,
                " suit ", plainStyle)
        );

        // getStrainIndex is used directly as a position in strainNames, so a value outside the
        // array's bounds throws ArrayIndexOutOfBoundsException.
        v.addElement(
            new TextElement(bid, overruffPlay,
                3,
                suitNames[overruffPlay.getStrainIndex()], index)
        );

        v.addElement(
            new TextElement(bid, 93,
                " by ", plainStyle)
        );

        // The call element always uses tag 29, whatever isCompact is, and shows the call text even
        // when the count is zero.
        v.addElement(
            new TextElement(bid, overruffPlay,
                29,
                overruffPlay.getCall().getText(), index)
        );
    }

    /**
     * Dispatches like the outer methods, with OverruffPlay added, then writes a space and the
     * quoted text in double quotes.
     */
    private static void explainQuotedReference(
        Bid bid,
        QuotedReference quotedReference,
        Vector<TextElement> v,
        int index,
        int plainStyle,
        boolean isCompact
    ) {
        Constraint constraint = quotedReference.getConstraint();
        int startIndex = v.size();

        if (constraint instanceof ConditionalBid) {
            explainEntity(bid,
                (ConditionalBid) constraint, v,
                index, plainStyle, isCompact, false);
        } else if (constraint instanceof ConstrainedBid) {
            explainSuitReference(bid,
                (ConstrainedBid) constraint, v,
                index, plainStyle, isCompact);
        } else if (constraint instanceof ConditionalCall) {
            explainHolder(bid,
                (ConditionalCall) constraint, v,
                index, plainStyle, false);
        } else if (constraint instanceof ContractSubject) {
            explainSuitTrick(bid,
                (ContractSubject) constraint, v,
                index, plainStyle);
        } else if (constraint instanceof ControlCount) {
            explainSuitOwner(bid,
                (ControlCount) constraint, v,
                index, plainStyle);
        } else if (constraint instanceof OverruffPlay) {
            explainSuitLength(bid,
                (OverruffPlay) constraint, v,
                index, plainStyle, isCompact);
        }

        // The constraint's elements and the quoted element are attached in two separate ranges, so
        // the space between them belongs to neither.
        attachSource(quotedReference, v, startIndex);
        v.addElement(
            new TextElement(bid, 93, " ")
        );
        int quotedStart = v.size();
        // The element is owned by the reference's source rather than the reference, and its index
        // is shifted by 160: for index 3 it gets 163.
        v.addElement(
            new TextElement(bid, quotedReference.getSource(),
                1,
                "\"" + quotedReference.getQuotedText() + "\"",
                index + 160)
        );
        attachSource(quotedReference, v, quotedStart);
    }

    /**
     * Writes "the number of <name> with <value> attribute "<quoted>"", with the name and value as
     * tag-1 and tag-2 elements on attributeCount.
     */
    private static void explainAttributeCount(
        Bid bid,
        AttributeCount attributeCount,
        Vector<TextElement> v,
        int index,
        int plainStyle,
        boolean isCompact
    ) {
        v.addElement(
            new TextElement(bid, 93,
                "the number of ", plainStyle)
        );

        v.addElement(
            new TextElement(bid, attributeCount,
                1,
                attributeCount.getAttributeName(), index)
        );

        v.addElement(
            new TextElement(bid, 93,
                " with ", plainStyle)
        );

        v.addElement(
            new TextElement(bid, attributeCount,
                2,
                attributeCount.getValue(), index)
        );

        v.addElement(
            new TextElement(bid, 93,
                " attribute ", plainStyle)
        );

        // Only the quoted element falls in the range passed to attachSource. Like the quoted
        // element in explainQuotedReference, it is owned by the source and its index is shifted by
        // 160.
        int startIndex = v.size();
        v.addElement(
            new TextElement(bid, attributeCount.getSource(),
                1,
                "\"" + attributeCount.getQuotedText() + "\"",
                index + 160)
        );
        attachSource(attributeCount, v, startIndex);
    }

/*
 * Builds readable descriptions of bidding and play conditions as a sequence of TextElement
 * fragments appended to a caller-supplied Vector. Each describe method writes fixed connecting
 * words as plain elements (tagged 93 with plain_style) and the variable parts as styled elements
 * tied to an owning entity and a numbered slot. Methods whose condition wraps a nested constraint
 * pick an explain or append helper by the constraint's runtime type. They then call attachSource
 * so every element the helper added is also linked to the outer condition. The helpers only
 * append, so the order of calls fixes the order of words in the finished description.
 */
/**
 * The helpers below are private static and keep no fields. Their only shared state is the vector
 * passed in, which each one extends at its end.
 */
	/**
	 * Produces "the <suit source> suit by <suit rule> with <attribute rule> attribute "<name>"".
	 * The three rule values take slots 1 to 3 on the filter. The quoted name belongs to the
	 * attribute owner, not to the filter.
	 */
	private static void describeCardAttributes(
		Bid                 bid,
		CardFilter          filter,
		Vector<TextElement> elements,
		int                 style,
		int                 plain_style,
		boolean             detailed)
	{
		elements.addElement(new TextElement(bid, 93, "the ", plain_style));
		elements.addElement(new TextElement(bid, filter, 1, filter.getSuitSource(), style));
		elements.addElement(new TextElement(bid, 93, " suit by ", plain_style));
		elements.addElement(new TextElement(bid, filter, 2, filter.getSuitRule(), style));
		elements.addElement(new TextElement(bid, 93, " with ", plain_style));
		elements.addElement(new TextElement(bid, filter, 3, filter.getAttributeRule(), style));
		elements.addElement(new TextElement(bid, 93, " attribute ", plain_style));
		
		// Taken after the fixed words, so attachSource links only the quoted attribute element to
		// the filter. Moving this line up would also attach the filter to the connecting text.
		int startIndex = elements.size();
		
		// The quote marks are part of the element text. The style is offset by 160, the same
		// offset describeQuotedName uses for its quoted names.
		elements.addElement(new TextElement(
			bid,
			filter.getAttributeOwner(),
			1,
			"\"" + filter.getAttributeName() + "\"",
			style + 160));

		attachSource(filter, elements, startIndex);
	}


	/**
	 * Adds one element holding the entity's name wrapped in double quotes, using the same style
	 * offset as quoted attribute names. For example, the name opener becomes "opener" including
	 * the quotes.
	 */
	private static void describeQuotedName(
		Bid                  bid,
		NamedEntity          source,
		Vector<TextElement>  elements,
		int                  style,
		int                  plain_style,
		boolean              detailed)
	{
		elements.addElement(new TextElement(bid, source, 1, "\"" + source.getName() + "\"", style + 160));
	}

	
	/**
	 * Produces "the distribution of <first> <second> cards <third> in " followed by the nested
	 * constraint. The three labels take slots 1 to 3 on the distribution.
	 */
	private static void describeDistributionCondition(
		Bid                    bid,
		DistributionCondition  distribution,
		Vector<TextElement>    elements,
		int                    style,
		int                    plain_style,
		boolean                detailed)
	{
		elements.addElement(new TextElement(bid, 93, "the ", plain_style));
		elements.addElement(new TextElement(bid, 93, "distribution of ", plain_style));
		
		elements.addElement(new TextElement(bid, distribution, 1, distribution.getFirstLabel(), style));
		
		// Unlike its neighbours, this separator uses the constructor without a style argument.
		elements.addElement(new TextElement(bid, 93, " "));
		
		elements.addElement(new TextElement(bid, distribution, 2, distribution.getSecondLabel(), style));
		
		elements.addElement(new TextElement(bid, 93, " cards ", plain_style));
		
		elements.addElement(new TextElement(bid, distribution, 3, distribution.getThirdLabel(), style));
		
		elements.addElement(new TextElement(bid, 93, " in ", plain_style));
		
		Constraint constraint = distribution.getConstraint();
		
		// Recorded after " in ", so only elements produced by the nested constraint get the
		// distribution as their source.
		int startIndex = elements.size();
		
		// The first matching type wins. A constraint of none of these types, or a null one, fails
		// every instanceof test and adds nothing, leaving attachSource with an empty range.
		if (constraint instanceof ConditionalBid)
		{
			explainEntity(bid, (ConditionalBid) constraint, elements, style, plain_style, detailed, false);
		}
		else if (constraint instanceof ConstrainedBid)
		{
			explainSuitReference(bid, (ConstrainedBid) constraint, elements, style, plain_style, detailed);
		}
		else if (constraint instanceof ConditionalCall)
		{
			explainHolder(bid, (ConditionalCall) constraint, elements, style, plain_style, false);
		}
		else if (constraint instanceof ContractSubject)
		{
			explainSuitTrick(bid, (ContractSubject) constraint, elements, style, plain_style);
		}
		else if (constraint instanceof ControlCount)
		{
			explainSuitOwner(bid, (ControlCount) constraint, elements, style, plain_style);
		}
		else if (constraint instanceof OverruffPlay)
		{
			explainSuitLength(bid, (OverruffPlay) constraint, elements, style, plain_style, detailed);
		}

		attachSource(distribution, elements, startIndex);
	}


	
	/**
	 * Lists the values separated by ", ". Each value's slot is its zero-based index, unlike the
	 * 1-based slots elsewhere. For example, values [a, b, c] add five elements: a, ", ", b, ", ",
	 * c.
	 */
	private static void describeValueList(
		Bid                  bid,
		ValueList            list,
		Vector<TextElement>  elements,
		int                  style,
		int                  plain_style)
	{
		for (int i = 0; i < list.values.size(); i++)
		{
			elements.addElement(new TextElement(bid, list, i, list.values.elementAt(i), style));
			
			// The separator goes only between items, so a single value adds no comma and an empty
			// list adds nothing at all.
			if (i < list.values.size() - 1)
			{
				elements.addElement(new TextElement(bid, 93, ", ", plain_style));
			}
		}
	}


	/**
	 * Produces "the number of possible|discard cards <count> in " followed by the nested
	 * constraint. The chosen word fills slot 1 and the count fills slot 2.
	 */
	private static void describeCardCountCondition(
		Bid                 bid,
		CardCountCondition  count,
		Vector<TextElement> elements,
		int                 style,
		int                 plain_style,
		boolean             detailed)
	{
		elements.addElement(new TextElement(bid, 93, "the number of ", plain_style));

		String n1;
		
		if (count.isPossible())
		{
			n1 = "possible";
		}
		else
		{
			n1 = "discard";
		}
		
		elements.addElement(new TextElement(bid, count, 1, n1, style));
		
		elements.addElement(new TextElement(bid, 93, " cards ", plain_style));
		
		elements.addElement(new TextElement(bid, count, 2, count.getCount(), style));
		
		elements.addElement(new TextElement(bid, 93, " in ", plain_style));
		
		Constraint constraint = count.getConstraint();
		
		// Taken after " in " so that only the nested constraint's elements are linked to the count
		// condition.
		int startIndex = elements.size();
		
		if (constraint instanceof ConditionalBid)
		{
			explainEntity(bid, (ConditionalBid) constraint, elements, style, plain_style, detailed, false);
		}
		else if (constraint instanceof ConstrainedBid)
		{
			explainSuitReference(bid, (ConstrainedBid) constraint, elements, style, plain_style, detailed);
		}
		else if (constraint instanceof ConditionalCall)
		{
			explainHolder(bid, (ConditionalCall) constraint, elements, style, plain_style, false);
		}
		else if (constraint instanceof ContractSubject)
		{
			explainSuitTrick(bid, (ContractSubject) constraint, elements, style, plain_style);
		}
		else if (constraint instanceof ControlCount)
		{
			explainSuitOwner(bid, (ControlCount) constraint, elements, style, plain_style);
		}
		else if (constraint instanceof OverruffPlay)
		{
			explainSuitLength(bid, (OverruffPlay) constraint, elements, style, plain_style, detailed);
		}

		attachSource(count, elements, startIndex);
	}


	/**
	 * Writes four values joined by ", ", using array indexes 0 to 3 as slots. The values array
	 * must hold at least four entries, or indexing throws ArrayIndexOutOfBoundsException.
	 */
	private static void describeFourValues(
		Bid                  bid,
		FourValues           fourValues,
		Vector<TextElement>  elements,
		int                  style,
		int                  plain_style)
	{
		elements.addElement(new TextElement(bid, fourValues, 0, fourValues.values[0], style));
		elements.addElement(new TextElement(bid, 93, ", ", plain_style));
		elements.addElement(new TextElement(bid, fourValues, 1, fourValues.values[1], style));
		elements.addElement(new TextElement(bid, 93, ", ", plain_style));
		elements.addElement(new TextElement(bid, fourValues, 2, fourValues.values[2], style));
		elements.addElement(new TextElement(bid, 93, ", ", plain_style));
		elements.addElement(new TextElement(bid, fourValues, 3, fourValues.values[3], style));
	}

	

	/**
	 * Produces "the <trick> trick on which <constraint> was led". Unlike its siblings, startIndex
	 * is recorded before "the ", so the trick name and the connecting words are also linked to the
	 * lead.
	 */
	private static void describeTrickLead(
		Bid                  bid,
		ExplainPlay          lead,
		Vector<TextElement>  elements,
		int                  style,
		int                  plain_style,
		boolean              detailed)
	{
		TrickCount trick = lead.getTrickCount();
		Constraint cond = lead.getConstraint();
		
		int startIndex = elements.size();
		
		elements.addElement(new TextElement(bid, 93, "the ", plain_style));
		elements.addElement(new TextElement(bid, trick, 1, trick.getName(), style));
		elements.addElement(new TextElement(bid, 93, " trick on which ", plain_style));
		
		if (cond instanceof ConditionalBid)
		{
			explainEntity(bid, (ConditionalBid) cond, elements, style, plain_style, detailed, false);
		}
		else if (cond instanceof ConstrainedBid)
		{
			explainSuitReference(bid, (ConstrainedBid) cond, elements, style, plain_style, detailed);
		}
		else if (cond instanceof ConditionalCall)
		{
			explainHolder(bid, (ConditionalCall) cond, elements, style, plain_style, false);
		}
		else if (cond instanceof ContractSubject)
		{
			explainSuitTrick(bid, (ContractSubject) cond, elements, style, plain_style);
		}
		else if (cond instanceof ControlCount)
		{
			explainSuitOwner(bid, (ControlCount) cond, elements, style, plain_style);
		}
		else if (cond instanceof OverruffPlay)
		{
			explainSuitLength(bid, (OverruffPlay) cond, elements, style, plain_style, detailed);
		}

		attachSource(lead, elements, startIndex);

		// Appended after attachSource, so this closing phrase stays unlinked to the lead.
		elements.addElement(new TextElement(bid, 93, " was led", plain_style));
	}

	
	/**
	 * Puts a single-space element on each side of the item, which fills slot 1. The spaces use the
	 * constructor without a style argument.
	 */
	private static void describeSpacedItem(
		Bid                  bid,
		SpacedItem           item,
		Vector<TextElement>  elements,
		int                  style,
		int                  plain_style,
		boolean              detailed)
	{
		elements.addElement(new TextElement(bid, 93, " "));
		elements.addElement(new TextElement(bid, item, 1, item.getItem(), style));
		elements.addElement(new TextElement(bid, 93, " "));
	}

	
	/**
	 * Produces "the number of times <constraint> was led by <player>". Only the nested
	 * constraint's elements fall inside the attachSource range.
	 */
	private static void describeLeadCount(
		Bid                 bid,
		LeadCountCondition  lead,
		Vector<TextElement> elements,
		int                 style,
		int                 plain_style,
		boolean             detailed)
	{
		Constraint constraint = lead.getConstraint();
		
		elements.addElement(new TextElement(bid, 93, "the number of times ", plain_style));
		
		int startIndex = elements.size();
		
		if (constraint instanceof ConditionalBid)
		{
			explainEntity(bid, (ConditionalBid) constraint, elements, style, plain_style, detailed, false);
		}
		else if (constraint instanceof ConstrainedBid)
		{
			explainSuitReference(bid, (ConstrainedBid) constraint, elements, style, plain_style, detailed);
		}
		else if (constraint instanceof ConditionalCall)
		{
			explainHolder(bid, (ConditionalCall) constraint, elements, style, plain_style, false);
		}
		else if (constraint instanceof ContractSubject)
		{
			explainSuitTrick(bid, (ContractSubject) constraint, elements, style, plain_style);
		}
		else if (constraint instanceof ControlCount)
		{
			explainSuitOwner(bid, (ControlCount) constraint, elements, style, plain_style);
		}
		else if (constraint instanceof OverruffPlay)
		{
			explainSuitLength(bid, (OverruffPlay) constraint, elements, style, plain_style, detailed);
		}

		attachSource(lead, elements, startIndex);
		

		elements.addElement(new TextElement(bid, 93, " was led by ", plain_style));
		
		// The player name uses slot 29, the same slot describeCardsByPlayer uses for its player.
		// getPlayer() must return non-null, or getName() throws.
		elements.addElement(new TextElement(bid, lead, 29, lead.getPlayer().getName(), style));
	}


	/**
	 * Produces "the number of tricks " followed by the block's number in slot 1.
	 */
	private static void describeTrickCount(
		Bid                  bid,
		BlockBid             block,
		Vector<TextElement>  elements,
		int                  style,
		int                  plain_style)
	{
		elements.addElement(new TextElement(bid, 93, "the number of tricks ", plain_style));
		
		elements.addElement(new TextElement(bid, block, 1, block.getNumber(), style));
	}
	


	/**
	 * Produces "the number of cards <count> by <player> <location> <condition>". The condition is
	 * rendered by an append helper chosen by its PlayerCondition subtype.
	 */
	private static void describeCardsByPlayer(
		Bid                     bid,
		CardsByPlayerCondition  card,
		Vector<TextElement>     elements,
		int                     style,
		int                     plain_style,
		boolean                 detailed)
	{
		elements.addElement(new TextElement(bid, 93, "the number of cards ", plain_style));
		
		// Detailed and brief modes show the same count text but in different slots: 1 or 2 here,
		// and 3 or 4 for the location below. A slot-based consumer can therefore tell the two
		// modes apart.
		if (detailed)
		{
			elements.addElement(new TextElement(bid, card, 1, card.getCount(), style));
		}
		else
		{
			elements.addElement(new TextElement(bid, card, 2, card.getCount(), style));
		}
	
		
		elements.addElement(new TextElement(bid, 93, " by ", plain_style));
		
		elements.addElement(new TextElement(bid, card, 29, card.getPlayer().getName(), style));
		
		
		elements.addElement(new TextElement(bid, 93, " "));
		
		if (detailed)
		{
			elements.addElement(new TextElement(bid, card, 3, card.getLocation(), style));
		}
		else
		{
			elements.addElement(new TextElement(bid, card, 4, card.getLocation(), style));
		}

		elements.addElement(new TextElement(bid, 93, " "));
		
		PlayerCondition condition = card.getCondition();
		
		// Taken after the trailing space, so only the player condition's elements are linked to
		// the card condition. An unmatched or null condition adds none.
		int startIndex = elements.size();
		
		if (condition instanceof Play)
		{
			appendPlay(bid, (Play) condition, elements, style, plain_style, detailed);
		}
		else if (condition instanceof PassPlay)
		{
			appendTrick(bid, (PassPlay) condition, elements, style, plain_style);
		}
		else if (condition instanceof Lead)
		{
			appendLead(bid, (Lead) condition, elements, style, plain_style, detailed);
		}
		else if (condition instanceof PushCardAction)
		{
			appendPushCard(bid, (PushCardAction) condition, elements, style, plain_style, detailed);
		}
		else if (condition instanceof TrickCardPlay)
		{
			appendTrickCard(bid, (TrickCardPlay) condition, elements, style, plain_style, detailed);
		}
		else if (condition instanceof FinesseAction)
		{
			appendFinesse(bid, (FinesseAction) condition, elements, style, plain_style, detailed);
		}
		else if (condition instanceof CardPreference)
		{
			appendCardPreference(bid, (CardPreference) condition, elements, style, plain_style, detailed);
		}

		attachSource(card, elements, startIndex);
	}

	
	/**
	 * Writes the trick name in slot 1 followed by " trick". Depending on the name, a leading "the
	 * " is added first.
	 */
	private static void describeTrickRef(
		Bid                  bid,
		TrickCount           trick,
		Vector<TextElement>  elements,
		int                  style,
		int                  plain_style)
	{
		String n1 = trick.getName();

		if (n1 != "any")
		{
			elements.addElement(new TextElement(bid, 93, "the ", plain_style));
		}
		
		elements.addElement(new TextElement(bid, trick, 1, n1, style));
		elements.addElement(new TextElement(bid, 93, " trick", plain_style));
	}
	
	/**
	 * Treats the bid itself as a BidCondition2. The relation text decides the output: either the
	 * pass's whole description in slot 13, or "<minimum> to <maximum>" in slots 14 and 15.
	 */
	private static void describeRange(
		Bid                  bid,
		PassBid              pass,
		Vector<TextElement>  elements,
		int                  style,
		int                  plain_style)
	{
		BidCondition2 condition = (BidCondition2) bid;
		
		if (condition.getRelation() != "is in the range")
		{
			elements.addElement(new TextElement(bid, pass, 13, condition.getValueText(), style));
		}
		else
		{
			elements.addElement(new TextElement(bid, pass, 14, pass.getMinimum(), style));
			elements.addElement(new TextElement(bid, 93, " to ", plain_style));
			elements.addElement(new TextElement(bid, pass, 15, pass.getMaximum(), style));
		}
		
		// When the debug flag is set, appends a marker built with the text-only constructor, so it
		// has no bid, owner or style.
		if (DebugFlags.trace)
		{
			elements.addElement(new TextElement(" (bbvnumber)"));
		}
	}
	
	
	/**
	 * Adds the value's name as a single element in slot 10.
	 */
	private static void describeNamedValue(
		Bid                  bid,
		NamedValue           value,
		Vector<TextElement>  elements,
		int                  style,
		int                  plain_style)
	{
		elements.addElement(new TextElement(bid, value, 10, value.getName(), style));
	}
	
	
	/**
	 * When the relation's target (cast to ComplexBid) has a pending step, the name gets an article
	 * and a trailing "bid" or "level bid". Otherwise only the name is written. Both paths put the
	 * name in slot 1.
	 */
	private static void describeBid(
		Bid                  bid,
		BidCondition         bid_cond,
		Vector<TextElement>  elements,
		int                  style,
		int                  plain_style)
	{
		BidCondition2 condition = (BidCondition2) bid;
		
		ComplexBid complex = (ComplexBid) condition.getLeft();
		
		if (complex.hasPendingStep())
		{
			// Only a leading lowercase "i" selects "an ". For example, a name starting with "o"
			// still gets "a ".
			if (bid_cond.getName().startsWith("i"))
			{
				elements.addElement(new TextElement(bid, 93, "an ", plain_style));
			}
			else
			{
				elements.addElement(new TextElement(bid, 93, "a ", plain_style));
			}
			
			elements.addElement(new TextElement(bid, bid_cond, 1, bid_cond.getName(), style));
			
			if (BidUtil.isLevelBid(bid_cond.getName()))
			{
				elements.addElement(new TextElement(bid, 93, " level bid", plain_style));
			}
			else
			{
				elements.addElement(new TextElement(bid, 93, " bid", plain_style));
			}
		}
		else
		{
			elements.addElement(new TextElement(bid, bid_cond, 1, bid_cond.getName(), style));
		}
	}
	

	/**
	 * Writes the holding's name and a space, then the holding's suit specifier. These elements
	 * take the subject, not a bid, as their first constructor argument.
	 */
	private static void describeSubject(
		SubjectCondition     subject,
		Vector<TextElement>  elements,
		int                  style,
		int                  plain_style,
		boolean              detailed)
	{
		SuitHolding holding = subject.getSuitHolding();
		
		elements.addElement(new TextElement(subject, holding, 1, holding.getName(), style));
		elements.addElement(new TextElement(subject, 93, " ", plain_style));
		
		describeSuitHolding(subject, holding, elements, style, plain_style, detailed);
	}

	
	/**
	 * Renders the specifier according to its runtime type, then links everything it added to the
	 * holding. An unmatched specifier adds nothing.
	 */
	private static void describeSuitHolding(
		SubjectCondition     subject,
		SuitHolding          holding,
		Vector<TextElement>  elements,
		int                  style,
		int                  plain_style,
		boolean              detailed)
	{
		SuitSpecifier specifier = holding.getSuitSpecifier();

		int startIndex = elements.size();

		if (specifier instanceof SimpleSuit)
		{
			describeSimpleSuit(subject, (SimpleSuit) specifier, elements, style, plain_style);
		}
		else if (specifier instanceof SuitsRangeCondition)
		{
			describeSuitsRange(subject, (SuitsRangeCondition) specifier, elements, style, plain_style, detailed);
		}
		else if (specifier instanceof SuitsGroup)
		{
			describeSuitsGroup(subject, (SuitsGroup) specifier, elements, style, plain_style, detailed);
		}

		attachSource(holding, elements, startIndex);
	}
		
	
	/**
	 * Adds the suit text as one element in slot 1.
	 */
	private static void describeSimpleSuit(
		SubjectCondition     subject,
		SimpleSuit           suit,
		Vector<TextElement>  elements,
		int                  style,
		int                  plain_style)
	{
		elements.addElement(new TextElement(subject, suit, 1, suit.getSuit(), style));
	}
		
	/**
	 * Produces "<count> suits of <suits> to <max> cards", then an optional parenthesised
	 * qualifier, an optional suffix, and in brief mode "excluding trump suit". In detailed mode
	 * the count is plain text, not slot 1.
	 */
	private static void describeSuitsRange(
		SubjectCondition         subject,
		SuitsRangeCondition      suit,
		Vector<TextElement>      elements,
		int                      style,
		int                      plain_style,
		boolean                  detailed)
	{
		if (detailed)
		{
			elements.addElement(new TextElement(subject, 93, suit.getCount(), plain_style));
		}
		else
		{
			elements.addElement(new TextElement(subject, suit, 1, suit.getCount(), style));
		}

		elements.addElement(new TextElement(subject, 93, " ", plain_style));
		elements.addElement(new TextElement(subject, suit, 2, "suits", style));
		elements.addElement(new TextElement(subject, 93, " of ", plain_style));
		elements.addElement(new TextElement(subject, suit, 3, suit.getSuits(), style));
		elements.addElement(new TextElement(subject, 93, " ", plain_style));
		elements.addElement(new TextElement(subject, 93, "to ", plain_style));
		elements.addElement(new TextElement(subject, suit, 4, suit.getMaxCards(), style));
		elements.addElement(new TextElement(subject, 93, " ", plain_style));
		elements.addElement(new TextElement(subject, 93, "cards", plain_style));
		
		String qual = suit.getQualifier();

		if (qual != "")
		{
			elements.addElement(new TextElement(subject, 93, " ", plain_style));
			
			// The parentheses are added here, so the qualifier is expected without them.
			qual = "(" + qual + ")";
			
			// The qualifier is plain text in detailed mode or when the trump suit is excluded.
			// Otherwise it becomes selectable in slot 5.
			if (detailed || suit.hasTrumpExclusion())
			{
				elements.addElement(new TextElement(subject, 93, qual, plain_style));
			}
			else
			{
				elements.addElement(new TextElement(subject, suit, 5, qual, style));
			}
		}

		// The suffix text depends on the detailed flag. When present it fills slot 6 after a
		// space.
		String restriction = suit.getSuffix(detailed);

		if (restriction != "")
		{
			elements.addElement(new TextElement(subject, 93, " ", plain_style));
			elements.addElement(new TextElement(subject, suit, 6, restriction, style));
		}

		// This phrase is added only in brief mode, in slot 7.
		if (!detailed && suit.hasTrumpExclusion())
		{
			elements.addElement(new TextElement(subject, 93, " ", plain_style));
			elements.addElement(new TextElement(subject, suit, 7, "excluding trump suit", style));
		}
	}
	
	
	/**
	 * Produces "<count> <suit>" with an optional suffix in slot 3. As in describeSuitsRange,
	 * detailed mode writes the count as plain text rather than slot 1.
	 */
	private static void describeSuitsGroup(
		SubjectCondition      subject,
		SuitsGroup            suit,
		Vector<TextElement>   elements,
		int                   style,
		int                   plain_style,
		boolean               detailed)
	{
		if (detailed)
		{
			elements.addElement(new TextElement(subject, 93, suit.getCount(), plain_style));
		}
		else
		{
			elements.addElement(new TextElement(subject, suit, 1, suit.getCount(), style));
		}

		elements.addElement(new TextElement(subject, 93, " ", plain_style));
		elements.addElement(new TextElement(subject, suit, 2, suit.getSuit(), style));

		String restriction = suit.getSuffix(detailed);

		if (restriction != "")
		{
			elements.addElement(new TextElement(subject, 93, " ", plain_style));
			elements.addElement(new TextElement(subject, suit, 3, restriction, style));
		}
	}


	// Links every element added from startIndex onward to the given source entity.
	private static void attachSource(
		Bid3      entity,
		Vector<TextElement>  elements,
		int                  startIndex)
	{
		// Covers indexes startIndex through size minus one. For example, startIndex 7 with size
		// 10 touches elements 7, 8 and 9. When startIndex equals the size, the loop does nothing.
		for (int i = startIndex; i < elements.size(); i++)
		{
			TextElement element = elements.elementAt(i);
			
			element.attachSource(entity);
		}
	}
	
} // ActionDescriber
//end class ActionDescriber
