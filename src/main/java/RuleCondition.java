/**
 * Wraps one bid condition (left term, relation, right term) as a rule node that is judged while an
 * auction is analysed. applyConditions runs a fixed chain of steps. A check step can set outcome 2
 * with a reason code, which ends the chain. The record steps write symbol values and settings into
 * the parent ConditionNode and ranges into moves of the context's conclusion table. When every
 * check passes, the condition is resolved for the player and its result picks outcome 1 or 2.
 * getCode maps the rule's and its parent's outcomes to a code, describeFailureWith turns a nested
 * reason or reason code into text, and most queries read the wrapped condition's terms.
 */
public class RuleCondition extends AbstractRule implements AuctionPrinter, Evaluable, Scorable, Traceable, ConfigChangeListener {
   /**
    * Every query and check reads this condition's left term, relation and right term.
    */
   public BidCondition2 condition;
   /**
    * Only its keywords map is read here, always with an upper-cased name, to decide which symbols
    * are tracked as variables.
    */
   public Resources ruleset;
   /**
    * Non-null only after a failure that takes its reason from the condition; when set,
    * describeFailureWith uses it instead of the reason code.
    */
   public NestedReason nestedReason;

   public RuleCondition(RuleContext context, BidCondition2 condition, boolean isExclude, Resources ruleset) {
      super(context, condition);
      this.condition = condition;
      this.ruleset = ruleset;

      if (isExclude) {
         // An excluding rule starts out already failed with reason 302, and its nested reason is
         // taken from the condition so that describeFailure can explain it.
         this.outcome = 2;
         this.reasonCode = 302;
         this.nestedReason = condition.createNestedReason();
      }
      else this.nestedReason = null;
   }

   @Override
   public String toString() {
      return condition.toText();
   }

   @Override
   public String describe() {
      // Unlike toString, leaves out the relation: left text and value text follow "cond ".
      return "cond " + condition.getLeftText() + " " + condition.getValueText();
   }

   /**
    * Only the wrapped conditions are compared, so two rules with different outcomes or reasons
    * still count as equal.
    */
   public boolean equals(RuleCondition another) {
      return condition.equals(another.condition);
   }

   @Override
   public boolean contains(Bid3 another) {
      // True when the given term equals either operand under the operands' own equals.
      if (condition.getLeft().equals(another)) return true;
      else if (condition.getRight().equals(another)) return true;
      else return false;
   }

   @Override
   public boolean hasOperand(Bid3 another) {
      // Same test as contains, by left then right operand.
      if (condition.getLeft().equals(another)) return true;
      else if (condition.getRight().equals(another)) return true;
      else return false;
   }

   @Override
   public boolean isOperator(String subject) {
      // The relation is matched without regard to case.
      if (condition.getRelation().equalsIgnoreCase(subject)) return true;
      else return false;
   }

   @Override
   public String render(BridgePlayer player, int level) {
      Bid3 term1 = condition.getLeft();
      Bid3 term2 = condition.getRight();
      // The right term is formatted first, with no relation, and its text is handed to the left
      // term to embed after the relation.
      String text = term1.formatWith(player, condition.getRelation(), term2.formatWith(player, null, null, condition), condition);
      switch (level) {
      case 4:
         return TextFormat.formatFour(text);
      case 3:
         return TextFormat.formatThree(text);
      case 2:
         return TextFormat.formatTwo(text);
      case 1:
         return TextFormat.formatOne(text);
      default:
         return text;
      }
   }

   @Override
   public boolean isBoolean() {
      return true;
   }

   public boolean hasSameLeft(RuleCondition another) {
      // Left terms are compared by identity, so equal but distinct term objects do not match.
      return condition.getLeft() == another.getLeft();
   }

   public boolean hasSameOperator(RuleCondition another) {
      return condition.getRelation().equalsIgnoreCase(another.getRelation());
   }

   public boolean hasSameValue(RuleCondition another) {
      // Compares this value text with the other rule's value text, ignoring case.
      return condition.getValueText().equalsIgnoreCase(another.getValue());
   }

   public Bid3 getLeft() {
      return condition.getLeft();
   }

   public String getRelation() {
      return condition.getRelation();
   }

