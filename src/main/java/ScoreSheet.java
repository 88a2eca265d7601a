/**
 * A score sheet that a picker edits.
 */
public interface ScoreSheet {
}
