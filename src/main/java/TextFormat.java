/**
 * A rule's text indented by one to four levels, as a nested part of a rule is shown.
 */
public class TextFormat {
    public static String formatOne(String text) {
        return TextUtil.repeat("   ", 1) + text;
    }

    public static String formatTwo(String text) {
        return TextUtil.repeat("   ", 2) + text;
    }

    public static String formatThree(String text) {
        return TextUtil.repeat("   ", 3) + text;
    }

    public static String formatFour(String text) {
        return TextUtil.repeat("   ", 4) + text;
    }
}
