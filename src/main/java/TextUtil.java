/**
 * String helpers shared by the windows and the rules.
 */
public class TextUtil {

    /** Two spaces for each level of DebugFlags.indentLevel, for the debug print-outs. */
    public static String indent() {
        return repeat("  ", Math.max(DebugFlags.indentLevel, 0));
    }

    public static String repeat(String text, int count) {
        return count > 0 ? text.repeat(count) : "";
    }

    /** The text right-aligned in a field of the width; longer text is left as it is. */
    public static String padLeft(String text, int width) {
        return repeat(" ", width - text.length()) + text;
    }

    /** The number right-aligned in a field of the width. */
    public static String padLeft(int number, int width) {
        return padLeft(Integer.toString(number), width);
    }

    /** The text cut or padded with spaces to exactly the width. */
    public static String fixLength(String text, int width) {
        return text.length() > width ? text.substring(0, width) : padRight(text, width);
    }

    /** The number of words, separated by white space. */
    public static int countTokens(String text) {
        String trimmed = text.trim();
        return trimmed.isEmpty() ? 0 : trimmed.split("\\s+").length;
    }

    /** The word at a place (1-based), or "" past the last. */
    public static String tokenAt(String text, int place) {
        String[] words = text.trim().split("\\s+");
        return place >= 1 && place <= words.length ? words[place - 1] : "";
    }

    /** True when the texts are the same, ignoring case. */
    public static boolean matches(String text, String other) {
        return text.equalsIgnoreCase(other);
    }

    /** The first words of the text, at most count of them. */
    public static String leadingWords(String text, int count) {
        String[] words = text.trim().split("\\s+");
        return String.join(" ", java.util.Arrays.copyOf(words, Math.min(count, words.length)));
    }

    /** The text left-aligned in a field of the width; longer text is left as it is. */
    public static String padRight(String text, int width) {
        return text + repeat(" ", width - text.length());
    }

    /** The text as a heading shows it: its first letter in capitals. */
    public static String displayName(String text) {
        return capitalize(text);
    }

    public static String capitalize(String text) {
        return text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public static String uncapitalize(String text) {
        return text.isEmpty() ? text : text.substring(0, 1).toLowerCase() + text.substring(1);
    }

    /** The index of the first name equal to the text, ignoring case, or -1. */
    public static int indexOf(String text, String[] names) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(text)) return i;
        }
        return -1;
    }

    /** The index of the word among the names, else among their aliases (ignoring case), or -1. */
    public static int indexOfWord(String word, String[] names, String[] aliases) {
        int index = indexOf(word, names);
        return index > -1 ? index : indexOf(word, aliases);
    }

    public static boolean contains(String text, String[] names) {
        return indexOf(text, names) > -1;
    }

    /** The text from its 1-based character position on; "" past its end. */
    public static String substringFrom(String text, int position) {
        if (position > text.length()) return "";
        return text.substring(Math.max(position, 1) - 1);
    }

    /**
     * The 1-based place of the text's first word in a list of words separated by spaces,
     * ignoring case; 0 if the text has no word or the list does not hold it.
     */
    public static int indexOfWord(String text, String words) {
        String[] first = text.trim().split("\\s+", 2);
        if (first[0].isEmpty()) return 0;
        return indexOf(first[0], words.trim().split("\\s+")) + 1;
    }

    /** The text from its 1-based word on, without the white space around it; "" past its end. */
    public static String trimFrom(String text, int word) {
        String[] parts = text.trim().split("\\s+", Math.max(word, 1));
        if (parts.length < word || parts[parts.length - 1].isEmpty()) return "";
        return parts[parts.length - 1].trim();
    }

    /** True when the text is one of the names or one of their aliases, ignoring case. */
    public static boolean matches(String text, String[] names, String[] aliases) {
        return indexOfWord(text, names, aliases) > -1;
    }

    /** True when the first word of the text is one of the words: "the highest", not "the ace". */
    public static boolean needsArticle(String text, String[] words) {
        return contains(text.trim().split("\\s+")[0], words);
    }

    /** The object's identity as hexadecimal text, for debugging lines. */
    public static String hashCode(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}
