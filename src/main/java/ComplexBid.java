/*
 * Holds one bid in one of three shapes: a level paired with a suit constraint, a single Bid4 step
 * bid, or a plain call kept only as text. The text field is kept in step with whichever shape is
 * set. The static parseBid builds instances from a TokenReader, and resolve tries it alongside
 * other parsers. apply and its helpers rebuild the shape from edited TextElement input and then
 * call updateDescription. computeCount fills the inherited result and done fields, and several
 * getters read level.result as left by an earlier level.computeCount call.
 */
import java.util.Vector;

/**
 * This class stores a textual description of a complex bid. A complex bid 
 * either combines a level with a suit, such as 2 Spades or 5 Hearts, holds a 
 * single step bid, or is a plain call such as pass, double or redouble.
 */
public class ComplexBid extends Bid3 implements BidDescriber, BidOptionsProvider {

    /**
     * Null for step bids and plain calls; when it is set, suit must be set too, since
     * updateDescription, describeWith, formatWith and getConnectorText read the suit without a
     * null check.
     */
    private BidCondition level = null;
    /**
     * Can be set while level is null, as apply leaves it for a ConditionalBid over a
     * NumericReference; updateDescription then shows the suit text alone.
     */
    private Constraint suit = null;
    /**
     * One of "in", "of" or empty; updateDescription and parseBid choose it again from the level
     * and suit texts, so a value passed to the constructor lasts only until one of them runs.
     */
    private String connector = "";
    /**
     * Checked first by updateDescription, computeCount and the text getters, so when it is set it
     * decides their output; every path that sets it also clears level and suit.
     */
    private Bid4 stepBid = null;

    /**
	 * Initializes a description that has no level, suit or step bid, such as 
	 * pass, double or redouble.
	 * @param text          A bid code.
	 */
	public ComplexBid(String text) {
		super(text);
	}

	/**
	 * Initializes a complex description using a level and a suit.
	 * @param text          A bid code.
	 * @param level			The level component of the bid.
     * @param suit			The suit component of the description, such as Hearts.
     * @param connector     The text that connects the level and the suit used 
     *                      in the textual description of this bid, either "of", 
     *                      "in" or empty.
	 */
	public ComplexBid(String text, BidCondition level, Constraint suit, String connector) {
		super(text);
		this.level = level;
		this.suit = suit;
		this.connector = connector;
	}

	/**
	 * Initializes a new description using a step bid.
	 * @param text          A bid code.
     * @param stepBid       The step bid that is proposed for this bid.
	 */
	public ComplexBid(String text, Bid4 stepBid) {
		super(text);
		this.stepBid = stepBid;
	}

	/**
	 * Rebuilds the text of this bid from its step bid, or from its level and 
	 * suit, choosing the connector between them.
	 */
	public void updateDescription() {
		if (stepBid != null) {
			// The step bid's own text replaces the description, and level and suit are not read.
			text = stepBid.getText();

		} else if (level != null) {
			String levelText = level.getText();
			String suitText = suit.getText();
			// Connector rules in order: a level text containing an IN_WORDS entry forces "in".
			// Failing that, a suit containing an OF_WORDS entry gives "of", or no connector when
			// the level contains an EMPTY_WORDS entry. The open-suit phrases take "in", and
			// everything else takes "of". getConnectorText and parseBid repeat these rules, so any
			// change must be made in all three places.
			if (TextUtil.contains(levelText, IN_WORDS)) {
				connector = "in";

			} else if (TextUtil.contains(suitText, OF_WORDS)) {
				if (TextUtil.contains(levelText, EMPTY_WORDS))
					connector =  "";
				else
					connector = "of";

			} else if (suitText.equalsIgnoreCase("in any suit") || suitText.equalsIgnoreCase("in any suit or notrump")
				|| suitText.equalsIgnoreCase("in a major suit") || suitText.equalsIgnoreCase("in a minor suit")
				|| suitText.equalsIgnoreCase("any suit") || suitText.equalsIgnoreCase("any suit or notrump")
				|| suitText.equalsIgnoreCase("a major suit") || suitText.equalsIgnoreCase("a minor suit")) {
				connector = "in";
			} else {
				connector = "of";
			}
			// An empty connector collapses to a single space; for example, level "2", connector
			// "of" and suit "Spades" give "2 of Spades".
			String gap = connector == "" ? " " : " " + connector + " ";
			// Only a level text of exactly "1" passes the suit through ConstraintUtil.singular.
			if (levelText.equals("1"))
				text = levelText + gap + ConstraintUtil.singular(suitText);
			else
				text = levelText + gap + suitText;
		} else if (suit != null) {
			// A suit without a level shows the suit text alone; with nothing set, text keeps its
			// constructor value.
			text = suit.getText();
		}
	}

