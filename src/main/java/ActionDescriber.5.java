/*
 * Turns a BidCondition2 into a flat, ordered run of TextElements that reads as one sentence. The
 * sentence is built from an opening phrase, the explained constraint or first part, the
 * condition's connective, and then either the condition's description or the explained second
 * part. Each describe method reads the condition's first part, and for the ThenFollow forms also
 * its second part. It picks a helper by the part's runtime type and appends everything to the
 * caller's Vector. Elements are only ever appended, so call order is reading order. The only state
 * the methods share is that vector; aBy and aColor are passed unchanged to every helper.
 */
import java.util.Vector;

/**
 * Builds the sequence of {@link TextElement}s that describes a condition,
 * one branch per condition class.
 */
public class ActionDescriber implements Describable, AuctionPrinter, Annotator {

  // ----------------------------------------------------------
  static private void describeLowHighPlay (BidCondition2 aBid, Vector<TextElement> aVector,
                                           int aBy, int aColor, boolean aFlag) {
    // The first part is cast without a check, so a condition whose first part is not a CardPlay
    // fails here with a ClassCastException before anything is appended.
    CardPlay play = (CardPlay) aBid.getFirst();
    // aFlag chooses element kind 28 or 29 for the player's name. The same flag is passed on to the
    // explainEntity and explainSuitReference branches below.
    if (aFlag)
      aVector.addElement(new TextElement(aBid, play, 28, play.getPlayer().getName(), aBy));
    else
      aVector.addElement(new TextElement(aBid, play, 29, play.getPlayer().getName(), aBy));
    // The fixed phrase carries aColor but no aBy, unlike the elements around it.
    aVector.addElement(new TextElement(aBid, 93, " played low-high in ", aColor));
    // The constraint is taken from the play, not from aBid. The checks below run in order and the
    // first matching type wins, so reordering them changes the output for any object that matches
    // more than one.
    Constraint cond = play.getConstraint();
    // This is the start index of whatever the chosen explain helper appends. attachSource later
    // receives it to locate the constraint's elements in the vector.
    int aPos = aVector.size();
    if (cond instanceof ConditionalBid)
      explainEntity(aBid, (ConditionalBid) cond, aVector, aBy, aColor, aFlag, false);
    else if (cond instanceof ConstrainedBid)
      explainSuitReference(aBid, (ConstrainedBid) cond, aVector, aBy, aColor, aFlag);
    else if (cond instanceof ConditionalCall)
      explainHolder(aBid, (ConditionalCall) cond, aVector, aBy, aColor, false);
    else if (cond instanceof ContractSubject)
      explainSuitTrick(aBid, (ContractSubject) cond, aVector, aBy, aColor);
    else if (cond instanceof ControlCount)
      explainSuitOwner(aBid, (ControlCount) cond, aVector, aBy, aColor);
    else {
      // Used when the constraint matches none of the five types, including null. In that case the
      // play's short text stands in for the constraint.
      aVector.addElement(new TextElement(aBid, play, 1, play.getShortText(), aBy));
      // In this branch the index is moved past the short-text element just added. attachSource is
      // therefore given the vector's end rather than the start of the constraint text.
      aPos = aVector.size();
    }
    // attachSource must run after the constraint elements and before the connective. Otherwise the
    // index would no longer sit at the boundary between the constraint text and the tail.
    attachSource(play, aVector, aPos);
    // The connective is wrapped in two plain spaces, and the description follows it. Every
    // describe method in this class ends its first clause the same way.
    aVector.addElement(new TextElement(aBid, 93, " "));
    aVector.addElement(new TextElement(aBid, 42, aBid.getConnective(), aBy));
    aVector.addElement(new TextElement(aBid, 93, " "));
    // The closing description is tied to the play with kind 10, so the whole sentence ends up
    // attributed to the first part.
    aVector.addElement(new TextElement(aBid, play, 10, aBid.getDescription(), aBy));
  }

