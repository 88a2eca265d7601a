/**
 * Wraps a ChoicePopup as a Runnable whose run just calls that popup's performAction.
 */
public class ActionRunner implements Runnable, ConfigChangeListener {
    private ChoicePopup target;
    public ActionRunner(ChoicePopup target) {
        this.target = target;
    }
    @Override
    public void run() { target.performAction(); }
}