	@Override
	public String toString() {
		return text;
	}

	/**
	 * Builds a display string that shows evaluated values beside symbolic ones. suit.computeCount
	 * runs first because its result is handed to level.computeCount. A numeric level prints as it
	 * is; a symbolic one is followed by its computed result in parentheses. The suit's evaluated
	 * name is appended in parentheses only when it differs, ignoring case, from the suit text.
	 * Plain calls and step bids return text unchanged.
	 */
	public String describeWith(BidContext player) {
		String result;
		if (level != null) {
			String levelText = level.toString();
			String suitText = suit.toString();
			suit.computeCount(player);
			String suitName = suit.result;
			level.computeCount(player, suitName);
			String levelDigits = level.result;
            String joiner;
            if (TextUtil.contains(levelText, contractNames))
                joiner = " in ";
            else
                joiner = " of ";
            String prefix;
			// A numeric level with a blank suit gets one space and no joiner; for example, level
			// "3" with suit "Hearts" gives "3 of Hearts" unless the level matches contractNames.
			if (BidUtil.isNumeric(levelText)) {
                if (ConstraintUtil.isBlank(suitText))
                    prefix = levelText + " ";
                else
                    prefix = levelText + joiner;
            } else
                prefix = levelText + " (" + levelDigits + ")" + joiner;
            if (suitText.equalsIgnoreCase(suitName))
                result = prefix + suitText;
            else
                result = prefix + suitText + " (" + suitName + ")";
        } else
            result = text;
        return result;
	}

	@Override
	public boolean refersTo(Bid3 other) {
		// Identity comparison: this is true only for this exact level or step-bid object, and the
		// suit is never compared.
		if (other == level)
			return true;
		if (other == stepBid)
			return true;
		return false;
	}

	@Override
	public boolean isLevelFlagged() {
		// Delegates to the level; plain calls and step bids report false, as isUndecided and
		// matchesSuit do below when there is no suit.
		if (level == null)
			return false;
		return level.isLevelFlagged();
	}

	@Override
	public boolean isUndecided() {
		if (suit == null)
			return false;
		return suit.isUndecided();
	}

	@Override
	public boolean matchesSuit(String name) {
		if (suit == null)
			return false;
		return suit.matchesSuit(name);
	}

	@Override
	public boolean applyDeclaration(String name, String newName) {
		if (suit == null)
			return false;
		if (!suit.applyDeclaration(name, newName))
			return false;
		updateDescription();
		return true;
	}

	@Override
    public String formatWith(BridgePlayer context, String name, String suffixName, BidCondition2 point) {
		return level.formatWith(context, name, suffixName, point) + " of " + 
		    suit.formatWith(context, name, suffixName, point);
    }

	@Override
    public String renderBid(BridgePlayer context, BidCondition2 point) {
        point.reset();
        point.setPlayer(context);
        return point.getLevelWord() + " " + point.getSuitWord() + " " + 
            point.getTail(); 
    }

	@Override
	public String[] listEmptyOptions(Resources context, BidCondition2 point, BidContext player) {
		return NO_OPTIONS;
	}