  // ----------------------------------------------------------
  static private void describeVoidShowing (BidCondition2 aBid, Vector<TextElement> aVector,
                                           int aBy, int aColor, boolean aFlag) {
    // Same layout as describeLowHighPlay, but with a VoidShow as the first part. A first part of
    // any other type throws here.
    VoidShow show = (VoidShow) aBid.getFirst();
    if (aFlag)
      aVector.addElement(new TextElement(aBid, show, 28, show.getPlayer().getName(), aBy));
    else
      aVector.addElement(new TextElement(aBid, show, 29, show.getPlayer().getName(), aBy));
    // Only this fixed phrase differs from the low-high sentence. The player-name kind is still
    // chosen by aFlag.
    aVector.addElement(new TextElement(aBid, 93, " showed void in ", aColor));
    Constraint cond = show.getConstraint();
    // This is the start index of the explained constraint, passed to attachSource below.
    int aPos = aVector.size();
    if (cond instanceof ConditionalBid)
      explainEntity(aBid, (ConditionalBid) cond, aVector, aBy, aColor, aFlag, false);
    else if (cond instanceof ConstrainedBid)
      explainSuitReference(aBid, (ConstrainedBid) cond, aVector, aBy, aColor, aFlag);
    else if (cond instanceof ConditionalCall)
      explainHolder(aBid, (ConditionalCall) cond, aVector, aBy, aColor, false);
    else if (cond instanceof ContractSubject)
      explainSuitTrick(aBid, (ContractSubject) cond, aVector, aBy, aColor);
    else if (cond instanceof ControlCount)
      explainSuitOwner(aBid, (ControlCount) cond, aVector, aBy, aColor);
    else {
      // This fallback also covers a null constraint, because instanceof is false for null.
      aVector.addElement(new TextElement(aBid, show, 1, show.getShortText(), aBy));
      // As in the low-high case, the fallback moves the index past the short text before
      // attachSource is called.
      aPos = aVector.size();
    }
    // Must follow the constraint elements so the recorded index still marks where they begin.
    attachSource(show, aVector, aPos);
    aVector.addElement(new TextElement(aBid, 93, " "));
    aVector.addElement(new TextElement(aBid, 42, aBid.getConnective(), aBy));
    aVector.addElement(new TextElement(aBid, 93, " "));
    // Kind 10 again ties the description to the first part, here the VoidShow.
    aVector.addElement(new TextElement(aBid, show, 10, aBid.getDescription(), aBy));
  }

  // ----------------------------------------------------------
  static private void describeStepsIn (BidCondition2 aBid, Vector<TextElement> aVector,
                                       int aBy, int aColor, boolean aFlag) {
    // StepsShow is cast unchecked. There is no player-name element here; the sentence starts
    // directly with the phrase below.
    StepsShow steps = (StepsShow) aBid.getFirst();
    // This phrase has no leading space, unlike " played low-high in ", because nothing comes
    // before it.
    aVector.addElement(new TextElement(aBid, 93, "steps in ", aColor));
    // This is recorded before describeSupplyPile runs, so attachSource gets the start of the pile
    // text.
    int aPos = aVector.size();
    // The target is always described by describeSupplyPile, with no type dispatch. aFlag only
    // reaches that helper.
    describeSupplyPile(aBid, steps.getTarget(), aVector, aBy, aColor, aFlag);
    // attachSource receives the StepsShow and the index where the pile text starts.
    attachSource(steps, aVector, aPos);
    aVector.addElement(new TextElement(aBid, 93, " "));
    aVector.addElement(new TextElement(aBid, 42, aBid.getConnective(), aBy));
    aVector.addElement(new TextElement(aBid, 93, " "));
    // The description is attributed to the StepsShow with kind 10.
    aVector.addElement(new TextElement(aBid, steps, 10, aBid.getDescription(), aBy));
  }

