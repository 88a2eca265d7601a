/**
 * A Bid3 term built from its text that exposes an ExplicitLevel target through getTarget.
 */
public class StepsShow extends Bid3 {
    public StepsShow(String text) {
        super(text);
    }

    private ExplicitLevel target;

    public ExplicitLevel getTarget() {
        return target;
    }
}