	@Override
	public String[] getChoices(Resources context, TextElement element) {
		// A nested bid found through findBid supplies the choices. Otherwise element.action picks
		// the list: 1 and 2 give the full list with and without contract options, 10 gives the
		// level list, and any other action gives none.
		String[] result;
		Bid3 bid = element.findBid(this);
		if (bid != null) {
			result = bid.getChoices(context, element);
		} else {
			switch (element.action) {
			case 1:
				result = collectStepOptions(context, element, true);
				break;
			case 2:
				result = collectStepOptions(context, element, false);
				break;
			case 10:
				result = collectLevelOptions(context, element);
				break;
			default:
				result = NO_OPTIONS;
			}
		}
		return result;
	}

	private String[] collectStepOptions(Resources context, TextElement element, 
		boolean includeContracts) {

		// Entries are collected in display order: optional contract entries, then the three bid
		// kinds, then the calls.
		Vector results = new Vector();
		if (includeContracts)
			ContractOptions.addOptions(this, element, results);

		results.addElement("a level and suit bid");
		results.addElement("a step bid");
		results.addElement("a non-contract bid");
		// optionCount grows by the entries gathered up to this point, which include any contract
		// options but not the calls added below.
		element.optionCount += results.size();
		element.addOption("a non-contract bid");
		// Pass is left out when the owner's previous bid is a Bid4 or LevelRule, matching
		// applyNamedBid, which turns a typed pass in that position into a double.
		if (element.hasPrevious()) {
			Bid3 lastBid = ((BidCondition2)element.owner).lastBid();
			if (!(lastBid instanceof Bid4) && !(lastBid instanceof LevelRule))
				results.addElement("pass");
		} else {
			results.addElement("pass");
		}
		results.addElement("double");
		results.addElement("redouble");
		return (String[])results.toArray(new String[0]);
	}

	private String[] collectLevelOptions(Resources context, TextElement element) {
		Vector results = new Vector();
		((BidCondition2)element.owner).lastBid();
		// With a level set, only two entries are offered and optionCount is assigned, not added to
		// as in collectStepOptions; the other two branches record "a step bid" on the element
		// instead.
		if (level != null) {
			results.addElement("a level");
			results.addElement("a step bid");
			element.optionCount = results.size();
		} else if (stepBid != null) {
			results.addElement("a level and suit bid");
			results.addElement("a step bid");
			results.addElement("a non-contract bid");
			results.addElement("???? 2 ????");
			element.addOption("a step bid");
		} else {
			results.addElement("a level and suit bid");
			results.addElement("a step bid");
			results.addElement("a non-contract bid");
			results.addElement("???? 3 ????");
			element.addOption("a step bid");
		}
		return (String[])results.toArray(new String[0]);
    }

	@Override
    public String[] getHelpTexts() {
		return helpTexts;
    }

	public boolean isSuitSpecial() {
		if (suit instanceof ConstrainedBid)
			return true;
		return false;
	}

	public boolean hasLevel() {
		if (level != null)
            return true;
        return false;
    }

    public boolean isStepBid() {
        if (stepBid != null)
            return true;
        return false;
    }

	@Override
	public boolean hasPendingStep() {
		// A step bid counts as a pending step, as does a ConditionalBid suit that reports one
		// itself; other suits and plain calls do not.
		if (stepBid != null)
			return true;
		if (suit != null && suit instanceof ConditionalBid 
		    && ((ConditionalBid)suit).hasPendingStep())
			return true;
		return false;
	}

    public boolean isEmpty() {
        // True only for plain calls, whose whole content is text.
        return (level == null) && (suit == null) && (stepBid == null);
    }

	public String getLevelText() {
		// For a step bid this returns its code, whereas getLevelTextWith returns the step bid's
		// level text.
		if (stepBid != null)
			return stepBid.getCode();
		if (level == null)
			return "";
		return level.toString();
	}

	@Override
	public String getLevelTextWith(BidContext player) {
		if (stepBid != null)
			return stepBid.getLevelText();
		if (level == null)
			return "";
		return level.getLevelTextWith(player);
	}

