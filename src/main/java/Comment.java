/**
 * A comment of a ruleset, read as the rules run; the tracer offers "Read the Comment" when it is
 * next.
 */
public class Comment extends ExecItem {
    private final String text;

    public Comment(String text) {
        this.text = text;
    }

    @Override
    public String getDisplayName() {
        return "comment: " + text;
    }
}
