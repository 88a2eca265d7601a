import java.util.Vector;

/**
 * Where a trace of the rules stands. task 1: between selectors (selectorIndex the next one to
 * run, result "true" once one was true); 2: tracing a selector's items; 3: tracing an assessment
 * that a selector names; 4: a traced selector or assessment has finished; 5: running the main
 * group's items, and those of an assessment it names (taskNames names them). nextExecute is the item run
 * next, lastExecute the one run last; rulesBid and rulesPlay what the main group gave.
 */
public class RunState {
    public int selectorIndex;
    public Vector<Selector> selectorList;
    public String result = "";
    public int task = 1;
    public ExecItem nextExecute;
    public ExecItem lastExecute;
    /** The item saved to return to, and the macro the next item comes from: none in these rules. */
    public ExecItem currSaveData;
    public ExecItem nextExecMacro;
    public String rulesBid;
    public Card rulesPlay;
    public Conclusion ruleconc;
    public boolean done;
    /** The groups that called the assessment traced, the selector or main group first. */
    private final Vector<RuleGroup> runStack = new Vector<RuleGroup>();

    public Vector<RuleGroup> runStack() {
        return runStack;
    }
}
