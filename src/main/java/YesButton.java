import javax.swing.JButton;

/**
 * The button that does what a dialog asks: it runs the dialog's work.
 */
public class YesButton extends JButton {
    public YesButton(BaseDialog dialog, String label) {
        super(label);
        addActionListener(e -> new TaskRunner(dialog).run());
    }
}
