import java.util.Vector;

/**
 * A ruleset: its name, the file it was read from and its items, in order.
 */
public class Resources {
    private final String name;
    private final String fileName;
    public final Vector<RuleItem> items = new Vector<RuleItem>();
    /** The window that shows this ruleset, or null. */
    public OwnerFrame ownerFrame;

    public Resources(String name, String fileName) {
        this.name = name;
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    /** True when an item of the same kind already has the name, so a paste would clash. */
    public boolean canApply(String itemName, RuleItem item) {
        for (RuleItem other : items) {
            if (other.getClass() == item.getClass() && other.getName().equals(itemName)) return true;
        }
        return false;
    }

    /** Adds a main group and its assessment after the item old (at the end when old is null). */
    public void applyMainGroup(MainGroup group, Assessment assessment, RuleItem old, Resources source) {
        insert(assessment, insert(group, old));
    }

    public void applyCounter(Counter counter, RuleItem old, Resources source) {
        insert(counter, old);
    }

    public void applyAssessment(Assessment assessment, RuleItem old, Resources source) {
        insert(assessment, old);
    }

    private RuleItem insert(RuleItem item, RuleItem old) {
        item.owner = this;
        int at = items.indexOf(old);
        items.insertElementAt(item, at < 0 ? items.size() : at + 1);
        return item;
    }

    /** Redraws the window that shows this ruleset. */
    public void refresh() {
        if (ownerFrame != null) ownerFrame.repaint();
    }

    // ---- The configurations of the ruleset, as the Ruleset Panel shows and chooses them ----

    /** The conventions and the selections that a configuration sets. */
    public final Vector<String> conventions = new Vector<String>();
    public final Vector<SelectionRule> selections = new Vector<SelectionRule>();
    /** The configurations, the first of them used until another is chosen. */
    public final Vector<RuleEvaluator> evaluators = new Vector<RuleEvaluator>();
    private String nsConfig;
    private String ewConfig;

    /** True when the ruleset has configurations to choose from. */
    public boolean hasNsRules() {
        return !evaluators.isEmpty();
    }

    public boolean hasNsConfigOptions() {
        return !evaluators.isEmpty();
    }

    public boolean hasEwRules() {
        return !evaluators.isEmpty();
    }

    public String[] getConfigChoices() {
        String[] names = new String[evaluators.size()];
        for (int i = 0; i < names.length; i++) names[i] = evaluators.elementAt(i).name;
        return names;
    }

    public RuleEvaluator findEvaluator(String name) {
        for (RuleEvaluator evaluator : evaluators) {
            if (evaluator.name.equals(name)) return evaluator;
        }
        return null;
    }

    /** The configuration North-South use: the one chosen, else the first. */
    public String getDefaultNsConfig() {
        return nsConfig != null ? nsConfig : firstConfig();
    }

    public String getDefaultEwConfig() {
        return ewConfig != null ? ewConfig : firstConfig();
    }

    private String firstConfig() {
        return evaluators.isEmpty() ? "this ruleset is not configurable" : evaluators.firstElement().name;
    }

    public void setNsConfig(String name) {
        nsConfig = name;
    }

    public void setEwConfig(String name) {
        ewConfig = name;
    }
}