   public Bid3 getRight() {
      return condition.getRight();
   }

   public String getValue() {
      return condition.getValueText();
   }

   @Override
   public boolean isSingleton(ConstraintSet constraints) {
      Bid3 left = condition.getLeft();
      Bid3 right = condition.getRight();
      // Holding against Holding is a singleton when the right term is undecided; a
      // LengthRequirement asks its own test against the constraints for 1; any other left term
      // needs a step weight of 1.
      if (left instanceof Holding && right instanceof Holding) return right.isUndecided();
      else if (left instanceof LengthRequirement) return ((LengthRequirement)left).isSingleton(constraints) == 1;
      else return left.getStepWeight() == 1;
   }

   public boolean isNegated() {
      return condition.isNegated();
   }

   public boolean isKnownSuit() {
      String name = condition.getLeft().getText();
      // An empty left text returns false before the suit-name lookup.
      if (name == "") return false;
      if (TextUtil.contains(name, SUIT_NAMES)) return true;
      return false;
   }

   public boolean isKnownSuitTerm() {
      // Only a ConditionalCall left term whose name is a suit name qualifies.
      if (condition.getLeft() instanceof ConditionalCall && TextUtil.contains(((ConditionalCall)condition.getLeft()).getName(), SUIT_NAMES)) return true;
      return false;
   }

   public boolean isPendingNegated() {
      // True for relation "is" with a ConstrainedBid right term.
      if (condition.getRelation() == "is" && condition.getRight() instanceof ConstrainedBid) return true;
      return false;
   }

   public boolean isEvaluable() {
      return condition.isEvaluable();
   }

   public boolean isResolved() {
      return condition.isResolved();
   }

   public boolean isIndirect() {
      return condition.isIndirect();
   }

   public boolean isPartnerBid() {
      return condition.isPartnerBid();
   }

   public boolean isFlagged() {
      return condition.isFlagged();
   }

   @Override
   public boolean isPendingSuit() {
      // For a left ConditionalBid whose name is a ruleset keyword, any relation with value
      // "undecided" counts as pending.
      if (condition.getLeft() instanceof ConditionalBid) {
         ConditionalBid bid = (ConditionalBid) condition.getLeft();
         if (ruleset.keywords.containsKey(bid.getName().toUpperCase())) {
            if (condition.getValueText() == "undecided") return true;
         }
      }
      return false;
   }

   @Override
   public boolean isPendingPositive() {
      // Same keyword test as isPendingSuit, but also needs relation "is not"; "is" with
      // "undecided" is reported by isDefined instead.
      if (condition.getLeft() instanceof ConditionalBid) {
         ConditionalBid bid = (ConditionalBid) condition.getLeft();
         if (ruleset.keywords.containsKey(bid.getName().toUpperCase())) {
            if (condition.getValueText() == "undecided" && condition.getRelation() == "is not") return true;
         }
      }
      return false;
   }

   @Override
   public boolean isDefined() {
      // The "is" counterpart of isPendingPositive; both need a keyword ConditionalBid on the left
      // and value "undecided".
      if (condition.getLeft() instanceof ConditionalBid) {
         ConditionalBid bid = (ConditionalBid) condition.getLeft();
         if (ruleset.keywords.containsKey(bid.getName().toUpperCase())) {
            if (condition.getValueText() == "undecided" && condition.getRelation() == "is") return true;
         }
      }
      return false;
   }

   public boolean isFixed() {
      return condition.getLeft().isConstant();
   }

   @Override
   public boolean isEmptyTerm() {
      return condition.getLeft().isEmpty();
   }

   @Override
   public boolean isNumeric() {
      return condition.getLeft().isNumeric();
   }

   @Override
   public boolean isBinding() {
      return condition.getLeft().isBoolean();
   }

   @Override
   public boolean isConstant() {
      return condition.getLeft().isConstant();
   }

   public boolean isCheckable() {
      Bid3 left = condition.getLeft();
      // Only bidder-hand and constrained terms on the left can be checked, and only once the rule
      // is bound.
      if (left instanceof BidderHand || left instanceof ConstrainedBid || left instanceof ConstrainedCall) {
         if (isBound()) return true;
      }
      return false;
   }

