/*
 * Builds readable text for rule conditions and bid outcomes by appending TextElement entries to a
 * Vector that the caller supplies. Most condition describers follow one pattern: cast rule.next()
 * to the subject type they expect, emit the subject, emit the relation (code 42) between plain
 * spacer elements (code 93), then call rule.following() and pick a helper by the runtime type of
 * the term it returns. Unknown terms fall back to rule.tail() or to an ERROR element. The static
 * resources field supplies some words, and isCompact switches between paired type codes such as
 * 1/2 and 28/29.
 */
import java.util.Vector;

/**
 * Converts detailed rules into text elements for display or inspection.
 */
public class ActionDescriber implements Describable, AuctionPrinter, Annotator
{
   /**
    * Shared by every describer. It must be assigned before describeLeftOut or describeUsing runs,
    * because they read resources.text without a null check.
    */
   public static Resources resources;

	// ======================================================================
	private static void describeSequence(RelationCondition rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		// The cast fails with ClassCastException unless the first term of the rule is a
		// QuotedReference. next() has to run before relation() and following() so the rule's terms
		// are read in order.
		QuotedReference quotedReference=(QuotedReference)rule.next();
		explainQuotedReference(rule, quotedReference, result, left, fromIndex, isCompact);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.relation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		// The returned term is not used. The call still sits between the relation element and the
		// tail() element, and the tail text is owned by quotedReference with code 10.
		rule.following();
		result.addElement(new TextElement(rule, quotedReference, 10, rule.tail(), left));
	} // describeSequence

	// ======================================================================
	private static void describeChain(RelationCondition rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		AttributeCount attr=(AttributeCount)rule.next();
		explainAttributeCount(rule, attr, result, left, fromIndex, isCompact);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.relation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		RuleTerm nextTarget=rule.following();
		// Exactly one branch runs, and the first instanceof match wins. Here a Counter gets code
		// 1, while describeCardCount passes 53 for the same helper.
		if (nextTarget instanceof PassBid)
			describeRange(rule, (PassBid)nextTarget, result, left, fromIndex);
		else if (nextTarget instanceof Counter)
			appendCounter(rule, (Counter)nextTarget, result, left, fromIndex, 1, isCompact);
		else if (nextTarget instanceof AttributeCount)
			explainAttributeCount(rule, (AttributeCount)nextTarget, result, left, fromIndex,
					isCompact);
		else
		{
			// No typed helper fits, so the raw tail text is shown. It is attributed to the
			// left-hand AttributeCount rather than to the unmatched target.
			result.addElement(new TextElement(rule, attr, 10, rule.tail(), left));
		} // else
	} // describeChain

	// ======================================================================
	private static void describeCardArgument(RelationCondition rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		// The cast to CardFilter assumes the rule's first term is a card filter. The same helper
		// is reused when the right-hand side is also a CardFilter.
		CardFilter filter=(CardFilter)rule.next();
		describeCardAttributes(rule, filter, result, left, fromIndex, isCompact);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.relation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		RuleTerm target=rule.following();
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
			describeSuitDefinition(rule, (PassPlay)target, result, left, fromIndex);
		else if (target instanceof Play)
			appendPlay(rule, (Play)target, result, left, fromIndex, isCompact);
		else if (target instanceof EndPlay)
			describeEndPlay(rule, (EndPlay)target, result, left, fromIndex, isCompact);
		else if (target instanceof CardFilter)
			describeCardAttributes(rule, (CardFilter)target, result, left, fromIndex, isCompact);
		else
		{
			// Fallback for target types not in the chain: the tail text, owned by the target, with
			// code 10.
			result.addElement(new TextElement(rule, target, 10, rule.tail(), left));
		} // else
	} // describeCardArgument

