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

    /** The text left-aligned in a field of the width; longer text is left as it is. */
    public static String padRight(String text, int width) {
        return text + repeat(" ", width - text.length());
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

    public static boolean contains(String text, String[] names) {
        return indexOf(text, names) > -1;
    }
}
