/**
 * Reads a whole rule text that is one of the phrases ConventionPhrases knows, such as
 * "longest suit", as one term.
 */
public class PhraseCollapser {
    public static void collapse(TokenReader reader) {
        int start = reader.position;
        String phrase = ConventionPhrases.parsePhrase(reader);
        if (phrase == "") phrase = ConventionPhrases.parseSuitWord(reader);
        if (phrase != "" && reader.position == reader.length) {
            reader.result = new Bid3(phrase);
        } else {
            reader.position = start;
        }
    }
}
