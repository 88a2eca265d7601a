/**
 * Marks a suit term given by a number rather than by a name.
 */
public interface NumericReference {
}
