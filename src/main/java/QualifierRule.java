/*
 * Wraps one qualifier as a rule node that tries to assign the qualifier's value into the bidding
 * context's settings, records success (1) or failure (2) in the inherited outcome field, and later
 * explains that result. applyConditions drives evaluation: canBeSet applies the qualifier to the
 * settings through checkConsistency and then checks a suit-order conflict, leaving reasonCode for
 * appendExplanation to read. Most other methods are small name and value queries against the
 * wrapped qualifier. getCode and appendExplanation read the parent node's outcome, not this rule's
 * own, so the parent must already have been evaluated.
 */
import java.util.Vector;

/**
 * A rule that sets a qualifier to a specific value.
 *
 * @see Qualifier
 */
public class QualifierRule extends AbstractRule implements AuctionPrinter, ConfigChangeListener {

  /**
   * Same object handed to the superclass constructor; every query below reads through it.
   */
  public Qualifier qualifier;


  public QualifierRule(RuleContext rc, Qualifier q) {
    super(rc, q);
    qualifier = q;
  }


  @Override
  public String describe() {
    // Produces "qual", the qualifier name and its display string, separated by single spaces.
    return "qual " + qualifier.name + " " + qualifier.toDisplayString();
  }


  @Override
  public boolean isFixed() {
    return true;
  }


  @Override
  public boolean isValid() {
    return true;
  }


  public String getName() {
    return qualifier.getName();
  }


  public String getValue() {
    return qualifier.getValue();
  }


  public String describeValue(ConstraintSet constraints) {
    // Constrained bids and calls are resolved against the given constraints, conditional ones give
    // their text, and any other inner falls back to its raw result field.
    Bid3 c = qualifier.getInner();

    if (c instanceof ConstrainedBid)
      return c.getResult(constraints, null);
    else if (c instanceof ConstrainedCall)
      return c.getResult(constraints, null);
    else if (c instanceof ConditionalBid)
      return c.getText();
    else if (c instanceof ConditionalCall)
      return c.getText();

    return c.result;
  }


  public String getAssignedValue() {
    return qualifier.getAssignedValue();
  }


  public boolean isEnabled() {
    return qualifier.getInner().isDefined();
  }


  public boolean isDecided() {
    // False whenever the inner is undefined, so isDecided and isUndecided can both be false, but
    // never both true.
    if (  qualifier.getInner().isDefined()
       && !qualifier.getValue().equals("undecided"))
      return true;
    return false;
  }


  public boolean isUndecided() {
    if (  qualifier.getInner().isDefined()
       &&  qualifier.getValue().equals("undecided"))
      return true;
    return false;
  }


  public boolean isValueInSet() {
    // suitNames is inherited; only a defined qualifier whose value appears in it counts.
    if (  qualifier.getInner().isDefined()
       && TextUtil.contains(qualifier.getValue(), suitNames))
      return true;
    return false;
  }


  public boolean nameMatches(String name) {
    if (qualifier.getName().equals(name))
      return true;
    return false;
  }


  public boolean nameAndValueMatch(String name, String value) {
    // After the name check, the caller's value is matched against the inner's raw result, not the
    // constraint-resolved text used by nameAndDescriptionMatch.
    if (qualifier.getName().equals(name))
      return TextUtil.matches(value, qualifier.getInner().result);
    return false;
  }


  public boolean nameAndDescriptionMatch(ConstraintSet constraints, String name, String text) {
    if (qualifier.getName().equals(name)) {
      Bid3 c = qualifier.getInner();
      String fulltext;
      // Same four-way selection as describeValue, so both give the same text for the same
      // constraints.
      if (c instanceof ConstrainedBid)
        fulltext = c.getResult(constraints, null);
      else if (c instanceof ConstrainedCall)
        fulltext = c.getResult(constraints, null);
      else if (c instanceof ConditionalBid)
        fulltext = c.getText();
      else if (c instanceof ConditionalCall)
        fulltext = c.getText();
      else
        fulltext = c.result;

      return TextUtil.matches(fulltext, text);
    }
    return false;
  }


  public boolean isNamed(String name) {
    if (qualifier.getName().equals(name))
      return true;
    return false;
  }


  public boolean hasName(String name) {
    if (qualifier.getName().equals(name))
      return true;
    return false;
  }


  public String getNameIfAllowed(Resources resources) {
    String name = qualifier.getName();
    // Returns an empty string rather than null when the resources forbid the name.
    if (resources.isAllowed(name))
      return name;
    else
      return "";
  }


  public boolean isDecidedNamed(String name) {
    if (  qualifier.getName().equals(name)
       && !qualifier.getValue().equals("undecided"))
      return true;
    return false;
  }


  public boolean isUndecidedNamed(String name) {
    if (  qualifier.getName().equals(name)
       &&  qualifier.getValue().equals("undecided"))
      return true;
    return false;
  }