  // ----------------------------------------------------------
  static private void describeLeadThenFollow (BidCondition2 aBid, Vector<TextElement> aVector,
                                              int aBy, int aColor, boolean aFlag) {
    // The first part is read as a Bid3 so the same variable can hold the second part later.
    Bid3 cond = aBid.getFirst();
    // The cast is unchecked, so this form requires a ConditionalBid first part. The last argument
    // to explainEntity is always false in this class.
    explainEntity(aBid, (ConditionalBid) cond, aVector, aBy, aColor, aFlag, false);
    aVector.addElement(new TextElement(aBid, 93, " "));
    aVector.addElement(new TextElement(aBid, 42, aBid.getConnective(), aBy));
    aVector.addElement(new TextElement(aBid, 93, " "));
    // The variable is reused for the second part. After this line the first part is no longer
    // referenced.
    cond = aBid.getSecond();
    // Dispatch covers eleven types in a fixed order; PassPlay is tested before Play and EndPlay,
    // then CardFilter. There is no ExplainPlay or NoPlay case here, so those fall to the final
    // else. Unmatched parts, and a null second part, get the condition's description as a kind 1
    // element tied to the second part.
    if (cond instanceof ConditionalBid)
      explainEntity(aBid, (ConditionalBid) cond, aVector, aBy, aColor, aFlag, false);
    else if (cond instanceof ConstrainedBid)
      explainSuitReference(aBid, (ConstrainedBid) cond, aVector, aBy, aColor, aFlag);
    else if (cond instanceof ContractSubject)
      explainSuitTrick(aBid, (ContractSubject) cond, aVector, aBy, aColor);
    else if (cond instanceof ControlCount)
      explainSuitOwner(aBid, (ControlCount) cond, aVector, aBy, aColor);
    else if (cond instanceof OverruffPlay)
      explainSuitLength(aBid, (OverruffPlay) cond, aVector, aBy, aColor, aFlag);
    else if (cond instanceof ConditionalCall)
      explainHolder(aBid, (ConditionalCall) cond, aVector, aBy, aColor, false);
    else if (cond instanceof ConstrainedCall)
      explainSuitOf(aBid, (ConstrainedCall) cond, aVector, aBy, aColor, aFlag);
    else if (cond instanceof PassPlay)
      appendTrick(aBid, (PassPlay)cond, aVector, aBy, aColor);
    else if (cond instanceof Play)
      appendPlay(aBid, (Play) cond, aVector, aBy, aColor, aFlag);
    else if (cond instanceof EndPlay)
      describeSuitDefinition(aBid, (EndPlay) cond, aVector, aBy, aColor, aFlag);
    else if (cond instanceof CardFilter)
      describeCardAttributes(aBid, (CardFilter) cond, aVector, aBy, aColor, aFlag);
    else
      aVector.addElement(new TextElement(aBid, cond, 1, aBid.getDescription(), aBy));
  }

  // ----------------------------------------------------------
  static private void describeSuitReferenceThenFollow (BidCondition2 aBid, Vector<TextElement> aVector,
                                                       int aBy, int aColor, boolean aFlag) {
    // The first part must be a ConstrainedBid, otherwise the cast throws before anything is
    // appended.
    ConstrainedBid cond = (ConstrainedBid) aBid.getFirst();
    // aFlag reaches the first clause only through explainSuitReference. No player name or phrase
    // is appended here.
    explainSuitReference(aBid, cond, aVector, aBy, aColor, aFlag);
    aVector.addElement(new TextElement(aBid, 93, " "));
    aVector.addElement(new TextElement(aBid, 42, aBid.getConnective(), aBy));
    aVector.addElement(new TextElement(aBid, 93, " "));
    // The second part is dispatched in the same order as in describeLeadThenFollow.
    Bid3 cond2 = aBid.getSecond();
    // The list is identical to the lead form. A second part that matches nothing, including null,
    // falls through to a kind 1 element holding aBid's description.
    if (cond2 instanceof ConditionalBid)
      explainEntity(aBid, (ConditionalBid) cond2, aVector, aBy, aColor, aFlag, false);
    else if (cond2 instanceof ConstrainedBid)
      explainSuitReference(aBid, (ConstrainedBid) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof ContractSubject)
      explainSuitTrick(aBid, (ContractSubject) cond2, aVector, aBy, aColor);
    else if (cond2 instanceof ControlCount)
      explainSuitOwner(aBid, (ControlCount) cond2, aVector, aBy, aColor);
    else if (cond2 instanceof OverruffPlay)
      explainSuitLength(aBid, (OverruffPlay) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof ConditionalCall)
      explainHolder(aBid, (ConditionalCall) cond2, aVector, aBy, aColor, false);
    else if (cond2 instanceof ConstrainedCall)
      explainSuitOf(aBid, (ConstrainedCall) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof PassPlay)
      appendTrick(aBid, (PassPlay)cond2, aVector, aBy, aColor);
    else if (cond2 instanceof Play)
      appendPlay(aBid, (Play) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof EndPlay)
      describeSuitDefinition(aBid, (EndPlay) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof CardFilter)
      describeCardAttributes(aBid, (CardFilter) cond2, aVector, aBy, aColor, aFlag);
    else
      aVector.addElement(new TextElement(aBid, cond2, 1, aBid.getDescription(), aBy));
  }

