import javax.swing.JButton;

/**
 * The button that closes a dialog and leaves things as they are.
 */
public class NoButton extends JButton {
    public NoButton(BaseDialog dialog) {
        super(" No ");
        addActionListener(e -> dialog.host.dismiss(dialog));
    }
}
