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
}