   public boolean isUnsetValue(BridgePlayer player) {
      Bid3 left = condition.getLeft();
      // Needs both an empty left term and an empty result for the player.
      if (left.isEmpty() && left.getResult(player, condition) == "") return true;
      return false;
   }

   public boolean isTrivial() {
      // The relation alone decides this, by membership in NOT_SET_NAMES.
      if (TextUtil.contains(condition.getRelation(), NOT_SET_NAMES)) return true;
      return false;
   }

   public boolean isNotSet() {
      // Returns true only for a bidder-hand term whose default text is "not set".
      if (!(condition.getLeft() instanceof BidderHand && condition.getDefaultText().equals("not set"))) return false;
      return true;
   }

   public boolean isNotSetIn(SeatInfo seat) {
      // A trivial relation on a bound rule counts as not set without evaluating the left term.
      if (isTrivial() && isBound()) return true;

      Bid3 left = condition.getLeft();
      if (left instanceof BidderHand) {
         left.clearValue();
         if (left.getResult(seat.bidder, condition).equals("not set")) return true;
      }
      return false;
   }

   /**
    * For a keyword ConditionalBid on the left and a ConditionalBid on the right, adds the name
    * with the right term's computed result to the collector; the name keeps its case, and only the
    * lookup is upper-cased.
    */
   public void collectPattern(BidContext2 context, PatternCollector collector) {
      if (condition.getLeft() instanceof ConditionalBid) {
         String name = condition.getLeft().getName();

         if (ruleset.keywords.containsKey(name.toUpperCase()) && condition.getRight() instanceof ConditionalBid) {
            condition.getRight().computeCount(context.player);
            String key = condition.getRight().result;
            if (ConstraintUtil.hasValue(key)) collector.add(name, key);
         }
      }
   }

   @Override
   public int getCode(Bid call, boolean isEnter) {
      // Rules answer only for the call they are attached to; any other call gets -1.
      if (bid != call) return -1;

      // pattern markers use a shifted code range
      int offset = 0;
      // Example: a passing pattern marker on enter gives 7 + 160 = 167.
      if (condition.getLeft() instanceof PatternMarker) offset = 160;

      // A failed parent wins over this rule's outcome: 6 on enter, 8 on leave. A passing rule
      // gives 7 on enter and 0 on leave; any other outcome gives 8 either way.
      if (parent.outcome == 2) {
         if (isEnter) return 6 + offset;
         else return 8 + offset;
      }
      else if (outcome == 1) {
         if (isEnter) return 7 + offset;
         else return 0 + offset;
      }
      else {
         return 8 + offset;
      }
   }

   @Override
   public void applyConditions(BidContext2 context, int costDoNothing) {
      // Each early return keeps later steps from writing values or ranges for a rule that has
      // already failed.
      checkPrerequisite(context);
      if (outcome == 2) return;

      checkSuitLink(context);
      if (outcome == 2) return;

      checkRuleExists(context);
      if (outcome == 2) return;

      checkSuitLength(context);
      if (outcome == 2) return;

      // Pattern setup and the per-character split never set outcome, so only recordStringValue can
      // fail before this check.
      applyPatternSetup(context);
      splitTextPerChar();
      recordStringValue(context);
      if (outcome == 2) return;

      // A failure set by the comparison check is kept; after it no early return happens.
      recordFixedValue(context);
      checkComparison(context);
      if (outcome == 2) return;
      // The record steps run only after the comparison passed, and resolve comes after them, once
      // their values are in the parent node and conclusion.
      recordMember(context);
      recordDeclaredValue(context);
      condition.resolve(context.player);
      markUsedVariable(context);
      linkCrossReference(context);

      // Only the exact "true" result passes; any other result, including an unresolved one,
      // excludes the rule with reason 302 (an assessment's own reason, 103 to 108) and a nested
      // reason from the condition.
      if (condition.getResult() == "true") outcome = 1;
      else {
         outcome = 2;
         // Example: an assessment whose reason is 104 fails with 104; a plain condition fails with
         // 302.
         reasonCode = condition.isAssessment() ? condition.getReasonCode() : 302;
         nestedReason = condition.createNestedReason();
      }
   }

