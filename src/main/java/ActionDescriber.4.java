/*
 * Turns one BidCondition2 into a readable phrase by appending TextElements, in order, to a Vector
 * supplied by the caller. Each static appendX method first casts condition.getLeft() to the one
 * type it handles and describes that side. It then appends a space, the operator and another
 * space, and finally describes the right side. The right side is either sent through an instanceof
 * chain to the matching describe/explain helper, or written as a single value element taken from
 * getValueText(). Literal prose uses textStyle, while operators and values use style. When
 * DebugFlags.verbose is set, some methods also append a bracketed marker so the output shows which
 * path produced it.
 */
import java.util.Vector;

/**
 * Builds the text elements that describe the conditions of a bidding rule.
 */
public class ActionDescriber implements Describable, AuctionPrinter, Annotator {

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
		if (DebugFlags.verbose) {
			elements.addElement(new TextElement(" (vxnumxpect)"));
		}
		// Code 93 with a literal string is the pattern this class uses for fixed text. The spaces
		// around the operator element keep it apart from both operand descriptions.
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getOperator(), style));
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
		} else if (comparand instanceof Counter) {
			// Every Counter comparand in this class is described with the fixed code 53.
			appendCounter(condition, (Counter) comparand, elements, style, textStyle, 53, capitalize);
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
			elements.addElement(new TextElement("ERROR displaying number of tricks expected " + comparand.getLabel()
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
		elements.addElement(new TextElement(condition, 42, condition.getOperator(), style));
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
		} else if (comparand instanceof Counter) {
			appendCounter(condition, (Counter) comparand, elements, style, textStyle, 53, capitalize);
		} else if (comparand instanceof EntryBid) {
			appendImpliedCount(condition, (EntryBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof OvercallBid) {
			describeHolding(condition, (OvercallBid) comparand, elements, style, textStyle, capitalize);
		} else {
			elements.addElement(new TextElement(
					"ERROR displaying tricks take " + comparand.getLabel() +" "+ comparand.getClass().getName(), style));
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
		elements.addElement(new TextElement(condition, 42, condition.getOperator(), style));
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
		} else if (comparand instanceof Counter) {
			appendCounter(condition, (Counter) comparand, elements, style, textStyle, 53, capitalize);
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
					"ERROR displaying tricks left " + comparand.getLabel() + " "+ comparand.getClass().getName(), style));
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
		elements.addElement(new TextElement(condition, 42, condition.getOperator(), style));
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
		} else if (comparand instanceof Counter) {
			appendCounter(condition, (Counter) comparand, elements, style, textStyle, 53, capitalize);
		} else if (comparand instanceof EntryBid) {
			appendImpliedCount(condition, (EntryBid) comparand, elements, style, textStyle, capitalize);
		} else if (comparand instanceof OvercallBid) {
			describeHolding(condition, (OvercallBid) comparand, elements, style, textStyle, capitalize);
		} else {
			elements.addElement(new TextElement(
					"ERROR displaying numb order " + comparand.getLabel() + " "+ comparand.getClass().getName(), style));
		}
	}

	/**
	 * Describes an EntryCountBid left side. Here Counter and EntryCountBid are checked before the
	 * NoTrumpBid family, and EntryBid, OvercallBid, NumberBid and LengthHolder comparands fall to
	 * the ERROR element.
	 */
	private static void appendEntriesNeeded(BidCondition2 condition, Vector<TextElement> elements, int style,
			int textStyle, boolean capitalize, boolean detailed) {
		explainEntryCount(condition, (EntryCountBid) condition.getLeft(), elements, style, textStyle, capitalize);
		if (DebugFlags.verbose) {
			elements.addElement(new TextElement(" (vxnumentry)"));
		}
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getOperator(), style));
		elements.addElement(new TextElement(condition, 93, " "));
		Bid3 comparand = condition.getRight();
		if (comparand instanceof PassBid) {
			describeRange(condition, (PassBid) comparand, elements, style, textStyle);
		} else if (comparand instanceof Counter) {
			appendCounter(condition, (Counter) comparand, elements, style, textStyle, 53, capitalize);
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
					"ERROR displaying number of entries needed " + comparand.getLabel() + " "+ comparand.getClass().getName(),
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
		if (DebugFlags.verbose) {
			elements.addElement(new TextElement(" (vxmakentry)"));
		}
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getOperator(), style));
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
		if (DebugFlags.verbose) {
			elements.addElement(new TextElement(" (vxstopper)"));
		}
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getOperator(), style));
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
		if (DebugFlags.verbose) {
			elements.addElement(new TextElement(" (vxnumstopr)"));
		}
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getOperator(), style));
		elements.addElement(new TextElement(condition, 93, " "));
		Bid3 comparand = condition.getRight();
		if (comparand instanceof PassBid) {
			describeRange(condition, (PassBid) comparand, elements, style, textStyle);
		} else if (comparand instanceof Counter) {
			appendCounter(condition, (Counter) comparand, elements, style, textStyle, 53, capitalize);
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
					"ERROR displaying number of stoppers needed " + comparand.getLabel() + " "+ comparand.getClass().getName(),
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
		if (DebugFlags.verbose) {
			elements.addElement(new TextElement(" (vxblocked)"));
		}
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getOperator(), style));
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
			elements.addElement(new TextElement(condition, rule, 28, rule.getOpener().getLabel(), style));
		} else {
			elements.addElement(new TextElement(condition, rule, 29, rule.getOpener().getLabel(), style));
		}
		// The fixed wording is a separate textStyle element, so the opener label keeps the style
		// it was given above.
		elements.addElement(new TextElement(condition, 93, " opened the bidding", textStyle));
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getOperator(), style));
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
			elements.addElement(new TextElement(condition, call, 28, call.getOpener().getLabel(), style));
		} else {
			elements.addElement(new TextElement(condition, call, 29, call.getOpener().getLabel(), style));
		}
		elements.addElement(new TextElement(condition, 93, " overcalled", textStyle));
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getOperator(), style));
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
			elements.addElement(new TextElement(condition, call, 28, call.getOpener().getLabel(), style));
		} else {
			elements.addElement(new TextElement(condition, call, 29, call.getOpener().getLabel(), style));
		}
		elements.addElement(new TextElement(condition, 93, " passed on opening bid", textStyle));
		elements.addElement(new TextElement(condition, 93, " "));
		elements.addElement(new TextElement(condition, 42, condition.getOperator(), style));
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
			elements.addElement(new TextElement(condition, call, 28, call.getOpener().getLabel(), style));
		} else {
			elements.addElement(new TextElement(condition, call, 29, call.getOpener().getLabel(), style));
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
		elements.addElement(new TextElement(condition, 42, condition.getOperator(), style));
		elements.addElement(new TextElement(condition, 93, " "));
		// Like the other opener-based methods, the value element is tied to the left-hand call
		// with code 10, and its text comes from the condition's value text.
		elements.addElement(new TextElement(condition, call, 10, condition.getValueText(), style));
	}
}
