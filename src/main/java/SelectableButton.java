import javax.swing.JButton;

/**
 * A button that acts on itself when clicked.
 */
public abstract class SelectableButton extends JButton {
    public static final long serialVersionUID = 1L;

    public SelectableButton(String label) {
        super(label);
        addActionListener(e -> onClick());
    }

    public abstract void onClick();

    /** The button's work when RunButtonEnabler runs it off the event thread: its click. */
    public void performRun() {
        onClick();
    }
}
