import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JDialog;

/**
 * A dialog over a window of a ruleset: its parts are laid out on a grid, Yes runs its work
 * (confirm(true), through a TaskRunner) and No closes it.
 */
public abstract class BaseDialog extends JDialog {
    protected final GridBagLayout layout = new GridBagLayout();
    protected final GridBagConstraints constraints = new GridBagConstraints();
    protected final Container contentPane;
    protected final Insets buttonInsets = new Insets(8, 12, 8, 12);
    /** The window the dialog stands over, the ruleset and the item it works on. */
    protected final OwnerFrame host;
    protected final Resources resources;
    protected final RuleItem item;
    protected final AppWindow window;
    protected final GameContext context;

    public BaseDialog(String title, OwnerFrame frame, Resources resources, RuleItem item,
                      AppWindow window, GameContext context) {
        super(frame, title, false);
        this.host = frame;
        this.resources = resources;
        this.item = item;
        this.window = window;
        this.context = context;
        contentPane = getContentPane();
        contentPane.setLayout(layout);
    }

    /** Sizes the dialog to its parts and puts it at x, y from the host's top left corner. */
    public void positionAt(int x, int y) {
        pack();
        setLocation(host.getX() + x, host.getY() + y);
    }

    /** The dialog's work, which Yes starts: confirm(true). */
    public void performWork() {
        confirm(true);
    }

    /** Does what the dialog asks, or not; the dialog closes. */
    public void confirm(boolean whether) {
        host.dismiss(this);
    }

    public void onClose() {
        dispose();
    }
}
