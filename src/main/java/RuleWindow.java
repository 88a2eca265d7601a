import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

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
        setJMenuBar(bar);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                quit();
            }
        });
    }

    /** The text the window shows now. */
    public Vector<TextElement> getText() {
        return text;
    }

    @Override
    public void update() {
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

    /** A click on a term of a rule opens its choices under it (off the event thread). */
    @Override
    public void handleClick(Point point, boolean shift) {
        TextElement[] found = new TextElement[1];
        runOnEventThread(() -> found[0] = TextLayout.findElementAt(view.editor, point, text));
        TextElement element = found[0];
        if (deleted || element == null || !(element.target instanceof Bid3)) return;
        String[] choices = ((Bid3) element.target).getChoices(resources, element);
        if (choices.length == 0) return;
        new ViewPlacementTask(this, getStatusPanel(), view, element, choices, point).run();
    }

    /** The choice applies to the term, and the rule is drawn with it. */
    @Override
    public void choose(TextElement item) {
        ((Bid3) item.target).apply(resources, this, item);
        update();
    }

    @Override
    public void quit() {
        resources.ownerFrame = null;
        dispose();
    }
}