   // in a forced auction the left term must have a step weight of 1
   private void checkPrerequisite(BidContext2 context) {
      // Example: a forced context with a left step weight of 2 fails with 303.
      if (context.forced && condition.getLeft().getStepWeight() != 1) {
         outcome = 2;
         reasonCode = 303;
      }
   }

   private void checkSuitLink(BidContext2 context) {
      // Checks run in order and the first failure sets its code: 311 when the parent ConditionNode
      // is in phase 4, 313 with no move for the player, 314 with no holder for the bidder, 315
      // when that holder's conclusion has no move under the same key, 317 when the passed move has
      // type 3 and the right term is not a LengthRequirement.
      if (!(condition.getLeft() instanceof LengthRequirement)) return;

      if (parent instanceof ConditionNode && ((ConditionNode)parent).phase == 4) {
         outcome = 2;
         reasonCode = 311;
         return;
      }

      Move mine = ((LengthRequirement)condition.getLeft()).getMove(context.player);
      if (mine == null) {
         outcome = 2;
         reasonCode = 313;
         return;
      }
      BidHolder holder = DebugFlags.calls.find(context.bidder, null);
      if (holder == null) {
         outcome = 2;
         reasonCode = 314;
         return;
      }
      Move passed = holder.getContext().conclusion.moveFor(mine.getKey());
      if (passed == null) {
         outcome = 2;
         reasonCode = 315;
         return;
      }
      if (passed.getType() == 3 && !(condition.getRight() instanceof LengthRequirement)) {
         outcome = 2;
         reasonCode = 317;
         return;
      }

      // link the range to the passed move
      if (!mine.isLocked() && condition.getRight() instanceof LengthRequirement) {
         mine.minValue = 0;
         mine.maxValue = 13 - passed.minValue;
      }
   }

   // the overcall suit must be registered as a satisfied fact
   private void checkRuleExists(BidContext2 context) {
      // Fact key is the constraint name, plus " of " and the value when the value is non-empty;
      // missing holder gives 318, missing fact 319, an unsatisfied fact 320.
      if (!(condition.getLeft() instanceof OvercallBid)) return;

      OvercallBid mine = (OvercallBid) condition.getLeft();
      String suit = mine.getConstraint().getName();
      String stop = mine.getValue();
      if (stop != "") suit += " of " + stop;

      BidHolder holder = DebugFlags.calls.find(context.bidder, null);
      if (holder == null) {
         outcome = 2;
         reasonCode = 318;
      }
      else {
         Fact fact = holder.getContext().facts.get(suit);
         if (fact == null) {
            outcome = 2;
            reasonCode = 319;
         }
         else {
            if (!fact.isSatisfied()) {
               outcome = 2;
               reasonCode = 320;
            }
         }
      }
   }

   private void checkSuitLength(BidContext2 context) {
      // Only equality-type relations on a ControlCount with a known suit are checked.
      if (!(condition.getLeft() instanceof ControlCount)) return;

      String suit = ((ControlCount)condition.getLeft()).getSuit().getSuitValue();
      if (suit != "") {
         String relation = condition.getRelation();
         String value = condition.getValueText();
         if (relation == "is" || relation == "is the" || relation == "is equal to" || relation == "=") {
            // Fails with 328 when the bidder's length in the suit plus the value's score (scoreOf
            // with 5.0) exceeds 4.0; example: length 2 and score 3 give 5 and fail, length 1 and
            // score 3 give 4 and pass.
            if (context.bidder.getHand().findSuitLength(suit) + BidUtil.scoreOf(value, 5.0) > 4.0) {
               outcome = 2;
               reasonCode = 328;
            }
         }
      }
   }

