/**
 * Enables or disables a button, on the event thread.
 */
public class ButtonStateSetter implements Runnable {
    private final boolean enabled;
    private final SelectableButton button;

    public ButtonStateSetter(boolean enabled, SelectableButton button) {
        this.enabled = enabled;
        this.button = button;
    }

    @Override
    public void run() {
        button.setEnabled(enabled);
    }
}
