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

    /** True for a value the rules have worked out: not empty and not "undecided". */
    public static boolean hasValue(String value) {
        return value != null && !value.isEmpty() && value != "undecided";
    }

    /** A call as a deal file writes it ("1H", "3N", "P") in words: "1 Hearts", "3 Notrump", "pass". */
    public static String describe(String call) {
        BidHolder holder = new BidHolder(new BidContext2(), null, call);
        if (!holder.isCompeting()) return new String[] {"pass", "double", "redouble"}[holder.isPass() ? 0 : holder.isDouble() ? 1 : 2];
        return formatPair(Integer.toString(holder.getLevel()), Describable.suitNames[holder.getSuitIndex()]);
    }

    /** True for a value that holds alternatives, as the rules write them: "Hearts or Spades". */
    public static boolean isCompound(String value) {
        return value.contains(" or ");
    }

    /** The alternatives of a compound value, each once, in the order written. */
    public static String simplify(String value) {
        java.util.LinkedHashSet<String> parts = new java.util.LinkedHashSet<String>(java.util.Arrays.asList(value.split(" or ")));
        return String.join(" or ", parts);
    }
}
