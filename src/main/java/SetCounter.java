/**
 * The kind of rule item that sets the value of a counter; the tracer offers its command when such an item is next. The
 * rulesets read now have none.
 */
public interface SetCounter {
}
