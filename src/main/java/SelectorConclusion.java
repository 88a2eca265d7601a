/**
 * A true or false conclusion. A selector whose conditions all held reaches a true one without a
 * line of its own, naming its main group; the tracer shows it as the last item of a traced
 * selector. A rule of an assessment concludes "true" or "false".
 */
public class SelectorConclusion extends Conclusion {
    private final Selector selector;
    private final boolean isTrue;

    public SelectorConclusion(Selector selector) {
        super(null, selector.name);
        this.selector = selector;
        isTrue = true;
    }

    public SelectorConclusion(Bid rule, boolean isTrue) {
        super(rule, rule.name);
        selector = null;
        this.isTrue = isTrue;
    }

    /** Reads the conclusion of an assessment's rule: "true" or "false". */
    public static SelectorConclusion parse(String text, Bid rule) {
        if (text != "true" && text != "false") {
            throw new IllegalArgumentException(text + " is not a conclusion of an assessment: true or false");
        }
        return new SelectorConclusion(rule, text == "true");
    }

    @Override
    public String getKind() {
        return isTrue ? "true" : "false";
    }

    public boolean isTrue() {
        return isTrue;
    }

    @Override
    public String getDisplayName() {
        return selector == null ? getKind() : "use the main group " + selector.name;
    }
}
