/**
 * Marks the classes that describe the game in text, and holds the names they use unqualified.
 * Seats are numbered North 0, East 1, South 2, West 3; suits clubs 0 to spades 3 (strains add
 * notrump 4); ranks two 0 to ace 12.
 */
public interface Describable {
    String[] seatNames = {"North", "East", "South", "West"};
    String[] seatLetters = {"N", "E", "S", "W"};
    String[] strainLetters = {"C", "D", "H", "S", "N"};
    /** The order of the seats in the rows of the contract chart: North, South, East, West. */
    int[] seatOrder = {0, 2, 1, 3};
    /** The vulnerability of a deal, as Vulnerability and deal files give it. */
    String[] vulnerableNames = {"neither", "N/S", "E/W", "both"};
    /** The suit symbols that label the rows of a hand. */
    String[] rowLabels = {"\u2663", "\u2666", "\u2665", "\u2660"};
    String[] suitNames = {"clubs", "diamonds", "hearts", "spades", "notrump"};
    String[] rankNames = {"2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A"};
    /** The title of each seat's holding window. */
    String[] windowTitles = {"North's cards", "East's cards", "South's cards", "West's cards"};
    /** The keys of a conclusion's moves, one for each suit. */
    String[] suitKeys = {"clubs", "diamonds", "hearts", "spades"};
    /** The double dummy solver's suit (spades 0 to clubs 3) and rank (two 2 to ace 14). */
    int[] suitIndex = {3, 2, 1, 0};
    int[] rankValue = {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
}