  // ----------------------------------------------------------
  static private void describeTrumpThenFollow (BidCondition2 aBid, Vector<TextElement> aVector,
                                               int aBy, int aColor, boolean aFlag) {
    // The first part must be a ContractSubject. Unlike most helpers, explainSuitTrick takes no
    // aFlag.
    ContractSubject cond = (ContractSubject) aBid.getFirst();
    explainSuitTrick(aBid, cond, aVector, aBy, aColor);
    aVector.addElement(new TextElement(aBid, 93, " "));
    aVector.addElement(new TextElement(aBid, 42, aBid.getConnective(), aBy));
    aVector.addElement(new TextElement(aBid, 93, " "));
    // Unlike the lead and suit-reference forms, this dispatch adds ExplainPlay and NoPlay
    // branches.
    Bid3 cond2 = aBid.getSecond();
    // ExplainPlay is tested before PassPlay and Play, so it wins if a part matches both. A NoPlay
    // second part gets a kind 10 description tied to the first part. Any other unmatched part gets
    // kind 1 tied to the second part.
    if (cond2 instanceof ConditionalBid)
      explainEntity(aBid, (ConditionalBid) cond2, aVector, aBy, aColor, aFlag, false);
    else if (cond2 instanceof ConstrainedBid)
      explainSuitReference(aBid, (ConstrainedBid) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof ContractSubject)
      explainSuitTrick(aBid, (ContractSubject) cond2, aVector, aBy, aColor);
    else if (cond2 instanceof ControlCount)
      explainSuitOwner(aBid, (ControlCount) cond2, aVector, aBy, aColor);
    else if (cond2 instanceof OverruffPlay)
      explainSuitLength(aBid, (OverruffPlay) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof ConditionalCall)
      explainHolder(aBid, (ConditionalCall) cond2, aVector, aBy, aColor, false);
    else if (cond2 instanceof ConstrainedCall)
      explainSuitOf(aBid, (ConstrainedCall) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof ExplainPlay)
      describeTrickLead(aBid, (ExplainPlay) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof PassPlay)
      appendTrick(aBid, (PassPlay)cond2, aVector, aBy, aColor);
    else if (cond2 instanceof Play)
      appendPlay(aBid, (Play) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof EndPlay)
      describeSuitDefinition(aBid, (EndPlay) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof CardFilter)
      describeCardAttributes(aBid, (CardFilter) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof NoPlay)
      aVector.addElement(new TextElement(aBid, cond, 10, aBid.getDescription(), aBy));
    else
      aVector.addElement(new TextElement(aBid, cond2, 1, aBid.getDescription(), aBy));
  }

  // ----------------------------------------------------------
  static private void describeCrossRuffThenFollow (BidCondition2 aBid, Vector<TextElement> aVector,
                                                   int aBy, int aColor, boolean aFlag) {
    // The first part must be a ControlCount. This is rendered by explainSuitOwner, which also
    // takes no aFlag.
    ControlCount cond = (ControlCount) aBid.getFirst();
    explainSuitOwner(aBid, cond, aVector, aBy, aColor);
    aVector.addElement(new TextElement(aBid, 93, " "));
    aVector.addElement(new TextElement(aBid, 42, aBid.getConnective(), aBy));
    aVector.addElement(new TextElement(aBid, 93, " "));
    // The second part goes through the same branch list as describeTrumpThenFollow, including
    // ExplainPlay and NoPlay.
    Bid3 cond2 = aBid.getSecond();
    // For example, a NoPlay second part produces a single kind 10 element owned by the
    // ControlCount. A null second part produces a kind 1 element owned by null.
    if (cond2 instanceof ConditionalBid)
      explainEntity(aBid, (ConditionalBid) cond2, aVector, aBy, aColor, aFlag, false);
    else if (cond2 instanceof ConstrainedBid)
      explainSuitReference(aBid, (ConstrainedBid) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof ContractSubject)
      explainSuitTrick(aBid, (ContractSubject) cond2, aVector, aBy, aColor);
    else if (cond2 instanceof ControlCount)
      explainSuitOwner(aBid, (ControlCount) cond2, aVector, aBy, aColor);
    else if (cond2 instanceof OverruffPlay)
      explainSuitLength(aBid, (OverruffPlay) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof ConditionalCall)
      explainHolder(aBid, (ConditionalCall) cond2, aVector, aBy, aColor, false);
    else if (cond2 instanceof ConstrainedCall)
      explainSuitOf(aBid, (ConstrainedCall) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof ExplainPlay)
      describeTrickLead(aBid, (ExplainPlay) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof PassPlay)
      appendTrick(aBid, (PassPlay)cond2, aVector, aBy, aColor);
    else if (cond2 instanceof Play)
      appendPlay(aBid, (Play) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof EndPlay)
      describeSuitDefinition(aBid, (EndPlay) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof CardFilter)
      describeCardAttributes(aBid, (CardFilter) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof NoPlay)
      aVector.addElement(new TextElement(aBid, cond, 10, aBid.getDescription(), aBy));
    else
      aVector.addElement(new TextElement(aBid, cond2, 1, aBid.getDescription(), aBy));
  }

