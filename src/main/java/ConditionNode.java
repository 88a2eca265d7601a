import java.util.Hashtable;
import java.util.Vector;

/**
 * The node of a rule (a Bid) while it is evaluated for a player: its children are the nodes of
 * the rule's conditions, run in order by applyConditions; the rule holds when all of them hold.
 * While they run, the children record here the values the rule's symbols take (a variable's
 * value, a suit), which later conditions of the same rule read.
 */
public class ConditionNode extends AbstractRule {
    public final Vector<AbstractRule> children = new Vector<AbstractRule>();
    /** The phase of the conclusions the rule runs in (BidContext2.phase). */
    public int phase;
    /** The evaluation the node runs in. */
    public Object owner;
    /** The values the rule's symbols took, the aliases of suits and the settings recorded. */
    private final Hashtable<String, String> values = new Hashtable<String, String>();
    private final Hashtable<String, String> aliases = new Hashtable<String, String>();
    public final Hashtable<String, String> settings = new Hashtable<String, String>();
    /** The context the rule's conditions run in. */
    public final BidContext2 evaluated;

    /** The bindings of the suit names of the ruleset (Resources.rules). */
    public final Constraints rules;

    public ConditionNode(RuleContext context, Bid rule, Object owner, BidContext2 evaluated) {
        super(context, rule);
        this.owner = owner;
        this.evaluated = evaluated;
        phase = evaluated.phase;
        rules = context.resources.rules;
    }

    public ConditionNode getParent() {
        return parent;
    }

    /** True while the node has not been run. */
    public boolean isUnreachable() {
        return outcome == 0;
    }

    /** True outside the working out of the player's own call: values are not recorded then. */
    public boolean isLocked() {
        return phase != 1;
    }

    /** True when the player's longest suit has 4 cards, so suits may tie for a place in length. */
    public boolean isSuitConstrained() {
        return suitLength(0) == 4;
    }

    /** True when no other suit has as many cards as the longest: every suit may take its place. */
    public boolean isSuitAllowed() {
        return suitLength(1) < 4;
    }

    /** The length of the player's suit at the place (0 the longest) in length order. */
    private int suitLength(int place) {
        int[] lengths = new int[4];
        for (int suit = 0; suit < 4; suit++) lengths[suit] = evaluated.player.getHand().getSuit(suit).length();
        java.util.Arrays.sort(lengths);
        return lengths[3 - place];
    }

    /** The last message of the context the node ran in; "" when none. */
    public String getNodeMessage() {
        return evaluated.messages.isEmpty() ? "" : evaluated.messages.lastElement();
    }

    /** The value an earlier rule set the variable to, which this rule must use; "" when none. */
    public String getUsageText(String name) {
        return evaluated.settings == null ? "" : evaluated.settings.getConstraint(name);
    }

    /**
     * Runs the children not run yet, in order, up to the first that fails, which gives the node
     * its reason code; the node holds when all of them hold.
     */
    @Override
    public void applyConditions(BidContext2 context, int costDoNothing) {
        outcome = 1;
        reasonCode = 0;
        for (AbstractRule child : children) {
            if (child.outcome == 0) child.applyConditions(context, costDoNothing);
            if (child.outcome != 1) {
                outcome = 2;
                reasonCode = child.reasonCode;
                return;
            }
        }
    }

    /** True when a condition of the rule is flagged. */
    public boolean isFlagged() {
        for (AbstractRule child : children) {
            if (child.bid instanceof BidCondition2 && ((BidCondition2) child.bid).isFlagged()) return true;
        }
        return false;
    }

    /** The value a symbol took in this rule so far; "" when none. */
    public String getConditionValue(String symbol) {
        String value = values.get(symbol);
        return value == null ? "" : value;
    }

    public void setValue(String symbol, String value) {
        values.put(symbol, value.intern());
    }

    /** A suit name that stands for the key it was read from. */
    public void setAlias(String alias, String key) {
        aliases.put(alias, key);
    }

    public void setSettingValue(String key, String value) {
        settings.put(key, value.intern());
    }

    /**
     * The label source gives the symbol: a variable of the ruleset named by source gives its value
     * for the player; else source itself, or the symbol's recorded value when source is "".
     */
    public String resolveLabel(String symbol, String source, AbstractRule condition) {
        if (source == "") return getConditionValue(symbol);
        if (context.resources.keywords.containsKey(source.toUpperCase())) {
            return context.resources.valueOf(context.resources.keywords.get(source.toUpperCase()), evaluated.player);
        }
        return source.intern();
    }

    /** The setting recorded under key in this rule, else the ruleset's setting, else dflt. */
    public String resolveDefault(String key, String dflt, AbstractRule condition) {
        String value = settings.get(key);
        if (value == null) value = context.resources.getSetting(key);
        return value == "" ? dflt : value;
    }

    /** True when the symbol is a suit alias: the name it was read under is stored, not the suit. */
    public boolean shouldReset(String symbol, BidContext2 context) {
        return aliases.containsValue(symbol);
    }

    @Override
    public String describe() {
        return "rule " + bid.name;
    }

    @Override
    public boolean isFixed() {
        for (AbstractRule child : children) {
            if (!child.isFixed()) return false;
        }
        return true;
    }

    @Override
    public int getCode(Bid call, boolean isEnter) {
        if (bid != call) return -1;
        if (outcome == 2) return isEnter ? 6 : 8;
        if (outcome == 1) return isEnter ? 7 : 0;
        return 8;
    }

    @Override
    public void printDebug() {
        System.out.println(TextUtil.indent() + "rule " + bid.name + " " + getPath() + " " + describeNode());
        for (AbstractRule child : children) child.printDebug();
    }
}