  public boolean isNameInSet() {
    return TextUtil.contains(qualifier.getName(), nameSet);
  }


  public boolean equalsName(String name) {
    return qualifier.getName().equals(name);
  }


  public String getValueIfNamed(String name) {
    // Only constrained bids or calls expose their value here; every other case gives an empty
    // string.
    if (  qualifier.getName().equals(name)
       &&  (qualifier.getInner() instanceof ConstrainedBid
           || qualifier.getInner() instanceof ConstrainedCall))
      return qualifier.getValue();
    return "";
  }



  // Node state 2 is incompatible, 1 is compatible.
  @Override
  public int getCode(Bid call, boolean recommendedPath) {
    // Identity check: a different Bid object gives -1 even if equal in content.
    if (bid != call)
      return -1;

    // The cast requires the parent to be a ConditionNode.
    if (qualifier.isConstant() && ((ConditionNode) parent).isUnreachable())
      return 8;

    // Example: parent outcome 1 with recommendedPath false gives 0; outcome 2 off the recommended
    // path gives 8, as does any other outcome such as -1.
    if (parent.outcome == 2) {
      if (recommendedPath)
        return 6;
      else
        return 8;
    }

    if (parent.outcome == 1) {
      if (recommendedPath)
        return 7;
      else
        return 0;
    }

    return 8;
  }




  /**
   * Records in 'outcome' whether the qualifier can be set, stores the
   * assigned value in the settings and reports changed values to the owner.
   */
  @Override
  public void applyConditions(BidContext2 bc, int failCode2) {
    // Runs canBeSet first because that call writes the qualifier into the settings and may set
    // reasonCode, both of which the later steps and appendExplanation read.
    if (canBeSet(bc))
      outcome = 1;
    else
      outcome = 2;

    // Only names listed in nameSet are copied into the settings, and the "not set" marker is never
    // written.
    if (TextUtil.contains(qualifier.getName(), nameSet)) {
      String value = qualifier.getAssignedValue();
      if (value != "not set")
        bc.settings.set(qualifier.getName(), value);
    }

    // Reporting needs a constrained inner and an unlocked parent; the owner is cast to Updater, so
    // it must be one on this path.
    if (  (  qualifier.getInner() instanceof ConstrainedBid
          || qualifier.getInner() instanceof ConstrainedCall)
       && !((ConditionNode) parent).isLocked())
    {
      String name = qualifier.getName();
      if (qualifier.getInner().isDefined()) {
        String value = qualifier.getAssignedValue();
        // Skips the "not set" marker and a value identical to the name itself.
        if (value != "not set" && value != name)
          ((Updater) parent.owner).recordValue((ConditionNode) parent, name, value);
      }
    }

  }



  /**
   * Tests whether this rule can be set to true.
   *
   * @param bc  context of the test
   * @return    true when this rule can be set to true
   */
  public boolean canBeSet(BidContext2 bc) {
    if (qualifier.isConstant())
      return false;

    // Sets reasonCode to 308 only on this path; a constant qualifier fails above with reasonCode left
    // unchanged.
    if (!checkConsistency(bc)) {
      reasonCode = 308;
      return false;
    }

    // checkSuitConflict sets reasonCode itself when it fails.
    if (!checkSuitConflict(bc))
      return false;

    return true;
  }



  /**
   * Applies the qualifier to the settings and checks it against the rules.
   *
   * @param bc  context of the test
   * @return    whether this value is consistent with rules and settings
   */
  public boolean checkConsistency(BidContext2 bc) {
    // Mutates bc.settings before the rule check, so the check sees the new value; the change stays
    // in place even when the check returns false.
    qualifier.applyTo(bc.settings, false);

    // The holder is looked up in the global registry by the seat index of these settings.
    return bc.getSystem().rules.checkSetting(
      qualifier.getName(),
      qualifier.getValue(),
      qualifier.getInner(),
      qualifier.getAssignedValue(),
      DebugFlags.rulesetRegistry.findHolder(bc.settings.getSeatIndex()),
      bc.settings,
      bc
    );
  }



  /**
   * Returns false, with reasonCode set, if the assigned suit conflicts with
   * the suit order required by this qualifier's value.
   */
  private boolean checkSuitConflict(BidContext2 bc) {

    // An unconstrained or suit-allowed parent passes without touching reasonCode.
    if (!((ConditionNode) parent).isSuitConstrained())
      return true;

    if (((ConditionNode) parent).isSuitAllowed())
      return true;

    String value = qualifier.getValue();
    // Upper-casing lets the prefix tests match regardless of the assigned value's case.
    String name = qualifier.getAssignedValue().toUpperCase();

    // Index 0 refuses a club assignment, 1 a spade, 2 a heart or spade; any other index leaves
    // reasonCode 0.
    reasonCode = 0;
    // Example: value at nameSet index 2 with assigned "hearts" gives "HEARTS", which starts with
    // "HEART", so reasonCode becomes 329 and the method returns false.
    switch (TextUtil.indexOf(value, nameSet)) {
    case 0:
      if (name.startsWith("CLUB"))
        reasonCode = 329;
      break;
    case 1:
      if (name.startsWith("SPADE"))
        reasonCode = 329;
      break;
    case 2:
      if (name.startsWith("HEART") || name.startsWith("SPADE"))
        reasonCode = 329;
      break;
    }

    if (reasonCode == 329)
      return false;

    return true;
  }



