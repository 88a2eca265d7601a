import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A window that owns an editor: the Deal Files window or the window of a ruleset. The Deal Files
 * window (Deals > Manage Deal Files) shows the status panel on the left and the options menu on
 * the right, and redraws both when DebugFlags.lock is marked dirty.
 */
public class OwnerFrame extends JFrame {
    private final StatusPanel statusPanel = new StatusPanel(this);
    final EditorOptionsMenu menu;
    private final Timer painter;

    /** Opens the Deal Files window. */
    public OwnerFrame() {
        super("Deal Files");
        menu = new EditorOptionsMenu(this);
        JScrollPane menuPane = new JScrollPane(menu.view.editor);
        JSplitPane panes = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
            new JScrollPane(statusPanel.view.editor), menuPane);
        panes.setDividerLocation(260);
        add(panes);
        DebugFlags.ownerComponent = menuPane;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                quit();
            }
        });
        painter = new Timer(100, e -> {
            boolean dirty;
            synchronized (DebugFlags.lock) {
                dirty = DebugFlags.lock.dirty;
                DebugFlags.lock.dirty = false;
            }
            if (dirty) update();
        });
        update();
        painter.start();
        setSize(760, 640);
        setLocationRelativeTo(DebugFlags.mainWindow);
        setVisible(true);
    }

    /** Opens the window of a ruleset (a RuleWindow), which shows its text in the view. */
    protected OwnerFrame(String title, TextView view) {
        super(title);
        menu = null;
        painter = null;
        add(new JScrollPane(view.editor));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(760, 640);
        setLocationRelativeTo(DebugFlags.mainWindow);
    }

    /** A choice made in a popup over the window's text: the window redraws. */
    public void choose(TextElement item) {
        update();
    }

    /** Closes a dialog this window opened. */
    public void dismiss(BaseDialog dialog) {
        dialog.onClose();
    }

    public StatusPanel getStatusPanel() {
        return statusPanel;
    }

    /** Draws the status panel and the menu again, from the directory and the settings. */
    public void update() {
        statusPanel.refresh();
        menu.redraw();
    }

    /** Shows the elements in the view. */
    public void showMenu(Vector<TextElement> items, TextView view) {
        TextLayout.layoutElements(items);
        new MessageDialog(view.editor, items, "deal files window").run();
    }

    /** True while a deal file of this window is open for editing; the game edits none. */
    public boolean hasOpenEditedFiles() {
        return false;
    }

    /** Closes the window, with the Configure Batch Run dialogs it opened. */
    public void quit() {
        painter.stop();
        dispose();
        DebugFlags.mainWindow.dealFilesWindow = null;
    }

    /** Runs the work on the event thread, and waits for it when called from another thread. */
    static void runOnEventThread(Runnable work) {
        if (SwingUtilities.isEventDispatchThread()) {
            work.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(work);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
