import java.util.Vector;

/**
 * Shows a ruleset in its window: the selectors, then each main group with its rules, each
 * condition in the words ActionDescriber writes and each conclusion by its own describe method.
 */
public class RulesetViewer {

    /** Opens the window of the ruleset, or brings it to the front and redraws it. */
    public static void show(MainWindow owner, Resources resources, String filterName,
                            RuleEvaluator evaluator, Object selected, boolean editing) {
        OwnerFrame.runOnEventThread(() -> {
            if (resources.ownerFrame == null) resources.ownerFrame = new RuleWindow(resources);
            resources.ownerFrame.setTitle(title(resources, filterName));
            resources.ownerFrame.update();
            resources.ownerFrame.setVisible(true);
            resources.ownerFrame.toFront();
        });
    }

    private static String title(Resources resources, String filterName) {
        return resources.getName() + " (" + resources.getFileName() + ")"
            + (filterName == null || filterName.isEmpty() ? "" : ", " + filterName);
    }

    /** The text of the ruleset as the window shows it. */
    public static Vector<TextElement> describe(Resources resources) {
        Vector<TextElement> text = new Vector<TextElement>();
        text.addElement(new TextElement(81920, 0));
        text.addElement(new TextElement(resources.getName(), 1600));
        text.addElement(new TextElement("\n"));
        for (String error : resources.errors) {
            text.addElement(new TextElement(20480, 0));
            text.addElement(new TextElement("Refused: " + error, 1));
            text.addElement(new TextElement("\n"));
        }
        if (!resources.macros.isEmpty()) {
            text.addElement(new TextElement(20480, 0));
            text.addElement(new TextElement("Macros", 320));
            text.addElement(new TextElement("\n"));
            for (MacroConclusion macro : resources.macros) {
                text.addElement(new TextElement(40960, 2, 6));
                text.addElement(new TextElement(macro, 0, macro.describeMacro(), 0));
                text.addElement(new TextElement("\n"));
            }
        }
        text.addElement(new TextElement(20480, 0));
        text.addElement(new TextElement("Selectors", 320));
        text.addElement(new TextElement("\n"));
        for (Selector selector : resources.selectors) {
            text.addElement(new TextElement(40960, 2, 6));
            appendConditions(resources, selector.conditions, text);
            text.addElement(new TextElement(selector.conditions.isEmpty() ? "Use the rules of " : " use the rules of ", 0));
            text.addElement(new TextElement(selector, selector.name, -1, selector.name, 3));
            text.addElement(new TextElement("\n"));
        }
        for (RuleItem item : resources.items) {
            if (!(item instanceof MainGroup)) continue;
            MainGroup group = (MainGroup) item;
            text.addElement(new TextElement("\n"));
            text.addElement(new TextElement(20480, 0));
            text.addElement(new TextElement(group.getName(), 320));
            text.addElement(new TextElement("\n"));
            for (Bid rule : group.rules) {
                text.addElement(new TextElement(40960, 2, 6));
                appendRule(resources, rule, text);
                text.addElement(new TextElement("\n"));
            }
        }
        return text;
    }

    /** A rule as the window writes it: its name, its conclusion, and " if " its conditions. */
    public static void appendRule(Resources resources, Bid rule, Vector<TextElement> text) {
        text.addElement(new TextElement(rule.name + ": ", 8));
        if (rule.conclusion instanceof Qualifier) {
            text.addElement(new TextElement(rule.conclusion, 93, "Set ", 0));
            ActionDescriber.appendEntryText(resources, (Qualifier) rule.conclusion, text, 3, 0, false, true);
        } else if (rule.conclusion instanceof BidDescription && ((BidDescription) rule.conclusion).bid.hasLevel()) {
            // the level is a term of its own, which a click edits through the bid (ComplexBid.getChoices)
            ComplexBid bid = ((BidDescription) rule.conclusion).bid;
            String level = bid.getLevel().getText();
            text.addElement(new TextElement(rule.conclusion, bid.getLevel(), 1, TextUtil.capitalize(level), 3));
            text.lastElement().attachSource(bid);
            text.addElement(new TextElement(rule.conclusion, 0, bid.getText().substring(level.length()), 3));
        } else {
            text.addElement(new TextElement(rule.conclusion, 0, TextUtil.capitalize(rule.conclusion.formatBid()), 3));
        }
        if (!rule.conditions.isEmpty()) {
            text.addElement(new TextElement(" if ", 0));
            appendConditions(resources, rule.conditions, text);
        }
    }

    /** The conditions joined by "and"; a macro's name stands for its condition. */
    private static void appendConditions(Resources resources, Vector<BidCondition2> conditions,
                                         Vector<TextElement> text) {
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) text.addElement(new TextElement(" and ", 0));
            ActionDescriber.appendStepText(resources, conditions.elementAt(i), text, 3, 0, false, true);
        }
    }
}