	@Override
	public String getCode() {
        if (stepBid != null)
            return stepBid.getCode();
        // Every bid that is not a step bid answers "0".
        return "0";
    }

	public String getLevelDigits() {
		if (stepBid != null)
			return stepBid.getLevelText();
		if (level == null)
			return "";
		// Reads level.result from an earlier evaluation; a non-numeric result falls back to "1".
		String digits = level.result;
		if (BidUtil.isNumeric(digits))
			return digits;
		return "1";
	}

	public String getLevelDigitsWith(BidContext player) {
		if (stepBid != null)
			return stepBid.getLevelText();
		if (level == null)
			return "";
		// As in getLevelDigits, except that a non-numeric result has its first three words passed
		// to StepCalculator, and the static stepCount set by that call is returned.
		String digits = level.result;
		if (BidUtil.isNumeric(digits))
			return digits;
		StepCalculator.calculateSteps(player, TextUtil.leadingWords(digits, 3));
		return StepCalculator.stepCount;
	}

	public String getSuitText() {
		if (stepBid != null)
			return stepBid.getSuitValue();
		// Returns null rather than empty text when there is neither a suit nor a step bid.
		if (suit == null)
			return null;
		return suit.getSuitValue();
	}

	@Override
	public String getSuitName() {
		if (stepBid != null)
			return stepBid.getSuitValue();
		// Without a suit the call text is returned; with a suit, only a numeric suit value passes
		// through, and any other value becomes "Clubs".
		if (suit == null)
			return text;
		String name = suit.getSuitValue();
		if (BidUtil.isNumeric(name))
			return name;
		return "Clubs";
	}

	public String getSuitNameWith(BidContext player) {
		if (stepBid != null)
			return stepBid.getSuitValue();
		if (suit == null)
			return text;
		String name = suit.getSuitValue();
		// A ConditionalBid suit with a pending step is resolved by StepCalculator from the first
		// three words of its value, and the static stepSuit is returned.
		if (suit != null && suit instanceof ConditionalBid 
		    && ((ConditionalBid)suit).hasPendingStep()) {
		    StepCalculator.calculateSteps(player, TextUtil.leadingWords(name, 3));
		    return StepCalculator.stepSuit;
        } else
	     	return name;
    }

	@Override
    public String getSuitSymbol() {
        // Step bids and plain calls return text; only a suit gives its key.
        if (stepBid != null)
            return text;
        if (suit == null)
            return text;
        return suit.getSuitKey();
    }

	public String getFullText() {
		if (stepBid != null)
			return stepBid.getLevelText() + " " + stepBid.getSuitValue();
		if (suit == null)
			return text;
		if (level == null)
			return suit.getSuitValue();
		// Uses the evaluated level.result, so the output reflects the last computeCount: "1" takes
		// the singular suit form, and every other result takes the plural.
		String digits = level.result;
		if (digits.equals("1"))
			return digits + " " + ConstraintUtil.singular(suit.getSuitValue());
		else
			return digits + " " + ConstraintUtil.plural(suit.getSuitValue());
	}

	public int getStepCount() {
		// Only step bids have a step number; both other shapes give 0.
		if (stepBid != null)
			return stepBid.getStepNumber();
		if (suit == null)
			return 0;
		return 0;
	}

	public BidCondition getLevel() {
		return level;
	}

	@Override
	public Constraint getSuit() {
		return suit;
	}

	public Bid4 getStepBid() {
		return stepBid;
	}

	/**
	 * Works the connector out again from the current level and suit texts instead of reading the
	 * field, and unlike updateDescription it also maps a suit text of "Notrump" to "in".
	 */
	public String getConnectorText() {
		if (stepBid != null)
			return "";

		if (level == null)
			return "";
		String levelText = level.getText();
		String suitText = suit.getText();
		if (TextUtil.contains(levelText, IN_WORDS))
			return "in";
		if (TextUtil.contains(suitText, OF_WORDS)) {
			if (TextUtil.contains(levelText, EMPTY_WORDS))
				return "";
			else
				return "of";
		} else if (suitText.equalsIgnoreCase("in any suit") || suitText.equalsIgnoreCase("in any suit or notrump")
			|| suitText.equalsIgnoreCase("in a major suit") || suitText.equalsIgnoreCase("in a minor suit")
			|| suitText.equalsIgnoreCase("any suit") || suitText.equalsIgnoreCase("any suit or notrump")
			|| suitText.equalsIgnoreCase("a major suit") || suitText.equalsIgnoreCase("a minor suit")
			|| suitText.equalsIgnoreCase("Notrump"))
			return "in";
		return "of";
	}

