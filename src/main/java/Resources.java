import java.io.File;
import java.util.Hashtable;
import java.util.Vector;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A ruleset: its name, the file it was read from and its items, in order. For the player to act
 * the selectors run in order; the first true one names the main group; its rules run in order,
 * and the first rule whose conditions all hold gives the bid or play. A rule that sets a
 * variable sets it and the rules after it go on.
 */
public class Resources {
    private String name;
    private final String fileName;
    public final Vector<RuleItem> items = new Vector<RuleItem>();
    /** The window that shows this ruleset, or null. */
    public OwnerFrame ownerFrame;
    /** True for a playing ruleset, false for a bidding one. */
    public boolean playing;
    public final Vector<Selector> selectors = new Vector<Selector>();
    /** The variables with their starting values, and their values while a player acts. */
    public final Hashtable<String, String> variables = new Hashtable<String, String>();
    /** The names of the variables, by their upper-case form: the symbols a rule's conditions record. */
    public final Hashtable<String, String> keywords = new Hashtable<String, String>();
    private final Hashtable<String, String> values = new Hashtable<String, String>();
    public final Vector<MacroConclusion> macros = new Vector<MacroConclusion>();
    /** The ruleset's own items, in the file's order, run before the selectors: its comments, the
     *  starting values of its variables (Qualifier) and its counters counted (SetCounter). */
    public final Vector<ExecItem> startItems = new Vector<ExecItem>();
    /** The settings the rules read, such as "how to calculate steps". */
    public final Hashtable<String, String> settings = new Hashtable<String, String>();
    /** The bindings of the suit names the rules set, and the suits named by their length. */
    public final Constraints rules = new Constraints(this);
    public final Hashtable<String, String> suitLengthNames = ConventionPhrases.suitLengthNames();
    /** The rules refused when the file was read: file, line and reason. */
    public final Vector<String> errors = new Vector<String>();
    public final PlayerTable player = new PlayerTable();
    /** The words the ruleset window writes for the player, the verb of a holding and no player. */
    public final ConventionPhrases phrases = new ConventionPhrases();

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
        if (ownerFrame != null) ownerFrame.update();
    }

    /** True for a bidding ruleset, whose players are only the four seats, anyone and no one. */
    public boolean isSimpleGame() {
        return !playing;
    }

    public Counter findCounter(String name) {
        for (RuleItem item : items) {
            if (item instanceof Counter && item.getName().equals(name)) return (Counter) item;
        }
        return null;
    }

    public MainGroup findGroup(String name) {
        for (RuleItem item : items) {
            if (item instanceof MainGroup && item.getName().equals(name)) return (MainGroup) item;
        }
        return null;
    }

    /** The assessment of the name: the one that has rules, when a main group's assessment has the name too. */
    public Assessment findAssessment(String name) {
        Assessment found = null;
        for (RuleItem item : items) {
            if (item instanceof Assessment && item.getName().equals(name) && (found == null || found.rules.isEmpty())) found = (Assessment) item;
        }
        return found;
    }

    public MacroConclusion findMacro(String name) {
        for (MacroConclusion macro : macros) {
            if (macro.name.equals(name)) return macro;
        }
        return null;
    }

    /** True for a variable of the ruleset. */
    public boolean isAllowed(String name) {
        return variables.containsKey(name);
    }

    public String getSetting(String name) {
        String value = settings.get(name);
        return value == null ? "" : value;
    }

    /** The count of a counter or the value of a variable for the player, interned. */
    public String valueOf(String name, BidContext context) {
        Counter counter = findCounter(name);
        if (counter != null) {
            return context instanceof BridgePlayer ? Integer.toString(counter.count((BridgePlayer) context)).intern() : "0";
        }
        String value = values.get(name);
        return value == null ? "" : value;
    }

    /** The call the rules give the player now, as a deal file writes it; null when none. */
    public String chooseBid(BridgePlayer player) {
        Conclusion conclusion = evaluate(player).found;
        return conclusion == null ? null : ((BidDescription) conclusion).callFor(player);
    }

    /** The card the rules give the player now; null when none. */
    public Card choosePlay(BridgePlayer player) {
        Conclusion conclusion = evaluate(player).found;
        return conclusion == null ? null : ((PlayDescription) conclusion).cardFor(player);
    }

    /**
     * The evaluation for the player run to its end: found is the first conclusion of the selected
     * group that holds for the player and can be made, the rule ruleIndex of group.
     */
    public Evaluation evaluate(BridgePlayer player) {
        Evaluation evaluation = new Evaluation(player);
        while (!evaluation.isDone()) evaluation.step();
        return evaluation;
    }

    public Selector getSelector(int index) {
        return selectors.elementAt(index);
    }

    public int getSelectorCount() {
        return selectors.size();
    }

    /**
     * The evaluation for the player, one item at a time: the start items (startItems) first, then
     * a condition of the selector under way, then a condition or the conclusion of the rule under way in the group the true selector
     * names. choose runs it to its end; the tracer steps through it.
     */
    public class Evaluation implements Updater {
        public final BridgePlayer player;
        /** The selector under way (selectors.size() when none was true), the group it names once true. */
        public int selectorIndex;
        public MainGroup group;
        /** The rule under way in the group and the condition under way in the selector or rule. */
        public int ruleIndex;
        public int conditionIndex;
        /** The conclusion that gives the bid or play; the last bid that could not be made. */
        public Conclusion found;
        public BidDescription refused;

        /** The start item under way (startItems.size() once they have all run). */
        public int startIndex;

        /** The starting values of the variables for the player (a suit phrase names a suit of its hand); a rule has not set them. */
        public final Hashtable<String, String> startingValues = new Hashtable<String, String>(variables);

        /** The context the rules run in: the variables set (settings) and the messages of each. */
        public final BidContext2 context;

        public Evaluation(BridgePlayer player) {
            this.player = player;
            values.clear();
            // a selection's value is the one the configuration of the player's side gives it
            RuleEvaluator configuration = configurationFor(player);
            for (SelectionRule selection : selections)
                values.put(selection.name, configuration != null && configuration.hasValue(selection.name) ? configuration.getValue(selection.name) : selection.defaultValue);
            context = new BidContext2(this);
            enterSelector();
        }

        public Resources getSystem() {
            return Resources.this;
        }

        /** The node of the last variable set: QualifierRule.applyConditions checked it (Constraints.checkSetting). */
        public QualifierRule lastSetting;

        /** The explanation of the last variable set: set, or why not, and what partner infers from it. */
        public String explainSetting() {
            Vector<TextElement> text = new Vector<TextElement>();
            lastSetting.appendExplanation(lastSetting.getName(), false, Resources.this, context.conclusion, text);
            StringBuilder explanation = new StringBuilder();
            for (TextElement element : text) explanation.append(element.text);
            return explanation.toString();
        }

        /** A value a rule set from another variable (QualifierRule): later rules read it. */
        public void recordValue(ConditionNode node, String name, String value) {
            node.setSettingValue(name, value);
            values.put(name, value);
        }

        /** The conclusion the rules reach, with what they inferred on the way. */
        public Conclusion2 getTarget() {
            return context.conclusion;
        }

        /** The values of the variables, as the rules run so far have set them. */
        public Hashtable<String, String> getValues() {
            return values;
        }

        public boolean isDone() {
            return found != null || selectorIndex >= selectors.size() || (group != null && ruleIndex >= group.rules.size());
        }

        /** The item run next: a start item, a BidCondition2 or a rule's Conclusion; null when done. */
        public Object next() {
            if (isDone()) return null;
            if (startIndex < startItems.size()) return startItems.elementAt(startIndex);
            if (group == null) return selectors.elementAt(selectorIndex).conditions.elementAt(conditionIndex);
            Bid rule = group.rules.elementAt(ruleIndex);
            return conditionIndex < rule.conditions.size() ? rule.conditions.elementAt(conditionIndex) : rule.conclusion;
        }

        /** Runs the next item; a condition gives "true" or "false", a conclusion "true" once made, a start item "true". */
        public String step() {
            Object item = next();
            if (startIndex < startItems.size()) {
                startIndex++;
                if (item instanceof SetCounter) values.put(((SetCounter) item).getName(), ((SetCounter) item).count(player));
                else if (item instanceof Qualifier) set((Qualifier) item);
                enterSelector();
                return "true";
            }
            if (item instanceof BidCondition2) {
                BidCondition2 condition = (BidCondition2) item;
                String result = group == null ? resolve(condition) : applyCondition();
                if (result == "true") {
                    conditionIndex++;
                } else if (group == null) {
                    selectorIndex++;
                    conditionIndex = 0;
                } else {
                    nextRule();
                }
                enterSelector();
                return result;
            }
            Conclusion conclusion = (Conclusion) item;
            boolean made = false;
            if (conclusion instanceof Qualifier) {
                Qualifier set = (Qualifier) conclusion;
                if (node == null || node.bid != set.rule) node = new ConditionNode(new RuleContext(Resources.this, null), set.rule, this, context);
                lastSetting = new QualifierRule(new RuleContext(Resources.this, node), set);
                node.applyConditions(context, 0);
                nextRule();
                return lastSetting.outcome == 1 ? "true" : "false";
            } else if (conclusion instanceof BidDescription && !playing) {
                made = ((BidDescription) conclusion).callFor(player) != null;
                refused = made ? null : (BidDescription) conclusion;
            } else if (conclusion instanceof PlayDescription && playing) {
                made = canPlay(((PlayDescription) conclusion).cardFor(player), player);
            }
            if (made) found = conclusion;
            else nextRule();
            return made ? "true" : "false";
        }

        private void set(Qualifier set) {
            set.applyTo(context.settings, true);
            startingValues.put(set.getName(), set.getAssignedValue());
        }

        /** The node of the last rule whose conditions ran (see AbstractRule); the context they run in is context. */
        public ConditionNode node;

        private String resolve(BidCondition2 condition) {
            condition.resolve(player);
            return condition.getResult();
        }

        /**
         * Runs the next condition of the rule under way as a RuleCondition under the rule's node,
         * made when the rule's first condition runs; the node settles once a condition fails or
         * the last one holds.
         */
        private String applyCondition() {
            Bid rule = group.rules.elementAt(ruleIndex);
            if (conditionIndex == 0) {
                node = new ConditionNode(new RuleContext(Resources.this, null), rule, this, context);
                for (BidCondition2 condition : rule.conditions) new RuleCondition(new RuleContext(Resources.this, node), condition, false, Resources.this);
            }
            AbstractRule child = node.children.elementAt(conditionIndex);
            child.applyConditions(context, 0);
            if (child.outcome != 1 || conditionIndex == rule.conditions.size() - 1) node.applyConditions(context, 0);
            return child.outcome == 1 ? "true" : "false";
        }

        /** A selector whose conditions all held is true: its group's rules run next. */
        private void enterSelector() {
            if (group != null || selectorIndex >= selectors.size() || startIndex < startItems.size()) return;
            Selector selector = selectors.elementAt(selectorIndex);
            if (conditionIndex < selector.conditions.size()) return;
            group = findGroup(selector.name);
            conditionIndex = 0;
            ruleIndex = 0;
            if (group == null) selectorIndex = selectors.size();
        }

        private void nextRule() {
            ruleIndex++;
            conditionIndex = 0;
        }
    }

    /** True for a card the player holds that follows suit when it can. */
    private static boolean canPlay(Card card, BridgePlayer player) {
        if (card == null) return false;
        int led = DebugFlags.table.trickState().requiredSuit();
        return led < 0 || card.suit == led || player.getHand().getSuit(led).length() == 0;
    }

    /**
     * Reads a ruleset file. A rule, selector, counter or macro that cannot be read is refused:
     * its file, line and reason go to errors, and the rest is read.
     */
    public static Resources read(File file) throws Exception {
        Resources resources = new Resources(file.getName(), file.getPath());
        SAXParserFactory.newInstance().newSAXParser().parse(file, resources.new Reader(file.getName()));
        return resources;
    }

    /** Reads the elements of a ruleset file, keeping the line each one starts on. */
    private class Reader extends DefaultHandler {
        private final String file;
        private Locator locator;
        private final StringBuilder content = new StringBuilder();
        private String itemName;
        private int line;
        private MainGroup group;
        private Selector selector;
        private Bid rule;
        /** The assessment being read; it joins the items at its end, so its own rules cannot name it. */
        private Assessment assessment;
        private boolean refused;
        /** The line of each selector, to name one whose group the file does not hold. */
        private final Hashtable<Selector, Integer> selectorLines = new Hashtable<Selector, Integer>();

        Reader(String file) {
            this.file = file;
        }

        @Override
        public void setDocumentLocator(Locator locator) {
            this.locator = locator;
        }

        private void refuse(int at, String reason) {
            errors.addElement(file + ", line " + at + ": " + reason);
            refused = true;
        }

        @Override
        public void startElement(String uri, String local, String tag, Attributes attributes) {
            content.setLength(0);
            line = locator.getLineNumber();
            itemName = attributes.getValue("name");
            if (tag.equals("ruleset")) {
                playing = "playing".equals(attributes.getValue("kind"));
                if (itemName != null) name = itemName;
            } else if (tag.equals("group")) {
                group = new MainGroup(itemName);
                applyMainGroup(group, new Assessment(itemName), items.isEmpty() ? null : items.lastElement(), null);
            } else if (tag.equals("assessment")) {
                assessment = new Assessment(itemName);
            } else if (tag.equals("selector")) {
                selector = new Selector(attributes.getValue("group"));
                selectorLines.put(selector, line);
                refused = false;
            } else if (tag.equals("rule")) {
                rule = new Bid(itemName, line);
                refused = false;
            } else if (tag.equals("convention")) {
                conventions.addElement(itemName.intern());
            } else if (tag.equals("selection")) {
                SelectionRule selection = new SelectionRule();
                selection.name = itemName.intern();
                selection.defaultValue = attributes.getValue("default").intern();
                selections.addElement(selection);
                variables.put(selection.name, selection.defaultValue);
                keywords.put(itemName.toUpperCase(), selection.name);
            } else if (tag.equals("configuration")) {
                evaluators.addElement(new RuleEvaluator(itemName.intern()));
            }
        }

        @Override
        public void characters(char[] text, int start, int length) {
            content.append(text, start, length);
        }

        @Override
        public void endElement(String uri, String local, String tag) {
            String text = content.toString().trim().replaceAll("\\s+", " ").intern();
            content.setLength(0);
            if (tag.equals("setting")) {
                settings.put(itemName, text);
            } else if (tag.equals("variable")) {
                variables.put(itemName.intern(), text);
                keywords.put(itemName.toUpperCase(), itemName.intern());
            } else if (tag.equals("counter")) {
                Counter counter = new Counter(itemName, text);
                counter.owner = Resources.this;
                String unknown = counter.findUnknownTerm();
                if (unknown != null) refuse(line, "counter " + itemName + ": " + unknown + " is not a count the rules know");
                else applyCounter(counter, items.isEmpty() ? null : items.lastElement(), null);
            } else if (tag.equals("macro")) {
                Object condition = BidCondition2.parse(text, Resources.this);
                if (condition instanceof ErrorBid) refuse(line, "macro " + itemName + ": " + ((ErrorBid) condition).text);
                else macros.addElement(new MacroConclusion(null, itemName, text, ""));
            } else if (tag.equals("if")) {
                Object condition = BidCondition2.parse(text, Resources.this);
                if (condition instanceof BidCondition2) ((BidCondition2) condition).lineNumber = line;
                if (condition instanceof ErrorBid) refuse(line, ((ErrorBid) condition).text);
                else if (rule != null) rule.conditions.addElement((BidCondition2) condition);
                else if (selector != null) selector.conditions.addElement((BidCondition2) condition);
            } else if (tag.equals("then") && rule != null) {
                try {
                    rule.conclusion = assessment != null ? SelectorConclusion.parse(text, rule) : Conclusion.parse(text, rule, Resources.this);
                } catch (IllegalArgumentException e) {
                    refuse(line, e.getMessage());
                }
            } else if (tag.equals("rule")) {
                if (rule.conclusion == null && !refused) refuse(rule.lineNumber, "rule " + rule.name + " has no conclusion");
                if (!refused && group != null) group.rules.addElement(rule);
                if (!refused && assessment != null) assessment.rules.addElement(rule);
                rule = null;
            } else if (tag.equals("selector")) {
                if (!refused) selectors.addElement(selector);
                selector = null;
            } else if (tag.equals("group")) {
                group = null;
            } else if (tag.equals("assessment")) {
                applyAssessment(assessment, items.isEmpty() ? null : items.lastElement(), null);
                assessment = null;
            } else if (tag.equals("use")) {
                evaluators.lastElement().activeConventions.addElement(text);
            } else if (tag.equals("choose")) {
                evaluators.lastElement().values.put(itemName.intern(), text);
            }
            ExecItem item = tag.equals("comment") ? new Comment(text)
                : tag.equals("variable") ? Qualifier.of(null, itemName.intern(), new Bid3(text), null)
                : tag.equals("counter") && findCounter(itemName) != null ? new SetCounter(findCounter(itemName)) : null;
            if (item != null && group == null && selector == null && assessment == null) {
                item.lineNumber = line;
                startItems.addElement(item);
            }
        }

        @Override
        public void endDocument() {
            for (Selector selector : new Vector<Selector>(selectors)) {
                if (findGroup(selector.name) != null) continue;
                refuse(selectorLines.get(selector), "the selector names the group " + selector.name + ", which the file does not hold");
                selectors.removeElement(selector);
            }
        }

        @Override
        public void error(SAXParseException e) throws SAXException {
            throw e;
        }
    }

    // ---- The configurations of the ruleset, as the Ruleset Panel shows and chooses them ----

    /** The conventions and the selections that a configuration sets. */
    public final Vector<String> conventions = new Vector<String>();
    public final Vector<SelectionRule> selections = new Vector<SelectionRule>();
    /** The configurations, the first of them used until another is chosen. */
    public final Vector<RuleEvaluator> evaluators = new Vector<RuleEvaluator>();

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

    /** The configuration of the player's side; null when the ruleset has none. */
    public RuleEvaluator configurationFor(BidContext player) {
        return findEvaluator(player.getSeatIndex() % 2 == 0 ? getDefaultNsConfig() : getDefaultEwConfig());
    }

    /** The configuration North-South use: the one chosen, else the first. */
    public String getDefaultNsConfig() {
        return findEvaluator(DebugFlags.settings.nsConfiguration) != null ? DebugFlags.settings.nsConfiguration : firstConfig();
    }

    public String getDefaultEwConfig() {
        return findEvaluator(DebugFlags.settings.ewConfiguration) != null ? DebugFlags.settings.ewConfiguration : firstConfig();
    }

    private String firstConfig() {
        return evaluators.isEmpty() ? "this ruleset is not configurable" : evaluators.firstElement().name;
    }

    /** Chooses the configuration a partnership uses; the settings keep it in gscards.ini. */
    public void setNsConfig(String name) {
        DebugFlags.settings.nsConfiguration = name.intern();
        filterName = name;
    }

    public void setEwConfig(String name) {
        DebugFlags.settings.ewConfiguration = name.intern();
        filterName = name;
    }

    /** The configuration chosen last, which the ruleset window shows; null before a choice. */
    private String filterName;

    public String getFilterName() {
        return filterName;
    }

    public RuleEvaluator getEvaluator() {
        return filterName == null ? null : findEvaluator(filterName);
    }
}
