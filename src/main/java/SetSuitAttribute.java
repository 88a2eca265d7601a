/**
 * The kind of rule item that sets an attribute of a suit, such as its best suit; the tracer offers its command when such an item is next. The
 * rulesets read now have none.
 */
public interface SetSuitAttribute {
}
