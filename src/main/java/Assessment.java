/**
 * An assessment of a ruleset: a test that a selector or a rule names, and a group of rules whose
 * conclusions are true or false. Its rules run in order; the first rule whose conditions all hold
 * gives its conclusion. It is true when that conclusion is true, and false when it is false, when
 * it has no rules or when no rule holds (false by default). An assessment named as a convention
 * of the ruleset is turned off when the configuration of the player's side does not use it.
 */
public class Assessment extends RuleList {
    public Assessment(String name) {
        super(name);
    }

    /** False when the assessment is a convention that the configuration of the player's side does not use. */
    public boolean isOn(BidContext player) {
        if (owner == null || !owner.hasNsRules() || !owner.conventions.contains(name)) return true;
        RuleEvaluator configuration = owner.configurationFor(player);
        return configuration == null || configuration.isActive(name);
    }

    /**
     * Reads a condition that names an assessment of the ruleset: "name" or "name is true" holds
     * when it is true, "name is false" when it is false. Null when the text names none.
     */
    public static BidCondition2 parse(String text, Resources resources) {
        boolean isFalse = text.endsWith(" is false");
        String name = isFalse || text.endsWith(" is true") ? text.substring(0, text.lastIndexOf(" is ")) : text;
        Assessment assessment = resources == null ? null : resources.findAssessment(name);
        if (assessment == null) return null;
        return new BidCondition2(text, new Outcome(assessment), "is", new Bid3(isFalse ? "false" : "true"));
    }

    /** The assessment run for a player, one item at a time: a condition of the rule under way, or its conclusion. */
    public class Run {
        private final BidContext player;
        private int ruleIndex;
        private int conditionIndex;
        /** True when the configuration turned the assessment off: it runs no rule. */
        public final boolean off;
        /** The conclusion reached, true or false; null while none was. */
        public SelectorConclusion found;

        public Run(BidContext player) {
            this.player = player;
            off = !isOn(player);
        }

        public Assessment getAssessment() {
            return Assessment.this;
        }

        public boolean isDone() {
            return off || found != null || ruleIndex >= rules.size();
        }

        /** The item run next: a BidCondition2 or the rule's conclusion; null when done. */
        public ExecItem next() {
            if (isDone()) return null;
            Bid rule = rules.elementAt(ruleIndex);
            return conditionIndex < rule.conditions.size() ? rule.conditions.elementAt(conditionIndex) : rule.conclusion;
        }

        /** Runs the next item; a condition gives "true" or "false", a conclusion "true" once reached. */
        public String step() {
            ExecItem item = next();
            if (item instanceof SelectorConclusion) {
                found = (SelectorConclusion) item;
                return "true";
            }
            BidCondition2 condition = (BidCondition2) item;
            condition.resolve(player);
            if (condition.getResult() == "true") {
                conditionIndex++;
            } else {
                ruleIndex++;
                conditionIndex = 0;
            }
            return condition.getResult();
        }

        /** "true" when a true conclusion was found, "off" when turned off, else "false". */
        public String getResult() {
            return off ? "off" : found != null && found.isTrue() ? "true" : "false";
        }
    }

    /** The left term of a condition that names the assessment: its result, run to its end for the player. */
    public static class Outcome extends Bid3 {
        public final Assessment assessment;
        /** The run that gave the result last. */
        public Run run;

        public Outcome(Assessment assessment) {
            super(assessment.name);
            this.assessment = assessment;
            labels = new String[] {"true", "false"};
        }

        @Override
        public void computeCount(BidContext context) {
            run = assessment.new Run(context);
            while (!run.isDone()) run.step();
            result = run.getResult();
            done = true;
        }

        /**
         * Why a condition that wants the result expected failed, in RuleCondition's codes: 108 the
         * configuration turned the assessment off, 104 no false conclusion found, 107 a false
         * conclusion found, 103 no true conclusion found.
         */
        public int reasonFor(String expected) {
            return run.off ? 108 : expected == "false" ? 104 : run.found != null ? 107 : 103;
        }
    }
}
