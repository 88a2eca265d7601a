/*
 * Shows one seat's cards in a read-only text pane. showHoldings builds the whole text afresh on
 * each call: a heading line, then one line per suit from slot 3 down to slot 0, with the ranks in
 * the order the suit's cursor yields them. setText lays those elements out and hands them to a
 * MessageDialog that writes them into the pane. Closing goes through PopupCloseListener, and
 * disposeWindow clears the seat's entry in DebugFlags.holdingWindows before it disposes the frame.
 */
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JTextPane;

/**
 * A seat's holding window: the seat's cards as its player knows them, suit by suit.
 */
public class HoldingWindow extends JFrame implements Describable, PopupWindow {
    private final BridgePlayer player;
    private final JTextPane textPane = new JTextPane();

    public HoldingWindow(String title, BridgePlayer player) {
        super(title);
        this.player = player;
        textPane.setEditable(false);
        textPane.setFont(DebugFlags.textFont);
        textPane.setForeground(Colors.textForeground);
        textPane.setBackground(Colors.textBackground);
        add(textPane);
        // The text is built before the window is sized and shown, so it appears already filled.
        showHoldings();
        setSize(320, 160);
        // beside the seat, so its label stays free for the clicks that raise or close this window
        java.awt.Point seat = player.panel.getLocationOnScreen();
        // The seat panel must be on screen: getLocationOnScreen, read just above, throws
        // IllegalComponentStateException when the component is not showing. The window's left edge
        // is placed at the panel's right edge, level with its top.
        setLocation(seat.x + player.panel.getWidth(), seat.y);
        addWindowListener(new PopupCloseListener(this, false));
        setVisible(true);
    }

    public void showHoldings() {
        Vector<TextElement> text = new Vector<TextElement>();
        text.addElement(new TextElement(player.getName() + " holds:", 320));
        text.addElement(new TextElement("\n"));
        // Runs from slot 3 down to slot 0, so the highest-numbered suit comes first.
        for (int suit = 3; suit >= 0; suit--) {
            CardSource cards = player.getHand().getSuit(suit);
            String line = TextUtil.padRight(suitNames[suit], 10);
            // Walks the suit with its own cursor: first() starts it and next() returns null after
            // the last card. Each rank is followed by a space, so a non-empty line ends with one.
            for (Card card = cards.first(); card != null; card = cards.next()) {
                line += card.getRankText() + " ";
            }
            // Suits 1 and 2 get style 1, and suits 0 and 3 get style 0.
            text.addElement(new TextElement(line, suit == 1 || suit == 2 ? 1 : 0));
            text.addElement(new TextElement("\n"));
        }
        setText(text);
    }

    @Override
    public void setText(Vector<TextElement> text) {
        TextLayout.layoutElements(text);
        new MessageDialog(textPane, text, "holdings of " + player.getName()).run();
    }

    @Override
    public void disposeWindow() {
        // The entry is indexed by the seat of this window's player.
        DebugFlags.holdingWindows[player.getSeatIndex()] = null;
        dispose();
    }
}