   // set up the four fixed ranges for a named pattern
   private void applyPatternSetup(BidContext2 context) {
      // Runs only for a left term named "pattern" with relation "is"; the right term's name is
      // stored as the player's pattern setting and the left term's value is cleared.
      if (condition.getLeft().getName() != "pattern" || condition.getRelation() != "is") return;

      context.player.setSettingValue("pattern", condition.getRight().getName());
      condition.getLeft().clearValue();

      int min = -1;
      int max = -1;
      boolean swapSpades = false;
      // Index 0 in patternNames gives 3 to 4, index 1 gives 2 to 4, index 2 gives 2 to 5; any
      // other index leaves min at -1 and nothing is written.
      switch (TextUtil.indexOf(condition.getRight().getName(), patternNames)) {
      case 0:
         min = 3;
         max = 4;
         break;
      case 1:
         min = 2;
         max = 4;
         break;
      case 2:
         min = 2;
         max = 5;
         // Requires the parent to be a ConditionNode; its flag decides whether rows 2 and 3 get 2
         // to 3 instead.
         swapSpades = ((ConditionNode)parent).isFlagged();
         break;
      }
      if (min != -1) {
         Conclusion2 table = context.conclusion;
         for (int i = 0; i < 4; i++) {
            Move move = table.getOrCreate(rowNames[i], colNames[i]);
            if (swapSpades && (i == 2 || i == 3)) move.setRange(2, 3);
            else move.setRange(min, max);
            // All four moves end fixed and locked, so checkSuitLink's range linking leaves them
            // alone.
            move.fixed = true;
            move.locked = true;
         }
      }
   }

   // split the right term into one value per character
   private void splitTextPerChar() {
      if (condition.getLeft() instanceof SplitBid) {
         int priority = condition.getPriority();
         // These four priorities skip the split and leave the SplitBid's values unchanged.
         if (priority == 41 || priority == 43 || priority == 45 || priority == 47) return;
         String name = condition.getRight().getName();
         // Row 0 holds each character and row 1 the letterNames entry at the same index; example:
         // "ab" gives a, b over letterNames[0], letterNames[1]. The name must not be longer than
         // letterNames.
         String[][] values = new String[2][name.length()];
         for (int i = 0; i < name.length(); i++) {
            String key = name.substring(i, i + 1);
            values[0][i] = key;
            values[1][i] = letterNames[i];
         }
         ((SplitBid)condition.getLeft()).setSplitValues(values);
      }
   }

   private void recordStringValue(BidContext2 context) {
      Bid3 left = condition.getLeft();
      Bid3 right = condition.getRight();

      // The symbol comes from a ConditionalBid's name, a ComplexBid's suit symbol or the left
      // text; empty left text ends the step, and so does a symbol that is not a keyword.
      String symbol;
      if (left instanceof ConditionalBid) symbol = left.getName();
      else if (left instanceof ComplexBid) symbol = ((ComplexBid)left).getSuitSymbol();
      else {
         symbol = left.getText();
         if (symbol == "") return;
      }

      if (!ruleset.keywords.containsKey(symbol.toUpperCase())) return;

      // A value already held by the parent is used as is; otherwise a source is derived from the
      // right term and resolved through the parent.
      String source = ((ConditionNode)parent).getConditionValue(symbol);
      String value;
      if (source == "") {
         // "is not undecided" takes the context default; a ConditionalBid right term takes its
         // computed result; anything else takes the right term's name.
         if (condition.getRelation().equals("is not") && right.getName().equals("undecided")) {
            source = context.defaults.getDefaultValue();
         }
         else if (right instanceof ConditionalBid) {
            right.computeCount(context.player);
            source = right.result;
         }
         else source = right.getName();

         // Example: a source ending in "step bid" becomes "suit of " plus that source, which the
         // expansion below turns into a suit.
         if (source.toUpperCase().endsWith("STEP BID")) source = "suit of " + source;

         value = ((ConditionNode)parent).resolveLabel(symbol, source, this);
      }
      else value = source;

      // The restriction is compared with the source after any prefixing: null fails with 324, "is"
      // needs a match or fails with 325, any other relation needs a mismatch or fails with 326.
      if (right instanceof ConstrainedBid) {
         String restriction = ((ConstrainedBid)right).getValue(context.player).getKey();
         if (restriction == null) {
            outcome = 2;
            reasonCode = 324;
            return;
         }
         else if (condition.getRelation() == "is") {
            if (!source.equals(restriction)) {
               outcome = 2;
               reasonCode = 325;
               return;
            }
         }
         else {
            if (source.equals(restriction)) {
               outcome = 2;
               reasonCode = 326;
               return;
            }
         }
      }

      if (value != "") {
         // StepCalculator computes the suit for the bidder from the token at index 3 and exposes
         // it as stepSuit.
         if (value.toUpperCase().startsWith("SUIT OF") && value.toUpperCase().endsWith("STEP BID")) {
            StepCalculator.calculateSteps(context.bidder, TextUtil.tokenAt(value, 3));
            value = StepCalculator.stepSuit;
         }

         // For a suit-name value the parent may ask to reset, and then the unresolved source is
         // stored instead.
         if (TextUtil.matches(value, SUIT_NAMES, ALT_NAMES)) {
            if (((ConditionNode)parent).shouldReset(symbol, context)) value = source;
         }
         ((ConditionNode)parent).setValue(symbol, value);
      }
   }

