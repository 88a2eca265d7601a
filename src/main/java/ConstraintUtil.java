/**
 * Texts made of the values the rules work out.
 */
public class ConstraintUtil {
    /** A suit's name for one card, "Heart"; other texts as they are. */
    public static String singular(String suit) {
        int index = TextUtil.indexOf(suit, BidOptionsProvider.OF_WORDS);
        return index > -1 && index < 4 ? BidOptionsProvider.OF_WORDS[index + 5] : suit;
    }

    /** A suit's name for several cards, "Hearts". */
    public static String plural(String suit) {
        int index = TextUtil.indexOf(suit, BidOptionsProvider.OF_WORDS);
        return index > 4 ? BidOptionsProvider.OF_WORDS[index - 5] : suit;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** A bid's level and suit as one text, "2 Hearts" (the suit may bring its word: "2 in Hearts"). */
    public static String formatBid(Object owner, String level, String suit) {
        return formatPair(level, suit).intern();
    }

    /** A level and a suit as one text, "2 Hearts"; the suit alone when there is no level. */
    public static String formatPair(String level, String suit) {
        return level.isEmpty() ? suit : level + " " + suit;
    }
}
