/**
 * The kind of rule item that is a comment of a group, read as the rules run; the tracer offers its command when such an item is next. The
 * rulesets read now have none.
 */
public interface Comment {
}
