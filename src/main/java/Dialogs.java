import java.awt.Component;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * Messages shown over a window.
 */
public class Dialogs {

    /**
     * Shows the message, wrapped, in the text font (so columns made with spaces line up).
     * @param modal true to wait until the user closes it; false to let the caller go on
     */
    public static void showMessage(Component owner, String title, String message, boolean modal) {
        int width = 0;
        for (String line : message.split("\n")) width = Math.max(width, line.length());
        JTextArea text = new JTextArea(message);
        text.setEditable(false);
        text.setOpaque(false);
        text.setFont(DebugFlags.textFont);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setColumns(Math.min(width, 60));
        // sized once, so that its preferred height counts the wrapped lines
        text.setSize(text.getPreferredSize().width, Short.MAX_VALUE);
        JOptionPane pane = new JOptionPane(text, JOptionPane.PLAIN_MESSAGE);
        JDialog dialog = pane.createDialog(owner, title);
        pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, e -> dialog.dispose());
        dialog.setModal(modal);
        dialog.setVisible(true);
    }
}
