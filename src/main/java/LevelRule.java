/**
 * Marks a term that is a level on its own, with no suit.
 */
public interface LevelRule {
}
