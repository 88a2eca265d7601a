/**
 * The kind of item that sets a variable of the ruleset to a value: a Qualifier, both the
 * variable's starting value and a rule's "set <variable> to <value>".
 */
public interface SetVariable {
}
