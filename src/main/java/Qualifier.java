/**
 * The conclusion "set <variable> to <value>": once its rule's conditions hold, the variable has
 * the value for the rules that follow.
 */
public class Qualifier extends Conclusion implements SetVariable {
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

    /** Works out the value for the settings' player and sets the variable to it, when replace is true or no rule has set it yet. */
    public void applyTo(ConstraintSet settings, boolean replace) {
        assigned = inner.getResult(settings.getPlayer(), null);
        if (replace || settings.getConstraint(name) == "") settings.set(name, assigned);
    }
}
