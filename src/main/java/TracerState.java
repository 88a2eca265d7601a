import java.util.Hashtable;
import java.util.Vector;

/**
 * A trace of the rules for the player to act: the ruleset's own evaluation (Resources.Evaluation)
 * run one selector or one item at a time, as the tracer's commands ask. The trace changes nothing
 * at the table: its bid or play is the one the game makes without it.
 */
public class TracerState {
    private final Resources rules;
    private final BridgePlayer player;
    private final Resources.Evaluation evaluation;
    private final RunState runState = new RunState();
    /** The assessments traced, the innermost last; their callers are runState.runStack(). */
    private final Vector<Assessment.Run> runs = new Vector<Assessment.Run>();
    private RuleGroup currentGroup;
    private boolean runningAll;
    private boolean busy;
    private boolean nextCondResult;
    private String lastOutput = "";
    /** The variables the traced rules have set, with their values. */
    public final Hashtable<String, String> settings = new Hashtable<String, String>();
    /** The items run, with their results ("true" or "false"); the selectors run and selected. */
    public final Hashtable<Object, String> results = new Hashtable<Object, String>();
    public final Vector<Selector> selected = new Vector<Selector>();

    public TracerState(Resources rules, BridgePlayer player) {
        this.rules = rules;
        this.player = player;
        evaluation = rules.new Evaluation(player);
        runState.selectorList = rules.selectors;
    }

    public RunState getRunState() {
        return runState;
    }

    public Resources getSelectors() {
        return rules;
    }

    public RuleGroup getCurrentGroup() {
        return currentGroup;
    }

    public BridgePlayer getPlayer() {
        return player;
    }

    /** The values of the ruleset's variables as the rules run so far have set them. */
    public Hashtable<String, String> getValues() {
        return evaluation.getValues();
    }

    /** The main group has run to its end (it gave a bid or play, or none), or the assessment traced has. */
    public boolean isDone() {
        return runState.done || (!runs.isEmpty() && runs.lastElement().isDone());
    }

    /** The page shown is the last of the main group or of an assessment traced in it: only End Trace or a Return is left. */
    public boolean isFinalPage() {
        return isDone() && runState.task == 5;
    }

    public boolean isRunningAll() {
        return runningAll;
    }

    public boolean isBusy() {
        return busy;
    }

    /** Whether the test run next will be true. */
    public boolean isNextCondResult() {
        return nextCondResult;
    }

    /** The last command's outcome, as the right panel shows it. */
    public String getLastOutput() {
        return lastOutput;
    }

    /** True while selectors are left to run and none was true. */
    public boolean hasNextSelector() {
        return runState.task == 1 && runState.selectorIndex < runState.selectorList.size() && runState.result != "true";
    }

    /** Runs the next selector without pause: true when its conditions all hold. */
    public void runNextSelector() {
        Selector selector = runState.selectorList.elementAt(runState.selectorIndex);
        while (evaluation.group == null && evaluation.selectorIndex == runState.selectorIndex) results.put(evaluation.next(), evaluation.step());
        endSelector(selector, evaluation.group != null);
    }

    /** Runs the selectors until one is true, the list ends, or a selected selector is next. */
    public void runAllSelectors() {
        runningAll = true;
        while (hasNextSelector() && !selected.contains(runState.selectorList.elementAt(runState.selectorIndex))) runNextSelector();
        if (hasNextSelector()) lastOutput = "Stopped at the selected selector " + runState.selectorList.elementAt(runState.selectorIndex).getLabel() + ".";
        runningAll = false;
    }

    /** Selects a selector not run yet, or drops the selection, for Run All Selectors to stop at. */
    public void toggleSelected(Selector selector) {
        if (results.containsKey(selector)) return;
        if (!selected.removeElement(selector)) selected.addElement(selector);
    }

    /** Starts tracing the next selector: its conditions, one at a time. */
    public void traceNextSelector() {
        runState.task = 2;
        currentGroup = runState.selectorList.elementAt(runState.selectorIndex);
        setNext();
    }

    /** Starts tracing the main group the true selector names. */
    public void traceMainGroup() {
        runState.task = 5;
        runState.result = "";
        currentGroup = evaluation.group;
        setNext();
    }

