/**
 * Marks the help page builders.
 */
public interface HelpConstants {
}