   /**
    * Only ComplexBid left terms record a value, and this step never sets outcome.
    */
   private void recordFixedValue(BidContext2 context) {
      Bid3 left = condition.getLeft();
      Bid3 right = condition.getRight();

      String symbol;
      if (left instanceof ComplexBid) {
         symbol = ((ComplexBid)left).getSuitSymbol();
         String value;
         if (right instanceof ConditionalBid) {
            right.computeCount(context.player);
            value = right.result;
         }
         else value = context.defaults.getDefaultValue();
         // The value is made plural before it is resolved for a keyword symbol; an empty resolved
         // value is not stored.
         value = ConstraintUtil.plural(value);
         if (ruleset.keywords.containsKey(symbol.toUpperCase())) {
            String resolving = ((ConditionNode)parent).resolveLabel(symbol, value, this);

            if (resolving.toUpperCase().startsWith("SUIT OF") && resolving.toUpperCase().endsWith("STEP BID")) {
               StepCalculator.calculateSteps(context.bidder, TextUtil.tokenAt(resolving, 3));
               resolving = StepCalculator.stepSuit;
            }

            if (resolving != "") ((ConditionNode)parent).setValue(symbol, resolving);
         }
      }
   }

   private void checkComparison(BidContext2 context) {
      // Both terms are counted for the player before comparing with the condition's priority; a
      // true comparison fails "is not" with 323, and a false one fails "is" or an ordering
      // relation with 322; other relations never fail here.
      if (condition.getLeft() instanceof BidderHand && condition.getRight() instanceof ComplexBid) {
         condition.getLeft().computeCount(context.player);
         condition.getRight().computeCount(context.player);
         if (((BidderHand)condition.getLeft()).checkComparison(condition.getRight(), condition.getPriority())) {
            if (condition.getRelation() == "is not") {
               outcome = 2;
               reasonCode = 323;
            }
         }
         else if (condition.getRelation() == "is" || condition.getRelation() == "is less than"
         || condition.getRelation() == "is less than or equal to" || condition.getRelation() == "is greater than"
         || condition.getRelation() == "is greater than or equal to") {
            outcome = 2;
            reasonCode = 322;
         }
      }
   }

   private void recordMember(BidContext2 context) {
      // The ConstrainedBid's computed result is stored under the right term's name, and a
      // non-empty alias from resolveLabel then replaces it; a suit-name alias is also mapped to
      // that result.
      if (condition.getLeft() instanceof ConstrainedBid) {
         String name = condition.getRight().getName();
         if (ruleset.keywords.containsKey(name.toUpperCase())) {
            condition.getLeft().computeCount(context.player);
            String key = condition.getLeft().result;
            ((ConditionNode)parent).setValue(name, key);

            String alias = ((ConditionNode)parent).resolveLabel(name, "", this);
            if (alias != "") {
               ((ConditionNode)parent).setValue(name, alias);
               if (TextUtil.contains(alias, SUIT_NAMES)) {
                  ((ConditionNode)parent).setAlias(alias, key);
               }
            }
         }
      }
   }

   private void recordDeclaredValue(BidContext2 context) {
      if (condition.getLeft() instanceof ComplexBid) {
         String key = ((ComplexBid)condition.getLeft()).getLevelText();
         // Only level texts in DESCRIBED_KEYS are stored, and only when the parent resolves a
         // non-empty default.
         if (TextUtil.contains(key, DESCRIBED_KEYS)) {
            String saved = ((ConditionNode)parent).resolveDefault(key, "", this);
            if (saved != "") {
               ((ConditionNode)parent).setSettingValue(key, saved);
            }
         }
      }
   }

