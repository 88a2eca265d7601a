/**
 * The kind of rule item that sets a suit variable, such as "agreed suit" or "best suit" (Qualifier.of); the tracer offers its command when such an item is next.
 */
public interface SetSuitAttribute {
}
