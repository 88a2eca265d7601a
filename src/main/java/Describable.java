/**
 * Marks the classes that describe the game in text, and holds the names they use unqualified.
 * Seats are numbered North 0, East 1, South 2, West 3; strains clubs 0 to notrump 4.
 */
public interface Describable {
    String[] seatNames = {"North", "East", "South", "West"};
    String[] seatLetters = {"N", "E", "S", "W"};
    String[] strainLetters = {"C", "D", "H", "S", "N"};
}
