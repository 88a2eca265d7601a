/**
 * The conclusion of a selector whose conditions all held: the selector is true and names its
 * main group. The rules reach it without a line of their own; the tracer shows it as the last
 * item of a traced selector.
 */
public class SelectorConclusion extends ExecItem {
    private final Selector selector;

    public SelectorConclusion(Selector selector) {
        this.selector = selector;
    }

    public String getKind() {
        return "true";
    }

    public boolean isTrue() {
        return true;
    }

    @Override
    public String getDisplayName() {
        return "use the main group " + selector.name;
    }
}
