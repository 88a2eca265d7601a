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

    /** The main group has run to its end: it gave a bid or play, or none. */
    public boolean isDone() {
        return runState.done;
    }

    /** The page shown is the last of the trace: only End Trace is left. */
    public boolean isFinalPage() {
        return runState.done && runState.task == 5;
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
        while (evaluation.group == null && evaluation.selectorIndex == runState.selectorIndex) evaluation.step();
        endSelector(selector, evaluation.group != null);
    }

    /** Runs the selectors until one is true, the list ends, or a selected selector is next. */
    public void runAllSelectors() {
        runningAll = true;
        do {
            runNextSelector();
        } while (hasNextSelector() && !selected.contains(runState.selectorList.elementAt(runState.selectorIndex)));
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
        if (item instanceof SelectorConclusion) {
            results.put(item, "true");
            endSelector((Selector) currentGroup, true);
            runState.task = 4;
        } else {
            int selector = evaluation.selectorIndex;
            String result = evaluation.step();
            results.put(item, result);
            lastOutput = item.getDisplayName() + ": " + result;
            if (item instanceof Qualifier) {
                settings.put(((Qualifier) item).getName(), evaluation.getValues().get(((Qualifier) item).getName()));
                lastOutput = evaluation.explainSetting();
            }
            if (runState.task == 2 && evaluation.selectorIndex != selector) {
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

    /** Runs the items to the end of the selector or main group traced. */
    public void runToEnd() {
        int task = runState.task;
        while (runState.task == task && !runState.done) performItem();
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
        if (runState.task == 2 && evaluation.group != null) {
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
