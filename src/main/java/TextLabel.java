import java.awt.Font;
import javax.swing.JLabel;

/**
 * A line of a dialog's text, bold or plain.
 */
public class TextLabel extends JLabel {
    public TextLabel(String text, boolean bold) {
        super(text);
        setFont(getFont().deriveFont(bold ? Font.BOLD : Font.PLAIN));
    }
}
