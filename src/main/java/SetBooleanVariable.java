/**
 * The kind of rule item that sets a yes-or-no variable ("set fit to yes": Qualifier.of); the tracer offers its command when such an item is next.
 */
public interface SetBooleanVariable {
}