   private void markUsedVariable(BidContext2 context) {
      if (condition.getLeft() instanceof Holding) {
         String key = ((Holding)condition.getLeft()).getKey();
         Move call = context.conclusion.moveFor(key);
         // A Holding with no matching move in the conclusion is ignored.
         if (call != null) call.fixed = true;
      }
   }

   // link a linkable call to the move named by the constrained bid, in either direction
   private void linkCrossReference(BidContext2 context) {
      // Linking happens only in phase 1, and the ConditionalCall, on either side, must have a
      // fixed suit.
      if (context.phase != 1) return;

      Bid3 left = condition.getLeft();
      Bid3 right = condition.getRight();

      String key, name;
      if (left instanceof ConstrainedBid && right instanceof ConditionalCall && ((ConditionalCall)right).isSuitFixed()) {
         key = ((ConstrainedBid)left).result;
         name = ((ConditionalCall)right).getText();
      }
      else if (right instanceof ConstrainedBid && left instanceof ConditionalCall && ((ConditionalCall)left).isSuitFixed()) {
         key = ((ConstrainedBid)right).result;
         name = ((ConditionalCall)left).getText();
      }
      else return;

      // When both moves exist and the call's move is a RuleLink, it stores the key and target, and
      // the target takes its range; example: a link at 4 to 6 sets the target to 4 to 6.
      if (key != null) {
         Conclusion2 conclusion = context.conclusion;
         Move target = conclusion.moveFor(key);
         Move mine = conclusion.moveFor(name);
         if (target != null && mine != null && mine instanceof RuleLink) {
            ((RuleLink)mine).linkKey = key;
            ((RuleLink)mine).linkTarget = target;
            target.minValue = mine.minValue;
            target.maxValue = mine.maxValue;
         }
      }
   }

   public boolean isAlwaysTrue(SeatInfo seat) {
      // Otherwise true only when the seat's lookup of the left term finds it.
      if (condition.isAlwaysTrue()) return true;

      Lookup test = seat.findOf(condition.getLeft());
      if (test != null && test.found) return true;
      return false;
   }

   public String describeFailure() {
      String message = "The test, \"" + condition.toText() + "\", failed.";
      return describeFailureWith(message);
   }

   public String describeFailureWith(String message) {
      // A nested reason always replaces the reason-code text.
      if (nestedReason != null) return message + " " + nestedReason.describeFailure();

      // Codes 315, 316, 317 and 319 cast the left term to the type their check used; codes without
      // a case here, such as 303, 311, 313, 314, 318, 320 and 322 to 328, fall to the default text
      // built from describeNode.
      switch(reasonCode) {
         case 103:
            return message + " There were no successful true conclusions found in the assessment.";
         case 104:
            return message + " There were no successful false conclusions found in the assessment.";
         case 107:
            return message + " A successful false conclusion was found in the assessment.";
         case 108:
            return message + " This assessment was turned off by the ruleset's configuration.";
         case 315:
         case 317:
            return message + " I have not bid " + ((LengthRequirement)condition.getLeft()).getKey() + ", therefore partner can not tell what our total is in this suit.";
         case 316:
            return message + " I have not bid " + ((LengthRequirement)condition.getLeft()).getKey() + ", therefore partner can not tell what our total is in this suit.";
         case 319:
            return message + " I have not told partner what my " + ((OvercallBid)condition.getLeft()).getConstraint().getName()
            + " is, therefore partner can not deduce our total.";
         default:
            return message + " The reason, " + describeNode() + ", is not understood.";
      }
   }

   @Override
   public void printDebug() {
      // The indent level is raised only around this one line and restored after it.
      DebugFlags.indentLevel++;
      // Prints left and value text, identity hashes of the rule and condition, node id,
      // description, depth and both terms' class names.
      System.out.println(TextUtil.indent() + "bbxrulecond showXrule a " + condition.getLeftText() + " " + condition.getValueText() + " " + TextUtil.hashCode(this) + " " + TextUtil.hashCode(condition) + " " + nodeId() + " " + describeNode() + " " + depthLevel() + " " + condition.getLeft().getClass().getName() + " " + condition.getRight().getClass().getName());
      DebugFlags.indentLevel--;
   }
}
