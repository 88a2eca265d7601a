/**
 * Opens the window of a ruleset on the event thread: a click on a bidding or playing system of
 * the Ruleset Panel.
 */
public class EditRulesetTask implements Runnable {
    private final Resources resources;
    private final String name;

    public EditRulesetTask(Resources resources, String name) {
        this.resources = resources;
        this.name = name;
    }

    public void run() {
        RulesetViewer.show(DebugFlags.mainWindow, resources, resources.getFilterName(),
            resources.getEvaluator(), null, false);
    }
}
