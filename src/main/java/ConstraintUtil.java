/**
 * Texts made of the values the rules work out.
 */
public class ConstraintUtil {
    /** A level and a suit as one text, "2 Hearts"; the suit alone when there is no level. */
    public static String formatPair(String level, String suit) {
        return level.isEmpty() ? suit : level + " " + suit;
    }
}
