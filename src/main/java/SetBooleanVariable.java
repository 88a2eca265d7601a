/**
 * The kind of rule item that sets a boolean variable (yes or no); the tracer offers its command when such an item is next. The
 * rulesets read now have none.
 */
public interface SetBooleanVariable {
}