	@Override
    public void computeCount(BidContext context, BidCondition level) {
    }

	@Override
	public void computeCount(BidContext context) {
		// Callers must pass a BridgePlayer or a ConstraintSet, since any other BidContext fails
		// the cast.
		if (context instanceof BridgePlayer)
			computeCount((BridgePlayer)context);
		else
			computeCount((ConstraintSet)context);
    }

	/**
	 * Evaluates the bid for a player into result and sets done. The suit is evaluated first
	 * because its value feeds level.computeCount. A non-fixed ConditionalBid suit with a pending
	 * step is replaced by StepCalculator.stepSuit, and a non-numeric level result by
	 * StepCalculator.stepCount.
	 */
	public void computeCount(BridgePlayer player) {
		if (stepBid == null) {
			if (level == null) {
				result = text;
			} else {
				suit.computeCount(player);
				String suitName = suit.getSuitValue();
				if (suit instanceof ConditionalBid && !((ConditionalBid)suit).isSuitFixed() 
				    && ((ConditionalBid)suit).hasPendingStep()) {
				    StepCalculator.calculateSteps(player, TextUtil.leadingWords(suitName, 3));
		            suitName = StepCalculator.stepSuit;
		        }
				level.computeCount(player, suitName);
				String levelName = level.result;
				if (!BidUtil.isNumeric(levelName)) {
					StepCalculator.calculateSteps(player, TextUtil.leadingWords(levelName, 3));
					levelName = StepCalculator.stepCount;
				}
				// The four open-suit phrases get an explicit " in "; other suits go to
				// ConstraintUtil.formatBid, prefixed with "in " when a ConditionalBid or
				// ConditionalCall suit is fixed.
				if (suitName == "any suit")
					result = levelName + " in any suit";
				else if (suitName == "any suit or notrump")
					result = levelName + " in any suit or notrump";
				else if (suitName == "a major suit")
					result = levelName + " in a major suit";
				else if(suitName == "a minor suit")
					result = levelName + " in a minor suit";
                else {
                    if (suit instanceof ConditionalBid && ((ConditionalBid)suit).isSuitFixed())
                        suitName = "in " + suitName;
                    else if (suit instanceof ConditionalCall && ((ConditionalCall)suit).isSuitFixed())
                        suitName = "in " + suitName;
                    result = ConstraintUtil.formatBid(null, levelName, 
                        suitName);
                }
			}
		} else {
			stepBid.computeCount(player);
			// The level text and suit value are joined by a space and trimmed, so an empty part
			// leaves no stray space.
			result = (stepBid.getLevelText() + " " + stepBid.getSuitValue()).trim();
		}
		// done is set on every path, including plain calls, whose result is just text.
		done = true;
	}