    /** Runs the next item of the selector or main group traced, and pauses. */
    public void performItem() {
        busy = true;
        ExecItem item = runState.nextExecute;
        runState.lastExecute = item;
        if (item instanceof SelectorConclusion && runs.isEmpty()) {
            results.put(item, "true");
            endSelector((Selector) currentGroup, true);
            runState.task = 4;
        } else {
            int selector = evaluation.selectorIndex;
            String result = runs.isEmpty() ? evaluation.step() : runs.lastElement().step();
            results.put(item, result);
            lastOutput = item instanceof Comment ? item.getDisplayName() : item.getDisplayName() + ": " + result;
            String name = item instanceof Qualifier ? ((Qualifier) item).getName() : item instanceof SetCounter ? ((SetCounter) item).getName() : null;
            if (name != null) lastOutput = name + " is now " + evaluation.getValues().get(name) + ".";
            if (item instanceof Qualifier) {
                settings.put(((Qualifier) item).getName(), evaluation.getValues().get(((Qualifier) item).getName()));
                // a variable's starting value is set by no rule, so no rule's check explains it
                if (((Qualifier) item).rule != null) lastOutput = evaluation.explainSetting();
            }
            if (!runs.isEmpty() && runs.lastElement().isDone()) {
                endAssessment();
            } else if (runState.task == 2 && evaluation.selectorIndex != selector) {
                endSelector((Selector) currentGroup, false);
                runState.task = 4;
            } else if (runState.task == 5 && evaluation.isDone()) {
                finish();
            } else {
                setNext();
            }
        }
        busy = false;
    }

    /** Runs the items to the end of the selector, assessment or main group traced. */
    public void runToEnd() {
        int task = runState.task;
        while (runState.task == task && !isDone()) performItem();
    }

    /** Runs to the end of the assessments traced and of the selector or main group that called them. */
    public void runToEndOfCaller() {
        while (!runs.isEmpty()) {
            runToEnd();
            returnFromAssessment();
        }
        if (runState.task == 2 || runState.task == 5) runToEnd();
    }

    /** Starts tracing the assessment that the test run next names: its rules, one item at a time. */
    public void traceAssessment() {
        Assessment assessment = ((Assessment.Outcome) ((BidCondition2) runState.nextExecute).getLeft()).assessment;
        runState.runStack().addElement(currentGroup);
        runs.addElement(assessment.new Run(player));
        currentGroup = assessment;
        runState.lastExecute = null;
        if (runState.task < 5) runState.task = 3;
        if (runs.lastElement().isDone()) endAssessment();
        else setNext();
    }

    /** Back to the selector, main group or assessment that called the assessment traced, which performs its test. */
    public void returnFromAssessment() {
        runs.removeElementAt(runs.size() - 1);
        currentGroup = runState.runStack().remove(runState.runStack().size() - 1);
        if (runState.task < 5) runState.task = runs.isEmpty() ? 2 : 3;
        setNext();
        performItem();
    }

    private void endAssessment() {
        runState.nextExecute = null;
        if (runState.task < 5) runState.task = 4;
        String result = runs.lastElement().getResult();
        lastOutput = "The assessment " + currentGroup.getLabel() + (result == "off" ? " is turned off by the ruleset's configuration." : " is " + result + ".");
    }

    /** Back to the list of selectors from a traced selector that finished. */
    public void returnToSelectors() {
        runState.task = 1;
        if (runState.result != "true") {
            runState.selectorIndex++;
            runState.result = "";
        }
        currentGroup = null;
        runState.nextExecute = null;
    }

    private void endSelector(Selector selector, boolean isTrue) {
        results.put(selector, isTrue ? "true" : "false");
        runState.result = isTrue ? "true" : "false";
        lastOutput = "The selector " + selector.getLabel() + " is " + runState.result + ".";
        if (!isTrue && runState.task == 1) runState.selectorIndex++;
    }

    /** The item run next; for a test, whether it will be true, worked out before it is run. */
    private void setNext() {
        if (!runs.isEmpty()) {
            runState.nextExecute = runs.lastElement().next();
        } else if (runState.task == 2 && evaluation.group != null) {
            runState.nextExecute = new SelectorConclusion((Selector) currentGroup);
        } else if (evaluation.isDone()) {
            finish();
            return;
        } else {
            runState.nextExecute = (ExecItem) evaluation.next();
        }
        if (runState.nextExecute instanceof BidCondition2) {
            BidCondition2 condition = (BidCondition2) runState.nextExecute;
            condition.resolve(player);
            nextCondResult = condition.getResult() == "true";
        }
    }

    /** The main group has ended: the bid or play it gave, or none. */
    private void finish() {
        runState.done = true;
        runState.nextExecute = null;
        runState.ruleconc = evaluation.found;
        if (evaluation.found instanceof BidDescription) {
            runState.rulesBid = ConstraintUtil.describe(((BidDescription) evaluation.found).callFor(player));
        } else if (evaluation.found instanceof PlayDescription) {
            runState.rulesPlay = ((PlayDescription) evaluation.found).cardFor(player);
        }
        lastOutput = runState.ruleconc == null ? "No rule gave a " + (rules.playing ? "play." : "bid.")
            : "The rules give: " + runState.ruleconc.getDisplayName() + ".";
    }
}