  // ----------------------------------------------------------
  static private void describeOverruffThenFollow (BidCondition2 aBid, Vector<TextElement> aVector,
                                                  int aBy, int aColor, boolean aFlag) {
    // The first part must be an OverruffPlay, and it is explained with aFlag passed along.
    OverruffPlay cond = (OverruffPlay) aBid.getFirst();
    explainSuitLength(aBid, cond, aVector, aBy, aColor, aFlag);
    aVector.addElement(new TextElement(aBid, 93, " "));
    aVector.addElement(new TextElement(aBid, 42, aBid.getConnective(), aBy));
    aVector.addElement(new TextElement(aBid, 93, " "));
    // This dispatch has a NoPlay case but no ExplainPlay case. An ExplainPlay second part
    // therefore reaches Play or the final else, depending on its type.
    Bid3 cond2 = aBid.getSecond();
    // Both NoPlay and the final else emit kind 10. NoPlay ties the element to the first part; the
    // final else ties it to the second part, unlike the kind 1 used by the lead, trump and
    // cross-ruff forms.
    if (cond2 instanceof ConditionalBid)
      explainEntity(aBid, (ConditionalBid) cond2, aVector, aBy, aColor, aFlag, false);
    else if (cond2 instanceof ConstrainedBid)
      explainSuitReference(aBid, (ConstrainedBid) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof ContractSubject)
      explainSuitTrick(aBid, (ContractSubject) cond2, aVector, aBy, aColor);
    else if (cond2 instanceof ControlCount)
      explainSuitOwner(aBid, (ControlCount) cond2, aVector, aBy, aColor);
    else if (cond2 instanceof OverruffPlay)
      explainSuitLength(aBid, (OverruffPlay) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof ConditionalCall)
      explainHolder(aBid, (ConditionalCall) cond2, aVector, aBy, aColor, false);
    else if (cond2 instanceof ConstrainedCall)
      explainSuitOf(aBid, (ConstrainedCall) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof PassPlay)
      appendTrick(aBid, (PassPlay)cond2, aVector, aBy, aColor);
    else if (cond2 instanceof Play)
      appendPlay(aBid, (Play) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof EndPlay)
      describeSuitDefinition(aBid, (EndPlay) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof CardFilter)
      describeCardAttributes(aBid, (CardFilter) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof NoPlay)
      aVector.addElement(new TextElement(aBid, cond, 10, aBid.getDescription(), aBy));
    else
      aVector.addElement(new TextElement(aBid, cond2, 10, aBid.getDescription(), aBy));
  }

