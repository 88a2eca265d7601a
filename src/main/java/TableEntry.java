/**
 * An entry of a table that a picker fills.
 */
public interface TableEntry {
}
