import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The window of a ruleset: its selectors, main groups and rules as clickable text
 * (RulesetViewer), and a File menu that deletes the rules file.
 */
public class RuleWindow extends OwnerFrame implements AppWindow, ClickableTextHandler {
    public final Resources resources;
    public final TextView view;
    private Vector<TextElement> text = new Vector<TextElement>();
    /** True once the rules file is deleted: the window says so and shows nothing else. */
    private boolean deleted;

    public RuleWindow(Resources resources) {
        this(resources, new TextView());
    }

    private RuleWindow(Resources resources, TextView view) {
        super(resources.getName(), view);
        this.resources = resources;
        this.view = view;
        view.editor.addMouseListener(new TextPaneMouseListener(this, view.editor));
        JMenuBar bar = new JMenuBar();
        JMenu file = new JMenu("File");
        JMenuItem delete = new JMenuItem("Delete rules file");
        delete.addActionListener(e -> new DeleteRuleDialog(this, resources, this, null).setVisible(true));
        file.add(delete);
        bar.add(file);
        JMenu edit = new JMenu("Edit");
        JMenu copy = new JMenu("Copy group");
        edit.add(copy);
        edit.addMenuListener(new MenuListener() {
            public void menuSelected(MenuEvent e) {
                copy.removeAll();
                for (RuleItem item : resources.items) {
                    if (!(item instanceof MainGroup)) continue;
                    JMenuItem group = new JMenuItem(item.getName());
                    group.addActionListener(a -> copyGroup((MainGroup) item));
                    copy.add(group);
                }
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuCanceled(MenuEvent e) {
            }
        });
        JMenuItem paste = new JMenuItem("Paste group");
        paste.addActionListener(e -> pasteGroup());
        edit.add(paste);
        bar.add(edit);
        setJMenuBar(bar);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                quit();
            }
        });
    }

    /** Puts the main group and its assessment in the program's clipboard. */
    public void copyGroup(MainGroup group) {
        int at = resources.items.indexOf(group);
        RuleItem next = at + 1 < resources.items.size() ? resources.items.elementAt(at + 1) : null;
        if (next instanceof Assessment && next.getName().equals(group.getName())) {
            DebugFlags.clipboard.setGroup(resources, group, next);
        } else {
            DebugFlags.clipboard.setGroup(resources, group, new Assessment(group.getName()));
        }
    }

    /** Adds the group of the clipboard after the last item; a name already there asks for another. */
    public void pasteGroup() {
        if (DebugFlags.clipboard.group == null) return;
        RuleItem last = resources.items.isEmpty() ? null : resources.items.lastElement();
        DebugFlags.clipboard.applyGroup(this, resources, this, null, last);
    }

    /** The text the window shows now. */
    public Vector<TextElement> getText() {
        return text;
    }

    @Override
    public void update() {
        runOnEventThread(this::redraw);
    }

    private void redraw() {
        if (deleted) {
            text = new Vector<TextElement>();
            text.addElement(new TextElement(20480, 0));
            text.addElement(new TextElement("The rules file " + resources.getFileName() + " has been deleted.", 1));
        } else {
            text = RulesetViewer.describe(resources);
        }
        TextLayout.layoutElements(text);
        new MessageDialog(view.editor, text, "ruleset window").run();
    }

    /** The rules file is gone: the window says so. */
    public void fileDeleted() {
        deleted = true;
        update();
    }

    /** A click closes an open popup first; on a term of a rule it opens its choices under it (off the event thread). */
    @Override
    public void handleClick(Point point, boolean shift) {
        runOnEventThread(getStatusPanel()::closeActiveDialog);
        TextElement[] found = new TextElement[1];
        runOnEventThread(() -> found[0] = TextLayout.findElementAt(view.editor, point, text));
        TextElement element = found[0];
        if (deleted || element == null || !(element.target instanceof Bid3)) return;
        String[] choices = termOf(element).getChoices(resources, element);
        if (choices.length == 0) return;
        new ViewPlacementTask(this, getStatusPanel(), view, element, choices, point).run();
    }

    /** The choice applies to the term, and the rule is drawn with it. */
    @Override
    public void choose(TextElement item) {
        termOf(item).apply(resources, this, item);
        update();
    }

    /** The term the element shows, or the term it is a part of (the level of a bid: ComplexBid.refersTo). */
    private static Bid3 termOf(TextElement element) {
        return element.source instanceof Bid3 && element.findBid((Bid3) element.source) != null ? (Bid3) element.source : (Bid3) element.target;
    }

    @Override
    public void quit() {
        resources.ownerFrame = null;
        dispose();
    }
}
