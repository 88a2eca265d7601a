/**
 * A rule node whose condition can be asked about its terms, and the names its steps read.
 */
public interface Evaluable {
    /** Suit names as the rules write them, and the names of one card of a suit. */
    String[] SUIT_NAMES = {"Clubs", "Diamonds", "Hearts", "Spades"};
    String[] ALT_NAMES = {"Club", "Diamond", "Heart", "Spade"};
    /** Relations that say a term has no value. */
    String[] NOT_SET_NAMES = {"is not set", "not set"};
    /** Levels named by a word whose value a rule's settings give. */
    String[] DESCRIBED_KEYS = {"invite game", "game", "invite slam", "small slam", "grand slam"};
    /** Hand patterns: 3 to 4 cards in every suit, 2 to 4, and 2 to 5. */
    String[] patternNames = {"flat", "balanced", "semi-balanced"};
    /** The moves a pattern fixes: one for each suit, of the pattern type. */
    String[] rowNames = Describable.suitKeys;
    String[] colNames = {"pattern", "pattern", "pattern", "pattern"};
    /** The names of the places of the characters of a split value. */
    String[] letterNames = {"first", "second", "third", "fourth", "fifth", "sixth", "seventh", "eighth", "ninth", "tenth", "eleventh", "twelfth", "thirteenth"};

    boolean isBoolean();

    boolean isNumeric();

    boolean isConstant();

    boolean isBinding();

    boolean isEmptyTerm();

    boolean isDefined();

    boolean isPendingSuit();

    boolean isPendingPositive();

    boolean isSingleton(ConstraintSet constraints);
}