	/**
	 * Same evaluation against a ConstraintSet, with two differences. An undecided suit is named
	 * through player.describeSuit and falls back to "undecided" when that gives empty text. Only a
	 * fixed ConditionalBid suit, not a ConditionalCall, gets the "in " prefix.
	 */
	public void computeCount(ConstraintSet player) {
		if (stepBid == null) {
			if (level == null) {
				result = text;
			} else {
				suit.computeCount(player);
                String suitName = suit.getSuitValue();
                if (suitName == "undecided" && suit.isUndecided()) {
                    suitName = player.describeSuit(suit.getSuitKey());
                    if (suitName == "")
                        suitName = "undecided";
                } else if (suit instanceof ConditionalBid && !((ConditionalBid)suit).isSuitFixed()
                    && ((ConditionalBid)suit).hasPendingStep()) {
                    StepCalculator.calculateSteps(player, TextUtil.leadingWords(suitName, 3));
                    suitName = StepCalculator.stepSuit;
                }
                level.computeCount(player, suitName);
				String levelName = level.result;
				if (!BidUtil.isNumeric(levelName)) {
					StepCalculator.calculateSteps(player, TextUtil.leadingWords(levelName, 3));
					levelName = StepCalculator.stepCount;
				}
				if (suitName == "any suit")
					result = levelName + " in any suit";
				else if (suitName == "any suit or notrump")
					result = levelName + " in any suit or notrump";
				else if (suitName == "a major suit")
					result = levelName + " in a major suit";
				else if(suitName == "a minor suit")
					result = levelName + " in a minor suit";
                else {
                    if (suit instanceof ConditionalBid && ((ConditionalBid)suit).isSuitFixed())
                        suitName = "in " + suitName;
                    result = ConstraintUtil.formatBid(null, levelName, 
                        suitName);
                }
			}
		} else {
			stepBid.computeCount(player);
			result = (stepBid.getLevelText() + " " + stepBid.getSuitValue()).trim();
		}
		done = true;
    }

	@Override
	public int getStepWeight() {
		// Without a suit the weight is 1; otherwise the suit decides it.
		if (suit == null)
			return 1;
		return suit.getStepWeight();
	}

	@Override
	public boolean apply(Resources context, OwnerFrame frame, TextElement element) {
		boolean success;
		Bid3 bid = element.findBid(this);
		if (bid != null) {
			success = bid.apply(context, frame, element);
			if (!success)
				success = applyNamedBid(context, element, element.text);
		}
		else
		{
			switch (element.action) {
			case 1:
				success = applyNamedBid(context, element, element.text);
				break;
			case 2:
				success = applyNamedBid(context, element, element.text);
				break;
			case 10:
				success = applyPassOrRaw(element);
				break;
			default:
				success = false;
			}
		}
		if (success) {
			// A ConditionalBid suit over a NumericReference that is not Notrump drops the level,
			// so the description becomes the suit alone.
			if (suit instanceof ConditionalBid && ((ConditionalBid)suit).getSuit() 
			    instanceof NumericReference && !suit.getText().equalsIgnoreCase("Notrump"))
				level = null;
			updateDescription();
		}
		return success;
    }

	/**
	 * Tries, in order: the raw input as a call keyword, the raw input as a Constraint suit, then
	 * the input expanded from short to long forms as a keyword, through lookupBid and finally
	 * through findBidAlt. Each success clears the shapes it does not use, and a new suit keeps an
	 * existing level or gets a default level of "1".
	 */
	private boolean applyNamedBid(Resources context, TextElement element, String input) {
		int index = TextUtil.indexOf(input, keywords);
		if (index > -1) {
			text = keywords[index];
			level = null;
			suit = null;
			stepBid = null;
			return true;
		}
		Bid3 bid = BidResolver.lookupBid(input, context, false);
		if (bid instanceof Constraint) {
			if (level == null)
				level = (BidCondition)BidResolver.makeLevel("1", context);
			suit = (Constraint)bid;
			stepBid = null;
			return true;
        }
        String resolvedName = TextResolver.expand(input, TextResolver.SHORT_FORMS, 
            TextResolver.LONG_FORMS);
        // An empty expansion fails the edit and leaves all fields unchanged.
        if (resolvedName == "")
            return false;
		index = TextUtil.indexOf(resolvedName, keywords);
		if (index > -1) {
			// A pass right after a step bid or level rule is taken as a double
			if (resolvedName == "pass" && element.hasPrevious()) {
				Bid3 lastBid = ((BidCondition2)element.owner).lastBid();
				// After a LevelRule, "1 step bid" is also chosen on the owner's bidding.
				if (lastBid instanceof Bid4 || lastBid instanceof LevelRule) {
					index = TextUtil.indexOf("double", keywords);
					if (lastBid instanceof LevelRule)
						((BidCondition2)element.owner).getBidding().chooseOption("1 step bid", context.ownerFrame);
				}
			}
			text = keywords[index];
			level = null;
			suit = null;
			stepBid = null;
			return true;
		}
		bid = BidResolver.lookupBid(resolvedName, context, false);
		// An ErrorBid from the first lookup triggers a second lookup through findBidAlt, and a
		// second ErrorBid fails.
		if (bid instanceof ErrorBid) {
            bid = BidResolver.findBidAlt(resolvedName, context);
            if (bid instanceof ErrorBid)
                return false;
        }
		if (bid instanceof Bid4) {
			level = null;
			suit = null;
			stepBid = (Bid4)bid;
			// When two step bids come in a row, option "1" is chosen on the owner's bidding.
			if (element.hasPrevious()) {
				Bid3 lastBid = ((BidCondition2)element.owner).lastBid();
				if (lastBid instanceof Bid4)
					((BidCondition2)element.owner).getBidding().chooseOption("1", context.ownerFrame);
			}
		} else if (bid instanceof Constraint) {
			if (level == null)
				level = (BidCondition)BidResolver.makeLevel("1", context);
			suit = (Constraint)bid;
			stepBid = null;
		} else {
			// Any other bid type is rejected before any field has been changed.
			return false;
		}
		return true;
    }

