/**
 * Rule text read token by token. The tokens are interned, as the parsers compare them with ==.
 * A parser that reads a term moves position past its tokens and leaves the term in result.
 */
public class TokenReader {
    /** The whole text, its tokens, the place of the next token and the number of tokens. */
    public final String text;
    public final String[] tokens;
    public int position;
    public final int length;
    /** The term the last parser read, or null. */
    public Bid3 result;
    /** The ruleset whose counters, variables and macros the text may name; null for none. */
    public final Resources resources;

    public TokenReader(String text, Resources resources) {
        this.text = text.trim().intern();
        this.resources = resources;
        tokens = this.text.isEmpty() ? new String[0] : this.text.split("\\s+");
        for (int i = 0; i < tokens.length; i++) {
            tokens[i] = tokens[i].intern();
        }
        length = tokens.length;
    }

    /** The number of tokens not read yet. */
    public int remaining() {
        return length - position;
    }

    /** True while no parser has read the whole text: the next parser in the chain may try. */
    public boolean isDone() {
        return result == null || position != length;
    }

    /** The tokens from the place on, joined by single spaces. */
    public String rest(int from) {
        return String.join(" ", java.util.Arrays.copyOfRange(tokens, Math.min(from, length), length)).intern();
    }
}
