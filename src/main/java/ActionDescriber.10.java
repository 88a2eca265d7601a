/*
 * Builds readable descriptions of bidding and play conditions as a sequence of TextElement
 * fragments appended to a caller-supplied Vector. Each describe method writes fixed connecting
 * words as plain elements (tagged 93 with plain_style) and the variable parts as styled elements
 * tied to an owning entity and a numbered slot. Methods whose condition wraps a nested constraint
 * pick an explain or append helper by the constraint's runtime type. They then call attachSource
 * so every element the helper added is also linked to the outer condition. The helpers only
 * append, so the order of calls fixes the order of words in the finished description.
 */
import java.util.Vector;

/**
 * The helpers below are private static and keep no fields. Their only shared state is the vector
 * passed in, which each one extends at its end.
 */
public class ActionDescriber implements Describable, AuctionPrinter, Annotator
{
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
		int first_index = elements.size();
		
		// The quote marks are part of the element text. The style is offset by 160, the same
		// offset describeQuotedName uses for its quoted names.
		elements.addElement(new TextElement(
			bid,
			filter.getAttributeOwner(),
			1,
			"\"" + filter.getAttributeName() + "\"",
			style + 160));

		attachSource(filter, elements, first_index);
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
	private static void describeDistribution(
		Bid                    bid,
		DistributionCondition  distribution,
		Vector<TextElement>    elements,
		int                    style,
		int                    plain_style,
		boolean                detailed)
	{
		elements.addElement(new TextElement(bid, 93, "the ", plain_style));
		elements.addElement(new TextElement(bid, 93, "distribution of ", plain_style));
		
		String n1 = distribution.getFirstLabel();
		
		elements.addElement(new TextElement(bid, distribution, 1, n1, style));
		
		// Unlike its neighbours, this separator uses the constructor without a style argument.
		elements.addElement(new TextElement(bid, 93, " "));
		
		String n2 = distribution.getSecondLabel();
		
		elements.addElement(new TextElement(bid, distribution, 2, n2, style));
		
		elements.addElement(new TextElement(bid, 93, " cards ", plain_style));
		
		String n3 = distribution.getThirdLabel();
		
		elements.addElement(new TextElement(bid, distribution, 3, n3, style));
		
		elements.addElement(new TextElement(bid, 93, " in ", plain_style));
		
		Constraint constraint = distribution.getConstraint();
		
		// Recorded after " in ", so only elements produced by the nested constraint get the
		// distribution as their source.
		int first_index = elements.size();
		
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

		attachSource(distribution, elements, first_index);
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
	private static void describeCardCount(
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
		
		String n2 = count.getCount();
		
		elements.addElement(new TextElement(bid, count, 2, n2, style));
		
		elements.addElement(new TextElement(bid, 93, " in ", plain_style));
		
		Constraint constraint = count.getConstraint();
		
		// Taken after " in " so that only the nested constraint's elements are linked to the count
		// condition.
		int first_index = elements.size();
		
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

		attachSource(count, elements, first_index);
	}


	/**
	 * Writes four values joined by ", ", using array indexes 0 to 3 as slots. The values array
	 * must hold at least four entries, or indexing throws ArrayIndexOutOfBoundsException.
	 */
	private static void describeFourValues(
		Bid                  bid,
		FourValues           four_reference,
		Vector<TextElement>  elements,
		int                  style,
		int                  plain_style)
	{
		elements.addElement(new TextElement(bid, four_reference, 0, four_reference.values[0], style));
		elements.addElement(new TextElement(bid, 93, ", ", plain_style));
		elements.addElement(new TextElement(bid, four_reference, 1, four_reference.values[1], style));
		elements.addElement(new TextElement(bid, 93, ", ", plain_style));
		elements.addElement(new TextElement(bid, four_reference, 2, four_reference.values[2], style));
		elements.addElement(new TextElement(bid, 93, ", ", plain_style));
		elements.addElement(new TextElement(bid, four_reference, 3, four_reference.values[3], style));
	}

	

	/**
	 * Produces "the <trick> trick on which <constraint> was led". Unlike its siblings, first_index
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
		
		int first_index = elements.size();
		
		elements.addElement(new TextElement(bid, 93, "the ", plain_style));
		String n1 = trick.getName();
		elements.addElement(new TextElement(bid, trick, 1, n1, style));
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

		attachSource(lead, elements, first_index);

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
		
		int first_index = elements.size();
		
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

		attachSource(lead, elements, first_index);
		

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
		int first_index = elements.size();
		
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

		attachSource(card, elements, first_index);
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
	 * Treats the bid itself as a BidRelation. The relation text decides the output: either the
	 * pass's whole description in slot 13, or "<minimum> to <maximum>" in slots 14 and 15.
	 */
	private static void describeRange(
		Bid                  bid,
		PassBid              pass,
		Vector<TextElement>  elements,
		int                  style,
		int                  plain_style)
	{
		BidRelation condition = (BidRelation) bid;
		
		if (condition.getRelation() != "is in the range")
		{
			elements.addElement(new TextElement(bid, pass, 13, condition.getDescription(), style));
		}
		else
		{
			elements.addElement(new TextElement(bid, pass, 14, pass.getMinimum(), style));
			elements.addElement(new TextElement(bid, 93, " to ", plain_style));
			elements.addElement(new TextElement(bid, pass, 15, pass.getMaximum(), style));
		}
		
		// When the debug flag is set, appends a marker built with the text-only constructor, so it
		// has no bid, owner or style.
		if (DebugFlags.showBbvNumber)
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
		BidRelation condition = (BidRelation) bid;
		
		ComplexBid complex = (ComplexBid) condition.getBidTarget();
		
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

		int first_index = elements.size();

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

		attachSource(holding, elements, first_index);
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


	// Links every element added from first_index onward to the given source entity.
	private static void attachSource(
		DescribedEntity      entity,
		Vector<TextElement>  elements,
		int                  first_index)
	{
		// Covers indexes first_index through size minus one. For example, first_index 7 with size
		// 10 touches elements 7, 8 and 9. When first_index equals the size, the loop does nothing.
		for (int i = first_index; i < elements.size(); i++)
		{
			TextElement element = elements.elementAt(i);
			
			element.attachSource(entity);
		}
	}
	
}