  /**
   * Appends an explanation for the state of this qualifier to the text.
   */
  @Override
  public void appendExplanation(
    String name,
    boolean shorten,
    Resources resources,
    Conclusion2 conclusion,
    Vector<TextElement> text)
  {
    String msg;
    // A formatting element with code 20480, 0 precedes the message; the partner summary below uses
    // 20480, 2.
    text.addElement(new TextElement(20480, 0));

    if (parent.outcome == 1) {
      msg = "Set " + bid.toDisplayString() + ".";
    }
    else if (parent.outcome == 2) {
      msg = TextUtil.capitalize(qualifier.getName())
          + " could not be set to " + qualifier.getValue() + ". ";

      // 308 comes from checkConsistency and 329 from checkSuitConflict; any other code, including
      // 0, falls back to the parent's node message.
      switch (reasonCode) {
      case 308:
        String usage = getUsageText(qualifier.getName());
        // An empty usage text means no constraint exists for this name, so the message says it is
        // unused.
        if (usage == "") {
          msg += TextUtil.capitalize(qualifier.getName())
              + " is not used in the bid.";
        }
        else {
          msg += TextUtil.capitalize(qualifier.getName())
              + " must be set to "
              + ConstraintUtil.simplify(usage) + ".";
        }
        break;
      case 329:
        msg += "This is not possible when the longest suit is "
            + "4 cards and the second longest "
            + "suit may also be 4 cards. ";
        // The indices mirror the cases in checkSuitConflict, so the explanation names the same
        // suits that were refused.
        switch (TextUtil.indexOf(qualifier.getValue(), nameSet)) {
        case 0:
          msg += "Clubs cannot be the longest suit.";
          break;
        case 1:
          msg += "Spades cannot be the second longest suit.";
          break;
        case 2:
          msg += "Neither Spades nor Hearts can be the third longest suit.";
          break;
        }
        break;
      case 311:
        msg += "The conclusion which follows this setting failed.";
        break;
      case 330:
        msg += "The conclusion which encloses this setting failed.";
        break;
      default:
        String descr = ((ConditionNode) parent).getNodeMessage();
        // Uses the generic node description when the node has no specific message.
        if (descr.equals(""))
          descr = parent.describeNode();
        msg += " " + descr;
      }
    }

    else if (parent.outcome == -1)
      msg = "This path was never executed.";

    else
      msg = "The results of this path could not be determined.";

    text.addElement(new TextElement(msg));

    if (parent.outcome == 1) {
      // A Reasoner runs only for a successful setting, building what the setting implies about
      // partner.
      Reasoner reasoner = new Reasoner((ConditionNode) parent, false);
      reasoner.start(resources, conclusion);
      Inferences opinions = reasoner.getInferences();
      Conclusion2 conclusions = reasoner.getConclusion(name, shorten);
      // The partner summary is added when there are inferences or the conclusion is not empty.
      if (opinions.size() > 0 || !conclusions.isEmpty()) {
        msg = "\n\nTo set " + qualifier.getName()
            + " to " + qualifier.getValue()
            + " means partner has:";
        text.addElement(new TextElement(msg + "\n"));

        text.addElement(new TextElement(20480, 2));
        opinions.appendTo(text);
        conclusions.appendTo(text);
      }
    }
  }


  private String getUsageText(String name) {
    return ((ConditionNode) parent).getUsageText(name);
  }


  private String findUsageInParents(String name) {
    String usage;
    // The local variable shadows the parent field and is moved up the chain one ancestor per pass.
    ConditionNode parent = (ConditionNode) this.parent;
    do {
      usage = parent.rules.getConstraint(name);
      // Stops at the first non-empty constraint; after reaching the root it returns the last,
      // empty, lookup.
      if (usage != "")
        return usage;
      parent = parent.getParent();
    } while (parent != null);
    return usage;
  }


	@Override
	public void printDebug() {
    // Raising the indent level around the print nests this line under its caller's output; it is
    // lowered again afterwards.
    DebugFlags.indentLevel++;
    System.out.println(TextUtil.indent()
      + "bbxrulequal  " + bid.name + "  Set " + bid.getLabel()
      + " " + TextUtil.hashCode(this)
      + " " + getPath()
      + " " + describeNode()
    );
    DebugFlags.indentLevel--;
  }
}
