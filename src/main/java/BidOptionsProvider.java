/**
 * A term whose editor element offers choices: the kinds of bid, and the words that join a level
 * to a suit in its text.
 */
public interface BidOptionsProvider {
    /** The calls that carry no level or suit. */
    String[] keywords = {"pass", "double", "redouble"};
    /** What each kind of bid the editor offers stands for. */
    String[] helpTexts = {"a level and suit bid: a level such as 2 or game, and a suit",
        "a step bid: a number of steps up from the last bid", "a non-contract bid: pass, double or redouble"};
    /** Levels that take "in" before the suit: "game in Hearts". */
    String[] IN_WORDS = {"jump", "double jump", "triple jump", "invite game", "game", "invite slam", "small slam", "grand slam"};
    /** Suits that follow a digit with no word between: "2 Hearts", "1 Notrump". */
    String[] OF_WORDS = {"Spades", "Hearts", "Diamonds", "Clubs", "Notrump", "Spade", "Heart", "Diamond", "Club"};
    String[] EMPTY_WORDS = {"1", "2", "3", "4", "5", "6", "7"};

    String[] listEmptyOptions(Resources context, BidCondition2 condition, BidContext player);

    String[] getHelpTexts();

    /** The suit of the bid. */
    Constraint getSuit();
}