	private boolean applyPassOrRaw(TextElement element) {
        // Chooses an option on the owner's bidding with the expanded text, or with the raw text
        // when the expansion is empty, and always returns true, so apply always rebuilds the
        // description for action 10.
        String resolvedName = TextResolver.expand(element.text);
        if (resolvedName == "")
            ((BidCondition2)element.owner).getBidding().chooseOption(element.text, null);
        else
            ((BidCondition2)element.owner).getBidding().chooseOption(resolvedName, null);
        return true;
    }

	@Override
	public void dumpState() {
		// Prints each of the three parts one indent level deeper, recursing into every part that
		// is set, and restores the indent afterwards.
		DebugFlags.indentLevel++;
		if (level == null)
			System.out.println(TextUtil.indent() + "vlevel == null");
		else {
			System.out.println(TextUtil.indent() + TextUtil.padRight(level.getClass().getName(), 12)
				+ " " + level.getText());
			level.dumpState();
		}
		if (suit == null)
			System.out.println(TextUtil.indent() + "visuit == null");
		else {
			System.out.println(TextUtil.indent() + TextUtil.padRight(suit.getClass().getName(), 12)
				+ " " + suit.getText());
			suit.dumpState();
		}
		if (stepBid == null)
			System.out.println(TextUtil.indent() + "vstepbid == null");
		else {
			System.out.println(TextUtil.indent() + TextUtil.padRight(stepBid.getClass().getName(), 12)
				+ " " + stepBid.getText());
			stepBid.dumpState();
		}
		DebugFlags.indentLevel--;
	}

	@Override
	public Bid3 resolve(TokenReader reader) {
		// Parsers run in order: BidCondition, Bid4, this class and NoPlay. Each later one runs
		// only while reader.isDone() is true, and if it is still true at the end, the superclass
		// resolves.
		BidCondition.parseBid(reader);
		if (reader.isDone())
			Bid4.parseBid(reader);
		if (reader.isDone()) 
			parseBid(reader);
		if (reader.isDone())
			NoPlay.parseBid(reader);
		if (reader.isDone())
			return super.resolve(reader);
		// A NoPlay result is rejected with an ErrorBid unless the reader text is "not set".
		if (reader.result instanceof NoPlay && !reader.text.equalsIgnoreCase("not set"))
			return new ErrorBid(text + " (bbvxbiddef) does not use " + reader.text
				+ " for the right side of an if rule");
		// Every result except an Untraced one is recorded with the tracer.
		if (!(reader.result instanceof Untraced))
			DebugFlags.tracer.record(reader.result);
		return reader.result;
	}