	// ======================================================================
	private static void describeEventOn(RelationCondition rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		// Builds "on [the] <side> <range>, <holding> <formatted> <value>". Spacer elements after
		// the first carry fromIndex, but the first "on " does not.
		OnPhrase phrase=(OnPhrase)rule.next();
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
		result.addElement(new TextElement(rule, phrase, 29, phrase.getHolding().describe(), left));
		result.addElement(new TextElement(rule, 93, " ", fromIndex));
		// The phrase text depends on the rule's perspective, so the same OnPhrase can read
		// differently under different rules.
		text=phrase.formatWith(rule.perspective());
		result.addElement(new TextElement(rule, phrase, 4, text, left));
		result.addElement(new TextElement(rule, 93, " ", fromIndex));
		// Only the value element is offset, placed 160 past left instead of at left like the other
		// owned elements.
		result.addElement(new TextElement(rule, phrase, 5, phrase.getValue(), left+160));
	} // describeEventOn

	// ======================================================================
	private static void describeVulnerability(RelationCondition rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		// The side reads "we" when isOurSide() is true and "they" otherwise. It is followed by the
		// fixed " are vulnerable " and then the relation and tail.
		SideCondition side=(SideCondition)rule.next();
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
		result.addElement(new TextElement(rule, 42, rule.relation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, side, 3, rule.tail(), left));
	} // describeVulnerability

	// ======================================================================
	private static void describeLeftOut(RelationCondition rule, Vector<TextElement> result, int left,
			int fromIndex, boolean isCompact)
	{
		// The described holding comes first, with code 28 in compact mode and 29 otherwise.
		LeftOutCondition entry=(LeftOutCondition)rule.next();
		String text=entry.getHolding().describe();
		if (isCompact)
			result.addElement(new TextElement(rule, entry, 28, text, left));
		else
			result.addElement(new TextElement(rule, entry, 29, text, left));
		// The verb depends on the holding's size. For example, a holding with size 0 produces " "
		// + doVerb() + " left out ", while any non-empty holding produces " is left out ".
		if (entry.getHolding().size()==0)
			text=resources.text.doVerb();
		else
			text="is";
		result.addElement(new TextElement(rule, 93, " "+text+" left out ", fromIndex));
		result.addElement(new TextElement(rule, 42, rule.relation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, entry, 1, rule.tail(), left));
	} // describeLeftOut

	// ======================================================================
	private static void describeWinner(RelationCondition rule, Vector<TextElement> result, int left,
			int fromIndex, boolean isCompact)
	{
		WinnerCondition winner=(WinnerCondition)rule.next();
		result.addElement(new TextElement(rule, 93, "the winner of ", fromIndex));
		// Remembers where the source's elements will begin. attachSource then covers exactly the
		// elements added by the helper below. If the source is neither ExplainPlay nor TrickCount,
		// nothing is added in between and the range is empty.
		int startIndex=result.size();
		TrickSource src=winner.getSource();
		if (src instanceof ExplainPlay)
			describeTrickLead(rule, (ExplainPlay)src, result, left, fromIndex, isCompact);
		else if (src instanceof TrickCount)
			describeTrickRef(rule, (TrickCount)src, result, left, fromIndex);
		attachSource(winner, result, startIndex);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.relation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		// The tail uses code 45 here, as in describeTrash, rather than the owned code 10 used by
		// several other describers.
		result.addElement(new TextElement(rule, 45, rule.tail(), left));
	} // describeWinner

	// ======================================================================
	private static void describePair(RelationCondition rule, Vector<TextElement> result, int left,
			int fromIndex, boolean isCompact)
	{
		// The left side must be an ExplainPlay. The right side may be another ExplainPlay, a
		// TrickCount, or any term shown through its own describe().
		ExplainPlay landmark=(ExplainPlay)rule.next();
		describeTrickLead(rule, landmark, result, left, fromIndex, isCompact);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.relation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		RuleTerm nextAction=rule.following();
		if (nextAction instanceof ExplainPlay)
			describeTrickLead(rule, (ExplainPlay)nextAction, result, left, fromIndex, isCompact);
		else if (nextAction instanceof TrickCount)
			describeTrickRef(rule, (TrickCount)nextAction, result, left, fromIndex);
		else
		{
			// Any other right-hand term is shown by its own describe() text, owned by that term
			// with code 1.
			result.addElement(new TextElement(rule, nextAction, 1, nextAction.describe(), left));
		} // else
	} // describePair

