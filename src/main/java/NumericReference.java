/**
 * Marks a suit term given by a number rather than by a name.
 */
public interface NumericReference {
    /** The number, as the rule writes it. */
    String getValueText();
}
