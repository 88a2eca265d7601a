/**
 * Expands the short forms typed in the editor into the words of the rules: "NT" is "Notrump",
 * "X" "double", "S" "Spades" and so on.
 */
public class TextResolver {
    public static final String[] SHORT_FORMS = {"P", "X", "XX", "NT", "N", "S", "H", "D", "C"};
    public static final String[] LONG_FORMS = {"pass", "double", "redouble", "Notrump", "Notrump", "Spades", "Hearts", "Diamonds", "Clubs"};

    /** The text with each word found among the short forms replaced by its long form; "" for no text. */
    public static String expand(String text, String[] shortForms, String[] longForms) {
        String[] words = text.trim().split("\\s+");
        for (int i = 0; i < words.length; i++) {
            int index = TextUtil.indexOf(words[i], shortForms);
            if (index > -1) words[i] = longForms[index];
        }
        return String.join(" ", words).trim().intern();
    }

    public static String expand(String text) {
        return expand(text, SHORT_FORMS, LONG_FORMS);
    }
}
