import java.awt.Point;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * The help window: shows the page HelpPages builds for the page number of a link, with Back
 * (action 1) and Next (action 2) through the pages seen.
 */
public class HelpWindow extends JFrame implements ClickableTextHandler {
    public static final int MAIN_PAGE = 3;
    public static final int HOME_DIRECTORY_PAGE = 6;
    public static final int FILES_PAGE = 7;
    public static final int CLIPBOARD_PAGE = 8;
    public static final int POINTS_VS_TRICKS_PAGE = 9;
    public static final int ACTUAL_VS_INFERRED_PAGE = 10;
    public static final int TRACER_PAGE = 20;

    public final HelpState state = new HelpState();
    public final JTextPane textPane = new JTextPane();
    private Vector<TextElement> text = new Vector<TextElement>();

    public HelpWindow() {
        super("Help");
        textPane.setEditable(false);
        textPane.getCaret().setVisible(false);
        textPane.setFont(DebugFlags.textFont);
        textPane.setForeground(Colors.textForeground);
        textPane.setBackground(Colors.textBackground);
        textPane.addMouseListener(new TextPaneMouseListener(this, textPane));
        add(new JScrollPane(textPane));
        setSize(760, 640);
        setLocationRelativeTo(DebugFlags.mainWindow);
    }

    /** Opens the page of a link element (its action) after the page shown now. */
    public void open(TextElement page) {
        state.open(page);
        showPage();
        SwingUtilities.invokeLater(() -> {
            setVisible(true);
            toFront();
        });
    }

    @Override
    public void handleClick(Point point, boolean shift) {
        TextElement element = TextLayout.findElementAt(textPane, point, text);
        // a yellow link makes the related part of the Main Screen blink: the tracer command
        if (element != null && element.style == 86 && DebugFlags.controlPanel != null) {
            DebugFlags.controlPanel.blinkTracerCommand();
            return;
        }
        // only the live links (green, or blue for the page just visited) lead anywhere
        if (element == null || (element.style != 83 && element.style != 84)) return;
        if (element.action == 1) {
            state.move(-1);
            showPage();
        } else if (element.action == 2) {
            state.move(1);
            showPage();
        } else if (element.action >= MAIN_PAGE) {
            open(element);
        }
    }

    /** Shows the tracer's commentary anew, when the window is open on "Tracing the rules". */
    public void refreshTracerPage() {
        if (isVisible() && state.pageIndex >= 0 && state.current().action == TRACER_PAGE) OwnerFrame.runOnEventThread(this::showPage);
    }

    private void showPage() {
        text = new Vector<TextElement>();
        TextElement page = state.current();
        switch (page.action) {
            case MAIN_PAGE: HelpPages.addHelpMainPage(state, text); break;
            case 4: HelpPages.addAboutPage(state, text); break;
            case 5: HelpPages.addReleaseLevelPage(state, text); break;
            case HOME_DIRECTORY_PAGE: HelpPages.addHomeDirectoryPage(state, text); break;
            case FILES_PAGE: HelpPages.addFilesPage(state, text); break;
            case CLIPBOARD_PAGE: HelpPages.addClipboardPage(state, text); break;
            case POINTS_VS_TRICKS_PAGE: HelpPages.addPointsVsTricksPage(state, text); break;
            case ACTUAL_VS_INFERRED_PAGE: HelpPages.addActualVsInferredPage(state, text); break;
            case 11: HelpPages.addBugReportPage(state, text); break;
            case 12: HelpPages.addMainScreenSizePage(state, text); break;
            case TRACER_PAGE: RuleTracer.traceRules(state, text); break;
            default: HelpPages.addPageHeader(page.text, state, text);
        }
        TextLayout.layoutElements(text);
        new MessageDialog(textPane, text, "help page " + page.action).run();
    }
}
