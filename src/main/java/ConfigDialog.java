import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * A window that shows text built as TextElements, such as the configuration of a partnership's
 * ruleset. Its size and place are kept in the settings, in the main or the other slots, and it
 * opens where it was left.
 */
public class ConfigDialog extends JDialog implements PopupWindow {
    public final JTextPane textPane = new JTextPane();
    private final ChoiceSelectListener listener;

    public static final long serialVersionUID = 1L;

    /** Opens the window, at the size and place given unless the settings keep others. */
    public ConfigDialog(JFrame owner, String title, ChoiceSelectListener listener, boolean modal, boolean isMain,
            Vector<TextElement> text, int width, int height, int x, int y) {
        super(owner, title, modal);
        this.listener = listener;
        textPane.setEditable(false);
        add(new JScrollPane(textPane));
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new PopupCloseListener(this, true));
        Settings settings = DebugFlags.settings;
        setSize(BidUtil.readSetting(isMain ? settings.mainWidth : settings.otherWidth, width),
                BidUtil.readSetting(isMain ? settings.mainHeight : settings.otherHeight, height));
        setLocation(BidUtil.readSetting(isMain ? settings.mainX : settings.otherX, x),
                BidUtil.readSetting(isMain ? settings.mainY : settings.otherY, y));
        addComponentListener(new WindowGeometryListener(this, isMain));
        setText(text);
        setVisible(true);
    }

    /** Shows the text; null shows none. On the event thread. */
    @Override
    public void setText(Vector<TextElement> text) {
        if (text == null) {
            clearContent();
            return;
        }
        TextLayout.layoutElements(text);
        new MessageDialog(textPane, text, getTitle()).run();
    }

    public void clearContent() {
        textPane.setText("");
    }

    @Override
    public void disposeWindow() {
        dispose();
        listener.onDialogClosed(this);
    }
}
