/**
 * Marks a term the trace does not record.
 */
public interface Untraced {
}
