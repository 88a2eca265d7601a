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
import java.util.Vector;

/**
 * describe actions and conditions.
 */
public class ActionDescriber implements Describable, AuctionPrinter, Annotator
{

  /**
   * Callers must pass a Bid3 whose first operand is a FinesseAction, or the cast throws
   * ClassCastException. The instanceof chain is tested top to bottom, so an operand matching
   * several types is drawn by the first branch that matches.
   */
  private static void appendFinesseRelation(Bid3 action, Vector<TextElement> text, int level, int degree, boolean upper)
  {
    FinesseAction left = (FinesseAction) action.first();
    appendFinesse(action, left, text, level, degree, upper);
    // Spaces are separate elements on both sides of the relation; dropping them would run the
    // relation into its operands in the output.
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 42, action.relation(), level));
    text.addElement(new TextElement(action, 93, " "));
    Expression card = action.second();

    if (card instanceof PlayLike) {
      appendPlay(action, (PlayLike) card, text, level, degree, upper);
    } else if (card instanceof Lead) {
      appendLead(action, (Lead) card, text, level, degree, upper);
    } else if (card instanceof PushCardAction) {
      appendPushCard(action, (PushCardAction) card, text, level, degree, upper);
    } else if (card instanceof TrickCardPlay) {
      appendTrickCard(action, (TrickCardPlay) card, text, level, degree, upper);
    } else if (card instanceof PassPlay) {
      appendTrick(action, (PassPlay) card, text, level, degree);
    } else if (card instanceof CardPreference) {
      appendCardPreference(action, (CardPreference) card, text, level, degree, upper);
    } else if (card instanceof FinesseAction) {
      appendFinesse(action, (FinesseAction) card, text, level, degree, upper);
    } else if (card instanceof NoPlay) {
      text.addElement(new TextElement(action, left, 10,
      		action.otherwise(), level));
    } else {
      text.addElement(
        new TextElement("ERROR displaying a card from a finesse "+card.describe()+" "+card.getClass().getName(),
        	level));
    }
  }

  /**
   * Follows the same pattern as appendFinesseRelation, except that the left operand must be a
   * TrickCardPlay and the error text names a possible trick.
   */
  private static void appendPossibleTrick(Bid3 action, Vector<TextElement> text, int level, int degree, boolean upper)
  {
    TrickCardPlay left = (TrickCardPlay) action.first();
    appendTrickCard(action, left, text, level, degree, upper);
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 42, action.relation(), level));
    text.addElement(new TextElement(action, 93, " "));
    Expression card = action.second();
    if (card instanceof PlayLike) {
      appendPlay(action, (PlayLike) card, text, level, degree, upper);
    } else if (card instanceof Lead) {
      appendLead(action, (Lead) card, text, level, degree, upper);
    } else if (card instanceof PushCardAction) {
      appendPushCard(action, (PushCardAction) card, text, level, degree, upper);
    } else if (card instanceof TrickCardPlay) {
      appendTrickCard(action, (TrickCardPlay) card, text, level, degree, upper);
    } else if (card instanceof PassPlay) {
      appendTrick(action, (PassPlay) card, text, level, degree);
    } else if (card instanceof CardPreference) {
      appendCardPreference(action, (CardPreference) card, text, level, degree, upper);
    } else if (card instanceof FinesseAction) {
      appendFinesse(action, (FinesseAction) card, text, level, degree, upper);
    } else if (card instanceof NoPlay) {
      text.addElement(new TextElement(action, left, 10,
      		action.otherwise(), level));
    } else {
      text.addElement(
        new TextElement("ERROR displaying a card from a possible trick "+card.describe()+" "+card.getClass().getName(),
        	level));
    }
  }

  private static void appendCardExpression(Bid3 action, Vector<TextElement> text, int level, int degree, boolean upper)
  {
    // The left operand must be a TrickWin. The right operand is never inspected: otherwise()
    // always stands in for it.
    TrickWin left = (TrickWin) action.first();
    appendTrickWinner(action, left, text, level, degree, upper);
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 42, action.relation(), level));
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 45,
    	action.otherwise(), level));
  }

  /**
   * The left operand is tested for Counter, then EntryBid; anything else is cast to OvercallBid,
   * so callers must supply one of these three types. The left flag is only forwarded to
   * describeLength.
   */
  private static void appendCounterValue(Bid3 action, Vector<TextElement> text, int level, int degree, boolean upper, boolean left)
  {
    Expression subject = action.first();
    Expression value = action.second();
    if (subject instanceof Counter) {
      // For a Counter on the left, upper selects code 51 or 52; a Counter on the right always uses
      // 53, whatever upper is.
      if (upper) {
        appendCounter(action, (Counter) subject, text, level, degree, 51, upper);
      } else {
        appendCounter(action, (Counter) subject, text, level, degree, 52, upper);
      }
    } else if (subject instanceof EntryBid) {
      appendImpliedCount(action, (EntryBid) subject, text, level, degree, upper);
    } else {
      describeHolding(action, (OvercallBid) subject, text, level, degree, upper);
    }
    String relation = action.relation();
    text.addElement(new TextElement(action, 93, " "));
    // Unlike the other methods, which use code 42 for the relation, this relation element uses
    // code 27 and is tied to the subject expression.
    text.addElement(new TextElement(action, subject, 27, relation, level));
    text.addElement(new TextElement(action, 93, " "));

    // Holding and NumberBid values are described with false as their left-side flag, marking them
    // as the right-hand side of the comparison.
    if (value instanceof PassBid) {
      describeRange(action, (PassBid) value, text, level, degree);
    } else if (value instanceof Counter) {
      appendCounter(action, (Counter) value, text, level, degree, 53, upper);
    } else if (value instanceof EntryBid) {
      appendImpliedCount(action, (EntryBid) value, text, level, degree, upper);
    } else if (value instanceof OvercallBid) {
      describeHolding(action, (OvercallBid) value, text, level, degree, upper);
    } else if (value instanceof Holding) {
      describeLength(action, (Holding) value, text, level, degree, false, upper, left);
    } else if (value instanceof BlockBid) {
      describeTrickCount(action, (BlockBid) value, text, level, degree);
    } else if (value instanceof NumberBid) {
      describeNumberOf(action, (NumberBid) value, text, level, degree, false, upper);
    } else if (value instanceof NoTrumpBid) {
      describeTricksTaken(action, (NoTrumpBid) value, text, level, degree, upper);
    } else if (value instanceof PassRule) {
      describePassCondition(action, (PassRule) value, text, level, degree, upper);
    } else if (value instanceof DoubleBid) {
      describeTricksLeft(action, (DoubleBid) value, text, level, degree, upper);
    } else if (value instanceof NumberOfRule) {
      describeSuitNumber(action, (NumberOfRule) value, text, level, degree, upper);
    } else if (value instanceof EntryCountBid) {
      explainEntryCount(action, (EntryCountBid) value, text, level, degree, upper);
    } else if (value instanceof LengthHolder) {
      explainLengthNeed(action, (LengthHolder) value, text, level, degree, upper);
    } else if (value instanceof LeadCountCondition) {
      describeLeadCount(action, (LeadCountCondition) value, text, level, degree, upper);
    } else if (value instanceof AttributeCount) {
      explainAttributeCount(action, (AttributeCount) value, text, level, degree, upper);
    } else if (value instanceof NamedValue) {
      describeNamedValue(action, (NamedValue) value, text, level, degree);
    } else {
      text.addElement(new TextElement(
        "ERROR displaying counter value "+value.describe()+" "+value.getClass().getName(), level));
    }
  }

  /**
   * The left operand must be a ConstrainedCard and the right an Operand. The how flag reaches only
   * addHeldCard.
   */
  private static void appendInContext(Bid3 action, Vector<TextElement> text, int level, int degree, boolean upper, boolean how)
  {
    ConstrainedCard left = (ConstrainedCard) action.first();
    HeldCard card = left.getHeldCard();
    Operand exception = (Operand) action.second();
    // The mark is taken before the held card, so the first attachSource span covers the held card,
    // " in " and the constraint text.
    int showFrom = text.size();

    addHeldCard(action, card, text, level, degree, upper, how);
    text.addElement(new TextElement(action, 93, " in ", degree));
    Constraint constraint = left.getConstraint();
    if (constraint instanceof ConditionalBid) {
      explainEntity(action, (ConditionalBid) constraint, text, level, degree, upper, false);
    } else if (constraint instanceof ConstrainedBid) {
      explainSuitReference(action, (ConstrainedBid) constraint, text, level, degree, upper);
    } else if (constraint instanceof ConditionalCall) {
      explainHolder(action, (ConditionalCall) constraint, text, level, degree, false);
    } else if (constraint instanceof ContractSubject) {
      explainSuitTrick(action, (ContractSubject) constraint, text, level, degree);
    } else if (constraint instanceof ControlCount) {
      explainSuitOwner(action, (ControlCount) constraint, text, level, degree);
    }
    attachSource(left, text, showFrom);
    text.addElement(new TextElement(action, 93, " "));

    String relation = action.relation();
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
    text.addElement(new TextElement(action, exception, 1, exception.describe(), level));
    attachSource(left, text, mark);
  }

  /**
   * Produces "holding <subject> implied in <constraint> <relation> <value>". The left operand must
   * be an ImpliedHolding and the right an Operand. The how flag is accepted but unused.
   */
  private static void appendHoldingImplied(Bid3 action, Vector<TextElement> text, int level, int degree, boolean upper, boolean how)
  {
    ImpliedHolding holding = (ImpliedHolding) action.first();
    Constraint constraint = holding.getConstraint();
    Operand value = (Operand) action.second();

    text.addElement(new TextElement(action, 93, "holding ", degree));
    // Codes 28 and 29 pick the upper or non-upper form of the subject element, just as 51 and 52
    // do for counters.
    if (upper) {
      text.addElement(new TextElement(action, holding, 28, holding.getSubject().describe(), level));
    } else {
      text.addElement(new TextElement(action, holding, 29, holding.getSubject().describe(), level));
    }
    text.addElement(new TextElement(action, 93, " implied in ", degree));
    // The mark is taken after " implied in ", so the attached span covers only the constraint
    // text, not the subject, unlike appendInContext.
    int showFrom = text.size();
    if (constraint instanceof ConditionalBid) {
      explainEntity(action, (ConditionalBid) constraint, text, level, degree, upper, false);
    } else if (constraint instanceof ConstrainedBid) {
      explainSuitReference(action, (ConstrainedBid) constraint, text, level, degree, upper);
    } else if (constraint instanceof ConditionalCall) {
      explainHolder(action, (ConditionalCall) constraint, text, level, degree, false);
    } else if (constraint instanceof ContractSubject) {
      explainSuitTrick(action, (ContractSubject) constraint, text, level, degree);
    } else if (constraint instanceof ControlCount) {
      explainSuitOwner(action, (ControlCount) constraint, text, level, degree);
    }
    attachSource(holding, text, showFrom);
    text.addElement(new TextElement(action, 93, " "));

    String relation = action.relation();
    if (relation == "begins" || relation == "ends") {
      relation += " with";
    }
    text.addElement(new TextElement(action, 42, relation, level));
    text.addElement(new TextElement(action, 93, " "));
    int mark = text.size();
    text.addElement(new TextElement(action, value, 1, value.describe(), level));
    attachSource(holding, text, mark);
  }

  /**
   * Produces "<subject> led <constraint> <number text> <number value> trick <relation>
   * <otherwise>". The left operand must be a LedTrick, and the right operand is represented only
   * by otherwise().
   */
  private static void appendLedTrick(Bid3 action, Vector<TextElement> text, int level, int degree, boolean upper)
  {
    LedTrick trick = (LedTrick) action.first();
    Constraint constraint = trick.getConstraint();
    TrickCount number = trick.getTrick();
    if (upper) {
      text.addElement(new TextElement(action, trick, 28, trick.getSubject().describe(), level));
    } else {
      text.addElement(new TextElement(action, trick, 29, trick.getSubject().describe(), level));
    }
    text.addElement(new TextElement(action, 93, " led ", degree));
    int showFrom = text.size();
    if (constraint instanceof ConditionalBid) {
      explainEntity(action, (ConditionalBid) constraint, text, level, degree, upper, false);
    } else if (constraint instanceof ConstrainedBid) {
      explainSuitReference(action, (ConstrainedBid) constraint, text, level, degree, upper);
    } else if (constraint instanceof ConditionalCall) {
      explainHolder(action, (ConditionalCall) constraint, text, level, degree, false);
    } else if (constraint instanceof ContractSubject) {
      explainSuitTrick(action, (ContractSubject) constraint, text, level, degree);
    } else if (constraint instanceof ControlCount) {
      explainSuitOwner(action, (ControlCount) constraint, text, level, degree);
    }
    // The number's text and its value are written as separate elements, so each can be attached to
    // a different source: the text to the action, the value to the TrickCount.
    text.addElement(new TextElement(action, 93,
      " "+number.getNumberText()+" ", degree));
    text.addElement(new TextElement(action, number, 1, number.getValue(), level));
    text.addElement(new TextElement(action, 93, " trick", degree));
    // This span starts after " led " and ends after " trick", so it covers the constraint and the
    // whole trick-number phrase but not the subject.
    attachSource(trick, text, showFrom);
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 42, action.relation(), level));
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, trick, 10,
    	action.otherwise(), level));
  }

  /**
   * Produces "the leader of <seat> <relation> <otherwise>". The left operand must be a LeaderSpec.
   * A seat that is neither ExplainPlay nor TrickCount adds no text, and attachSource then gets an
   * empty span starting at record.
   */
  private static void appendLeaderOf(Bid3 action, Vector<TextElement> text, int level, int degree, boolean upper)
  {
    LeaderSpec left = (LeaderSpec) action.first();
    Seat which = left.getSeat();
    text.addElement(new TextElement(action, 93, "the leader of ", degree));
    int record = text.size();
    if (which instanceof ExplainPlay) {
      describeTrickLead(action, (ExplainPlay) which, text, level, degree, upper);
    } else if (which instanceof TrickCount) {
      describeTrickRef(action, (TrickCount) which, text, level, degree);
    }
    attachSource(left, text, record);
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 42, action.relation(), level));
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 45,
    	action.otherwise(), level));
  }

  /**
   * The left operand must be a Holding, described with true as its left-side flag, while a Holding
   * on the right gets false. The left parameter is passed through to describeLength on both sides.
   */
  private static void appendCounterRelation(Bid3 action, Vector<TextElement> text, int level, int degree, boolean upper, boolean left)
  {
    describeLength(action, (Holding) action.first(), text, level, degree, true, upper, left);
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 42, action.relation(), level));
    text.addElement(new TextElement(action, 93, " "));
    // This chain tests Holding before Counter and NoTrumpBid before BlockBid, a different order
    // from appendCounterValue. That matters only for an operand that matches more than one type.
    Expression card = action.second();
    if (card instanceof PassBid) {
      describeRange(action, (PassBid) card, text, level, degree);
    } else if (card instanceof Holding) {
      describeLength(action, (Holding) card, text, level, degree, false, upper, left);
    } else if (card instanceof Counter) {
      appendCounter(action, (Counter) card, text, level, degree, 53, upper);
    } else if (card instanceof EntryBid) {
      appendImpliedCount(action, (EntryBid) card, text, level, degree, upper);
    } else if (card instanceof OvercallBid) {
      describeHolding(action, (OvercallBid) card, text, level, degree, upper);
    } else if (card instanceof NoTrumpBid) {
      describeTricksTaken(action, (NoTrumpBid) card, text, level, degree, upper);
    } else if (card instanceof BlockBid) {
      describeTrickCount(action, (BlockBid) card, text, level, degree);
    } else if (card instanceof PassRule) {
      describePassCondition(action, (PassRule) card, text, level, degree, upper);
    } else if (card instanceof DoubleBid) {
      describeTricksLeft(action, (DoubleBid) card, text, level, degree, upper);
    } else if (card instanceof NumberOfRule) {
      describeSuitNumber(action, (NumberOfRule) card, text, level, degree, upper);
    } else if (card instanceof EntryCountBid) {
      explainEntryCount(action, (EntryCountBid) card, text, level, degree, upper);
    } else if (card instanceof LengthHolder) {
      explainLengthNeed(action, (LengthHolder) card, text, level, degree, upper);
    } else if (card instanceof NamedValue) {
      describeNamedValue(action, (NamedValue) card, text, level, degree);
    } else {
      text.addElement(new TextElement(action, card, 2, action.otherwise(), level));
    }
  }

  /**
   * The left operand must be a Level. The right is described as a Level only when it is one;
   * otherwise the otherwise() text is shown, tied to the left Level rather than the right operand.
   */
  private static void appendNestedConditions(Bid3 action, Vector<TextElement> text, int level, int degree, boolean upper)
  {
    Level left = (Level) action.first();
    describeLevel(action, left, text, level, degree, upper);
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 42, action.relation(), level));
    text.addElement(new TextElement(action, 93, " "));
    Expression right = action.second();
    if (right instanceof Level) {
      describeLevel(action, (Level) right, text, level, degree, upper);
    } else {
      text.addElement(new TextElement(action, left,
      		10, action.otherwise(), level));
    }
  }

  /**
   * The left operand must be a NumberBid, described with true as its left-side flag. The right
   * operand is never described: it only anchors the otherwise() element with code 9.
   */
  private static void appendCounterTerm(Bid3 action, Vector<TextElement> text, int level, int degree, boolean upper)
  {
    describeNumberOf(action, (NumberBid) action.first(), text, level, degree, true, upper);
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 42, action.relation(), level));
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, action.second(), 9,
    	action.otherwise(), level));
  }

  /**
   * The left operand must be a BlockBid. No upper flag is taken because describeTrickCount has no
   * such parameter. The right side is always the otherwise() text.
   */
  private static void appendSimpleValue(Bid3 action, Vector<TextElement> text, int level, int degree)
  {
    BlockBid left = (BlockBid) action.first();
    describeTrickCount(action, left, text, level, degree);
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 42, action.relation(), level));
    text.addElement(new TextElement(action, 93, " "));
    text.addElement(new TextElement(action, 45,
    	action.otherwise(), level));
  }

}
