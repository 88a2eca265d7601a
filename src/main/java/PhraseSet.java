/**
 * Marks the classes that hold the phrases rule text may use.
 */
public interface PhraseSet {
}
