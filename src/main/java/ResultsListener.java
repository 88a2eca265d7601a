/**
 * Marks the classes that hold or show the results of the deals played.
 */
public interface ResultsListener {
}
