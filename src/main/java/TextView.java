import javax.swing.JTextPane;

/**
 * A text pane that shows laid-out TextElements: a side of the Deal Files window.
 */
public class TextView {
    public final JTextPane editor = new JTextPane();

    public TextView() {
        editor.setEditable(false);
        editor.setFont(DebugFlags.textFont);
        editor.setForeground(Colors.textForeground);
        editor.setBackground(Colors.textBackground);
    }
}
