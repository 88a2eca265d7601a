/**
 * Marks the classes that print the auction; they share the names of Describable, and the names
 * of the suit variables that the rules bind (Constraints.checkSetting).
 */
public interface AuctionPrinter extends Describable {
    /** Values a suit variable may take at any time, and the same values in other words. */
    String[] ANY_TIME_KEYWORDS = {"any suit", "each suit", "all suits", "any suit or notrump"};
    String[] ANY_TIME_SUITS = {"any", "each", "all", "any or notrump"};
    /** Values that fix a suit: a variable bound to one cannot go back to "undecided". */
    String[] CONSTRAINED_KEYWORDS = {"Clubs", "Diamonds", "Hearts", "Spades", "Notrump"};
    /** The suits named by the player who bid them. */
    String[] BID_TYPE_NAMES = {"my suit", "partner's suit", "left opponent's suit", "right opponent's suit"};
    /** The suits named by their length among the majors or the minors, or by the kind of suit. */
    String[] SUIT_SETTINGS = {"longer major", "shorter major", "a major suit", "longer minor", "shorter minor", "a minor suit"};
    String[] MAJOR_SUIT_SETTINGS = {"longer major", "shorter major", "a major suit"};
    String[] MINOR_SUIT_SETTINGS = {"longer minor", "shorter minor", "a minor suit"};
    String[] MAJOR_SUIT_VALUES = {"Hearts", "Spades"};
    String[] MINOR_SUIT_VALUES = {"Clubs", "Diamonds"};
    /**
     * The suits named by their length in the hand, longest first: a variable of one of these
     * names takes the suit the hand gives it (QualifierRule).
     */
    String[] nameSet = {"longest suit", "second longest suit", "third longest suit", "shortest suit"};
}