  // ----------------------------------------------------------
  static private void describeDiscardThenFollow (BidCondition2 aBid, Vector<TextElement> aVector,
                                                 int aBy, int aColor, boolean aFlag) {
    // The first part must be a ConditionalCall. As elsewhere, explainHolder is always called with
    // false.
    ConditionalCall cond = (ConditionalCall) aBid.getFirst();
    explainHolder(aBid, cond, aVector, aBy, aColor, false);
    aVector.addElement(new TextElement(aBid, 93, " "));
    aVector.addElement(new TextElement(aBid, 42, aBid.getConnective(), aBy));
    aVector.addElement(new TextElement(aBid, 93, " "));
    // The second part is dispatched through the eleven-type list with no ExplainPlay or NoPlay
    // case.
    Bid3 cond2  = aBid.getSecond();
    // An unmatched or null second part produces a kind 10 element attributed to that second part.
    if (cond2 instanceof ConditionalBid)
      explainEntity(aBid, (ConditionalBid) cond2, aVector, aBy, aColor, aFlag, false);
    else if (cond2 instanceof ConstrainedBid)
      explainSuitReference(aBid, (ConstrainedBid) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof ContractSubject)
      explainSuitTrick(aBid, (ContractSubject) cond2, aVector, aBy, aColor);
    else if (cond2 instanceof ControlCount)
      explainSuitOwner(aBid, (ControlCount) cond2, aVector, aBy, aColor);
    else if (cond2 instanceof OverruffPlay)
      explainSuitLength(aBid, (OverruffPlay) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof ConditionalCall)
      explainHolder(aBid, (ConditionalCall) cond2, aVector, aBy, aColor, false);
    else if (cond2 instanceof ConstrainedCall)
      explainSuitOf(aBid, (ConstrainedCall) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof PassPlay)
      appendTrick(aBid, (PassPlay)cond2, aVector, aBy, aColor);
    else if (cond2 instanceof Play)
      appendPlay(aBid, (Play) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof EndPlay)
      describeSuitDefinition(aBid, (EndPlay) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof CardFilter)
      describeCardAttributes(aBid, (CardFilter) cond2, aVector, aBy, aColor, aFlag);
    else
      aVector.addElement(new TextElement(aBid, cond2, 10, aBid.getDescription(), aBy));
  }

  // ----------------------------------------------------------
  static private void describeSluffThenFollow (BidCondition2 aBid, Vector<TextElement> aVector,
                                               int aBy, int aColor, boolean aFlag) {
    // The first part must be a ConstrainedCall, explained by explainSuitOf with aFlag.
    ConstrainedCall cond = (ConstrainedCall) aBid.getFirst();
    explainSuitOf(aBid, cond, aVector, aBy, aColor, aFlag);
    aVector.addElement(new TextElement(aBid, 93, " "));
    aVector.addElement(new TextElement(aBid, 42, aBid.getConnective(), aBy));
    aVector.addElement(new TextElement(aBid, 93, " "));
    // The second part uses the same branch list as describeDiscardThenFollow.
    Bid3 cond2 = aBid.getSecond();
    // Order matters as in the other forms: PassPlay precedes Play, and CardFilter is last before
    // the kind 10 fallback.
    if (cond2 instanceof ConditionalBid)
      explainEntity(aBid, (ConditionalBid) cond2, aVector, aBy, aColor, aFlag, false);
    else if (cond2 instanceof ConstrainedBid)
      explainSuitReference(aBid, (ConstrainedBid) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof ContractSubject)
      explainSuitTrick(aBid, (ContractSubject) cond2, aVector, aBy, aColor);
    else if (cond2 instanceof ControlCount)
      explainSuitOwner(aBid, (ControlCount) cond2, aVector, aBy, aColor);
    else if (cond2 instanceof OverruffPlay)
      explainSuitLength(aBid, (OverruffPlay) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof ConditionalCall)
      explainHolder(aBid, (ConditionalCall) cond2, aVector, aBy, aColor, false);
    else if (cond2 instanceof ConstrainedCall)
      explainSuitOf(aBid, (ConstrainedCall) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof PassPlay)
      appendTrick(aBid, (PassPlay)cond2, aVector, aBy, aColor);
    else if (cond2 instanceof Play)
      appendPlay(aBid, (Play) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof EndPlay)
      describeSuitDefinition(aBid, (EndPlay) cond2, aVector, aBy, aColor, aFlag);
    else if (cond2 instanceof CardFilter)
      describeCardAttributes(aBid, (CardFilter) cond2, aVector, aBy, aColor, aFlag);
    else
      aVector.addElement(new TextElement(aBid, cond2, 10, aBid.getDescription(), aBy));
  }

}
