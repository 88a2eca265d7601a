/**
 * Told which of its choice buttons was chosen.
 */
public interface SelectionHandler {
    void choose(ChoiceButton button);
}
