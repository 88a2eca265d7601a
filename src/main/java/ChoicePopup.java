import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Point;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * A popup of choices under a clicked element: a button for each choice. A click on one gives
 * the element that text and tells the listener (ButtonListener, UiUpdater).
 */
public class ChoicePopup implements PopupWindow, SelectionHandler {
    private final JWindow window;
    private final ChoiceSelectListener listener;
    private final TextElement item;
    private final JPanel buttons = new JPanel(new GridLayout(0, 1));
    private final Component anchor;
    private final Point at;
    private final int width;
    private ChoiceButton chosen;

    /**
     * @param anchor the component that (x, y) is in; the popup opens under the element there,
     *        whose box is width by height, or lineHeight under y when lineHeight is not -1
     * @param focusable whether the popup takes the keyboard focus
     */
    public ChoicePopup(JFrame owner, ChoiceSelectListener listener, TextElement item, String[] choices,
            ImageIcon[] icons, Component anchor, int x, int y, int width, int height, int lineHeight,
            boolean focusable) {
        window = new JWindow(owner);
        window.setFocusableWindowState(focusable);
        this.listener = listener;
        this.item = item;
        this.anchor = anchor;
        this.at = new Point(x, y + (lineHeight == -1 ? height : lineHeight));
        this.width = width;
        buttons.setBorder(BorderFactory.createLineBorder(Colors.panelBackground));
        for (int i = 0; i < choices.length; i++) {
            addChoice(choices[i]).setIcon(icons == null ? null : icons[i]);
        }
        window.add(buttons);
    }

    private ChoiceButton addChoice(String choice) {
        ChoiceButton button = new ChoiceButton(this, choice);
        button.addActionListener(new ButtonListener(this, listener, item));
        buttons.add(button);
        return button;
    }

    /** Shows the popup; on the event thread. */
    public void performAction() {
        window.pack();
        window.setSize(Math.max(window.getWidth(), width), window.getHeight());
        Point screen = new Point(at);
        SwingUtilities.convertPointToScreen(screen, anchor);
        window.setLocation(screen);
        window.setVisible(true);
        listener.setActiveDialog(this);
    }

    /** The listener hears the pointer enter and leave the popup and its choices. */
    public void addMouseListener(java.awt.event.MouseListener listener) {
        window.addMouseListener(listener);
        for (Component button : buttons.getComponents()) button.addMouseListener(listener);
    }

    /** Whether the point of the screen is on the popup. */
    public boolean covers(Point screen) {
        return window.getBounds().contains(screen);
    }

    /** The place of a choice button among the choices, or -1. */
    public int getChoiceIndex(Object button) {
        for (int i = 0; i < buttons.getComponentCount(); i++) {
            if (buttons.getComponent(i) == button) return i;
        }
        return -1;
    }

    @Override
    public void choose(ChoiceButton button) {
        if (chosen != null) chosen.setForeground(Colors.panelForeground);
        chosen = button;
        button.setForeground(Colors.styleColors[3]);
    }

    /** Puts the texts of the elements in place of the choices. */
    @Override
    public void setText(Vector<TextElement> text) {
        buttons.removeAll();
        for (TextElement element : text) {
            if (!element.text.trim().isEmpty()) addChoice(element.text);
        }
        window.pack();
    }

    @Override
    public void disposeWindow() {
        window.dispose();
        listener.onDialogClosed(this);
    }
}
