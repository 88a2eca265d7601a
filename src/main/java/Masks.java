/**
 * Bit masks and names for the double dummy solver's ranks (two 2 to ace 14).
 */
public class Masks {
    /** bitMasks[rank] picks the rank out of a solver rank set shifted right by two. */
    public static final int[] bitMasks = new int[16];
    public static final String[] symbolNames = {"", "", "2", "3", "4", "5", "6", "7", "8", "9", "T",
        "J", "Q", "K", "A", ""};
    /** The solver's suits: spades 0, hearts 1, diamonds 2, clubs 3. */
    public static final String[] suitLabels = {"S", "H", "D", "C"};
    public static final String[] rankNames = {"", "", "2", "3", "4", "5", "6", "7", "8", "9", "10",
        "J", "Q", "K", "A"};

    static {
        for (int rank = 2; rank < 16; rank++) {
            bitMasks[rank] = 1 << (rank - 2);
        }
    }
}
