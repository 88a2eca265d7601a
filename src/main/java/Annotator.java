/**
 * Marks the classes that annotate the play and the deals in text.
 */
public interface Annotator {
}
