/**
 * The conclusion "set <variable> to <value>": once its rule's conditions hold, the variable has
 * the value for the rules that follow. Its kind (of): a yes-or-no variable, a suit variable
 * (a suit attribute, such as "agreed suit") or another variable, as the tracer names its command.
 */
public abstract class Qualifier extends Conclusion {
    static final String[] YES_NO = {"yes", "no", "true", "false"};

    static class Variable extends Qualifier implements SetVariable {
        Variable(Bid rule, String variable, Bid3 value, Resources resources) {
            super(rule, variable, value, resources);
        }
    }

    static class BooleanVariable extends Qualifier implements SetBooleanVariable {
        BooleanVariable(Bid rule, String variable, Bid3 value, Resources resources) {
            super(rule, variable, value, resources);
        }
    }

    static class SuitAttribute extends Qualifier implements SetSuitAttribute {
        SuitAttribute(Bid rule, String variable, Bid3 value, Resources resources) {
            super(rule, variable, value, resources);
        }
    }

    /** The item of the kind the value gives: yes or no, a suit (by name, by who bid it, by its length), or another. */
    public static Qualifier of(Bid rule, String variable, Bid3 value, Resources resources) {
        String text = value.text;
        if (TextUtil.contains(text, YES_NO)) return new BooleanVariable(rule, variable, value, resources);
        for (String[] suits : new String[][] {AuctionPrinter.CONSTRAINED_KEYWORDS,
                AuctionPrinter.ANY_TIME_KEYWORDS, AuctionPrinter.BID_TYPE_NAMES, AuctionPrinter.SUIT_SETTINGS, AuctionPrinter.nameSet}) {
            if (TextUtil.contains(text, suits)) return new SuitAttribute(rule, variable, value, resources);
        }
        if (text.equals("undecided") || ConventionPhrases.isSuitPhrase(text)) return new SuitAttribute(rule, variable, value, resources);
        return new Variable(rule, variable, value, resources);
    }

    private final Bid3 inner;

    /** The ruleset whose variable the conclusion sets. */
    private final Resources resources;

    public Qualifier(Bid rule, String variable, Bid3 value) {
        this(rule, variable, value, null);
    }

    public Qualifier(Bid rule, String variable, Bid3 value, Resources resources) {
        super(rule, variable);
        inner = value;
        this.resources = resources;
    }

    @Override
    public String toDisplayString() {
        return name + " to " + inner.text;
    }

    /** True when the name is a setting of the ruleset, which no rule may change. */
    public boolean isConstant() {
        return resources != null && resources.settings.containsKey(name);
    }

    public String getName() {
        return name;
    }

    public Bid3 getInner() {
        return inner;
    }

    public String getValueString() {
        return inner.text;
    }

    @Override
    public String describeBid() {
        return "set " + name + " to " + inner.text;
    }

    // ---- What the ruleset window shows (ActionDescriber) ----

    /** The variable set, as a term of the ruleset. */
    public Bid3 getLeft() {
        return new RuleHolder(name, null);
    }

    /** The value's term; a plain "set" has no middle part. */
    public Bid3 getMiddle() {
        return inner;
    }

    public String getValue() {
        return inner.text;
    }

    /** The value worked out for the player the rules run for, by applyTo. */
    private String assigned = "";

    public String getAssignedValue() {
        return assigned;
    }

    /** Works out the value for the settings' player (a suit phrase, such as "longest suit", names a suit of its hand) and sets the variable to it, when replace is true or no rule has set it yet. */
    public void applyTo(ConstraintSet settings, boolean replace) {
        int suit = this instanceof SetSuitAttribute ? ConventionPhrases.suitIndex(inner.text, settings.getPlayer()) : -1;
        assigned = suit > -1 ? AuctionPrinter.CONSTRAINED_KEYWORDS[suit] : inner.getResult(settings.getPlayer(), null);
        if (replace || settings.getConstraint(name) == "") settings.set(name, assigned);
    }
}