	/**
	 * Parses a complex bid from the start of the reader's tokens: a single 
	 * pass, double or redouble, a step bid, or a level followed by an optional 
	 * "in" or "of" and a suit. On failure the reader's position is restored.
	 */
	public static void parseBid(TokenReader reader) {
		// Parses only from the first token, so a complex bid must take up the whole token list.
		if (reader.position != 0)
			return;
		if (reader.position >= reader.length)
			return;
		// A call word is accepted only when it is the sole token.
		if ((reader.tokens[reader.position] == "pass" || reader.tokens[reader.position] == "double"
			|| reader.tokens[reader.position] == "redouble") && reader.position == reader.length - 1) {
			reader.position++;
			reader.result = new ComplexBid(reader.text);
			return;
		}
		int start = reader.position;
		// A step bid is accepted only if it uses up every token; otherwise position and result are
		// reset and no level is tried.
		Bid4.parseBid(reader);
		if (reader.result != null) {
			if (reader.position == reader.length) {
				reader.result = new ComplexBid(reader.text, (Bid4)reader.result);
				return;
			} else {
				reader.position = start;
				reader.result = null;
			}
			return;
		}
		BidCondition.parseBid(reader);
		if (reader.result == null) {
			reader.position = start;
			return;
		}
		BidCondition level = (BidCondition)reader.result;
		reader.result = null;
		if (reader.remaining() < 1)
			return;
		String connector;
		String gap;
		// The connector token is optional, but a connector with nothing after it fails and
		// restores the position.
		if (reader.tokens[reader.position] == "in" || reader.tokens[reader.position] == "of") {
			connector = reader.tokens[reader.position];
			reader.position++;
			if (reader.remaining() < 1) {
				reader.position = start;
				return;
			}
			gap = " " + connector + " ";
		} else {
			connector = "";
			gap = " ";
		}

		// Suit parsers are tried in the order ConditionalBid, ConstrainedBid, ConditionalCall, and
		// the first non-null result wins.
		ConditionalBid.parseBid(reader);
		if (reader.result == null)
			ConstrainedBid.parseBid(reader);
		if (reader.result == null)
			ConditionalCall.parseBid(reader);
		// The suit must end the token list. The typed connector is then chosen again by the same
		// rules as updateDescription, so "2 in Spades" stores the connector those rules give, not
		// the typed word.
		if (reader.result != null && reader.position == reader.length) {
			DebugFlags.tracer.record(level);
			DebugFlags.tracer.record(reader.result);
			String levelText = level.getText();
			String suitText = reader.result.getText();
			if (TextUtil.contains(levelText, IN_WORDS)) {
				connector = "in";
				gap = " " + connector + " ";
			} else if (TextUtil.contains(suitText, OF_WORDS)) {
				if (TextUtil.contains(levelText, EMPTY_WORDS)) {
					connector = "";
					gap = " ";
				} else {
					connector = "of";
					gap = " " + connector + " ";
				}
			} else if (suitText.equalsIgnoreCase("in any suit")
			    || suitText.equalsIgnoreCase("in any suit or notrump")
				|| suitText.equalsIgnoreCase("in a major suit")
				|| suitText.equalsIgnoreCase("in a minor suit")
				|| suitText.equalsIgnoreCase("any suit")
				|| suitText.equalsIgnoreCase("any suit or notrump")
				|| suitText.equalsIgnoreCase("a major suit")
				|| suitText.equalsIgnoreCase("a minor suit")) {
				connector = "in";
				gap = " " + connector + " ";
			} else {
				connector = "of";
				gap = " " + connector + " ";
			}
			String fullText;
			if (levelText.equals("1"))
				fullText = levelText + gap + ConstraintUtil.singular(suitText);
			else
				fullText = levelText + gap + suitText;
			// The stored text already holds the chosen connector and the singular form for level
			// "1", as updateDescription would build it.
			reader.result = new ComplexBid(fullText, level, (Constraint)reader.result, connector);
			return;
		} else {
			reader.position = start;
			reader.result = null;
		}
	}
}