	// ======================================================================
	private static void describeAssignment(RelationCondition rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		// The relation element is added before following() is called. The argument's describe()
		// text comes after a single spacer.
		LeadCountCondition assignment=(LeadCountCondition)rule.next();
		describeLeadCount(rule, assignment, result, left, fromIndex, isCompact);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.relation(), left));
		RuleTerm argument=rule.following();
		String text=argument.describe();
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, argument, 1, text, left));
	} // describeAssignment

	// ======================================================================
	private static void describeCardCount(RelationCondition rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact, boolean skipRange)
	{
		// skipRange is passed on only when the right-hand side is a Holding; every other branch
		// ignores it.
		CardsByPlayerCondition subject=(CardsByPlayerCondition)rule.next();
		describeCardsByPlayer(rule, subject, result, left, fromIndex, isCompact);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.relation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		RuleTerm target=rule.following();
		// Long instanceof chain; the first match wins. Counter targets use code 53, and a Holding
		// target is described with false for its flag argument.
		if (target instanceof PassBid)
			describeRange(rule, (PassBid)target, result, left, fromIndex);
		else if (target instanceof Counter)
			appendCounter(rule, (Counter)target, result, left, fromIndex, 53, isCompact);
		else if (target instanceof Holding)
			describeLength(rule, (Holding)target, result, left, fromIndex, false, isCompact,
					skipRange);
		else if (target instanceof CardsByPlayerCondition)
			describeCardsByPlayer(rule, (CardsByPlayerCondition)target, result, left, fromIndex,
					isCompact);
		else if (target instanceof Counter)
			appendCounter(rule, (Counter)target, result, left, fromIndex, 53, isCompact);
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
					+target.getClass().getName()+" "+target.describe(), left));
		} // else
	} // describeCardCount

	// ======================================================================
	private static void describeUsing(RelationCondition rule, Vector<TextElement> result, int left,
			int fromIndex)
	{
		// Produces "<usingWord> <verb> using <name>". resources must already hold text or this
		// fails.
		UsingCondition filter=(UsingCondition)rule.next();
		String text=resources.text.usingWord();
		result.addElement(new TextElement(rule, filter, 1, text, left));
		result.addElement(new TextElement(rule, 93, " "));
		// The relation chooses the verb. The "is" branch uses doVerb() alone, and any other
		// relation appends " not" to it.
		if (rule.relation()=="is")
			text=resources.text.doVerb();
		else
			text=resources.text.doVerb()+" not";
		result.addElement(new TextElement(rule, filter, 27, text, left));
		result.addElement(new TextElement(rule, 93, " using ", fromIndex));
		result.addElement(new TextElement(rule, filter, 2, filter.getName(), left));
	} // describeUsing

	// ======================================================================
	private static void describeComparison(RelationCondition rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		// Both terms are plain describe() text. The right-hand text is still owned by the primary
		// term, with code 10.
		RuleTerm primary=rule.next();
		RuleTerm secondary=rule.following();
		if (isCompact)
			result.addElement(new TextElement(rule, primary, 1, primary.describe(), left));
		else
			result.addElement(new TextElement(rule, primary, 2, primary.describe(), left));
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.relation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, primary, 10, secondary.describe(), left));
	} // describeComparison

	// ======================================================================
	private static void describeFlagged(RelationCondition rule, Vector<TextElement> result, int left,
			int fromIndex, boolean isCompact)
	{
		RuleTerm primary=rule.next();
		RuleTerm secondary=rule.following();
		// The cast requires the first term to be a NamedEntity. The second term is shown only as
		// text owned by the first.
		describeQuotedName(rule, (NamedEntity)primary, result, left, fromIndex, isCompact);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.relation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, primary, 10, secondary.describe(), left));
	} // describeFlagged

	// ======================================================================
	private static void describeDistribution(RelationCondition rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		RuleTerm primary=rule.next();
		RuleTerm secondary=rule.following();
		// The cast requires a DistributionCondition as the first term.
		describeDistributionCondition(rule, (DistributionCondition)primary, result, left, fromIndex,
				isCompact);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.relation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		// Only a ValueList right-hand side is supported; anything else becomes an ERROR element
		// that names its class.
		if (secondary instanceof ValueList)
			describeValueList(rule, (ValueList)secondary, result, left, fromIndex);
		else
			result.addElement(new TextElement("ERROR displaying distribution sequence "
					+secondary.getClass().getName()+" "+secondary.describe(), left));
	} // describeDistribution

	// ======================================================================
	private static void describeCardCounts(RelationCondition rule, Vector<TextElement> result,
			int left, int fromIndex, boolean isCompact)
	{
		RuleTerm primary=rule.next();
		RuleTerm secondary=rule.following();
		// The cast requires a CardCountCondition as the first term.
		describeCardCountCondition(rule, (CardCountCondition)primary, result, left, fromIndex,
				isCompact);
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.relation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		// Only FourValues is accepted on the right-hand side; other types produce an ERROR
		// element.
		if (secondary instanceof FourValues)
			describeFourValues(rule, (FourValues) secondary, result, left, fromIndex);
		else
			result.addElement(new TextElement("ERROR displaying card counts "
					+secondary.getClass().getName()+" "+secondary.describe(), left));
	} // describeCardCounts

	// ======================================================================
	private static void describeTrash(RelationCondition rule, Vector<TextElement> result, int left,
			int fromIndex)
	{
		// The returned term is discarded. The call keeps the rule's terms read in the same order
		// as the other describers, and the subject text comes from rule.subject() instead, with
		// code 38.
		rule.next();
		result.addElement(new TextElement(rule, 38, rule.subject(), left));
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 42, rule.relation(), left));
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, 45, rule.tail(), left));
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
			text=bid.getHolding().describe();
		result.addElement(new TextElement(rule, bid, typeCode, text, left));
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, bid, 2, bid.getTarget().describe(), left));
		result.addElement(new TextElement(rule, 93, " "));
		result.addElement(new TextElement(rule, bid, 3, bid.getRank().describe(), left));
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
		StepBid nextBid=outcome.getStepBid();
		boolean isSimple=false;
		if (bidLevel==null&&nextBid==null)
		{
			if (isCompact)
				result.addElement(new TextElement(rule, outcome, 1, outcome.describe(), left));
			else
				result.addElement(new TextElement(rule, outcome, 2, outcome.describe(), left));
			// With debug flags on, an unowned marker is appended so the chosen case can be seen in
			// the output.
			if (DebugFlags.enabled)
				result.addElement(new TextElement(" (vxbiddefA)"));
		} // if
		else if (bidLevel!=null)
		{
			// Start of the elements that attachSource will link back to the whole outcome once the
			// object has been described.
			int startIndex=result.size();
			String levelText=bidLevel.describe();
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
				// If the object's text matches noSpaceLeft and noSpaceRight, a bare space follows
				// the level; otherwise the outcome's connector text goes between spaces.
				if (TextUtil.matches(object.describe(), noSpaceLeft, noSpaceRight))
					result.addElement(new TextElement(rule, 93, " "));
				else
				{
					String connector=outcome.getConnectorText();
					result.addElement(new TextElement(rule, 93, " "+connector+" ", fromIndex));
				} // else
			} // if
			else
			{
				// Level text that is not a number always gets the connector, with no space-only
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
			if (DebugFlags.enabled)
				result.addElement(new TextElement(" (vxbiddefB)"));
		} // else if
		else if (nextBid!=null)
		{
			// The step-bid case is reached only when there is no level. Its elements are linked to
			// the outcome the same way as the level case.
			int startIndex=result.size();
			appendBid(rule, nextBid, result, left, fromIndex, isCompact);
			attachSource(outcome, result, startIndex);
			if (DebugFlags.enabled)
				result.addElement(new TextElement(" (vxbiddefC)"));
		} // else if
	} // describeOutcome

	// ======================================================================
} // ActionDescriber
