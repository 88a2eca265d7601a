/*
 * Drives the ruleset windows through Swing the way a user would. Each test starts the game on a
 * new temporary home that holds the shipped bidding rules and a renamed copy of them. It opens a
 * RuleWindow, either by clicking the Ruleset Panel or by calling RulesetViewer.show, then clicks
 * text, menus and dialog buttons. It checks the rule text, the files on disk and the clipboard
 * help. Swing reads and clicks run on the event thread through SwingUtilities.invokeAndWait, and
 * most actions are followed by DealerWindowTest.settle. State between the game and the tests is
 * shared through static DebugFlags fields, so start resets them and closeWindows disposes the
 * windows after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.StyledDocument;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each test gets a fresh instance, so home and panel belong to one test only.
 */
public class RulesetWindowTest {
    private File home;
    private BidSystemPanel panel;

    @Before
    public void start() throws Exception {
        // A new temporary directory per test keeps files that one test deletes or pastes from
        // reaching the next test.
        home = Files.createTempDirectory("gscards").toFile();
        String shipped = new String(RulesetWindowTest.class.getResourceAsStream("/rbgb9.xml").readAllBytes());
        // The copy gets the ruleset name "Second" so it differs from the shipped "Standard
        // bidding". The clipboard help in the paste test then names the source ruleset
        // unambiguously.
        Files.writeString(new File(home, "second.xml").toPath(), shipped.replace("name=\"Standard bidding\"", "name=\"Second\""));
        Files.writeString(new File(home, "default.rbg").toPath(), RulesetTest.DEAL);
        // The files and the gscards.home property are in place before Main.start. The registry
        // lookups of rbgb9.xml and second.xml depend on this.
        System.setProperty("gscards.home", home.getPath());
        // DebugFlags is static and outlives each test, so its calls, settings and screen location
        // are replaced before the game starts again.
        DebugFlags.calls.reset();
        DebugFlags.settings = new Settings();
        DebugFlags.mainScreenLoc = new MainScreenLoc();
        Main.start();
        panel = DebugFlags.mainWindow.rulesetPanel;
        DealerWindowTest.settle();
    }

    @After
    public void closeWindows() throws Exception {
        // The clipboard is reset because copy fills it and it would otherwise carry a group into
        // the next test.
        DebugFlags.clipboard = new ClipboardContents();
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                // Only rule windows and BaseDialog windows are disposed, so other open windows are
                // left in place.
                if (window instanceof RuleWindow || window instanceof BaseDialog) window.dispose();
            }
        });
    }

    /** Clicks a value of the Ruleset Panel, as the mouse does. */
    private static void click(JLabel label) throws Exception {
        // A MOUSE_CLICKED event at (2, 2) with a click count of 1 is sent straight to the label on
        // the event thread, which reaches the label's mouse listeners without moving the real
        // mouse.
        SwingUtilities.invokeAndWait(() -> label.dispatchEvent(
                new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false)));
        DealerWindowTest.settle();
    }

    /** The window the click on a system value opened. */
    private static RuleWindow windowOf(String file) {
        // The Resources found for the file name carry the frame that shows them. A null result
        // fails with the file name as its message.
        Resources resources = DebugFlags.rulesetRegistry.findResources(file);
        assertNotNull(file, resources);
        assertTrue(resources.ownerFrame instanceof RuleWindow);
        return (RuleWindow) resources.ownerFrame;
    }

    private static String text(RuleWindow window) throws Exception {
        // The one-element array carries the editor text out of the lambda, because a lambda may
        // only capture effectively final locals.
        String[] text = new String[1];
        SwingUtilities.invokeAndWait(() -> text[0] = window.view.editor.getText());
        return text[0];
    }

    /**
     * Searches the component tree depth first and clicks every button whose trimmed text equals
     * label. It does not stop at the first match, so several equal buttons would all be pressed.
     */
    private static void press(Container parent, String label) {
        for (Component part : parent.getComponents()) {
            if (part instanceof AbstractButton && ((AbstractButton) part).getText().trim().equals(label)) {
                ((AbstractButton) part).doClick();
            } else if (part instanceof Container) {
                press((Container) part, label);
            }
        }
    }

    /**
     * Joins the text of every TextLabel in the tree in depth-first order. A TextLabel's own
     * children are not searched.
     */
    private static String labels(Container parent) {
        String text = "";
        for (Component part : parent.getComponents()) {
            if (part instanceof TextLabel) text += ((TextLabel) part).getText();
            else if (part instanceof Container) text += labels((Container) part);
        }
        return text;
    }

    /** Chooses File > Delete rules file and answers the question. */
    private static void delete(RuleWindow window, String answer) throws Exception {
        // Menu 0, item 0 of the rule window is the File > Delete rules file entry. The item's
        // dialog is looked for only after settle.
        SwingUtilities.invokeAndWait(() -> ((JMenuItem) window.getJMenuBar().getMenu(0).getItem(0)).doClick());
        DealerWindowTest.settle();
        SwingUtilities.invokeAndWait(() -> {
            for (Window open : Window.getWindows()) {
                // Only a showing DeleteRuleDialog counts, so a disposed dialog from an earlier
                // call of delete is skipped. The assertion checks that the question names this
                // window's file before the answer is pressed.
                if (open instanceof DeleteRuleDialog && open.isShowing()) {
                    assertTrue(labels((Container) open).contains("Delete " + window.resources.getFileName() + "?"));
                    press((Container) open, answer);
                }
            }
        });
        DealerWindowTest.settle();
    }

    @Test
    public void aClickOnTheBiddingSystemShowsTheShippedRulesAsSentences() throws Exception {
        // The North-South bidding value opens the system's rules file, rbgb9.xml, in a RuleWindow.
        click(panel.nsBidValue);
        String text = text(windowOf("rbgb9.xml"));
        assertTrue(text, text.contains("1 Spade if \"points\" is greater than or equal to 12 and \"spades\" is greater than or equal to 5"));
        assertTrue(text, text.contains("Set opening strength to strong if \"points\" is greater than or equal to 15"));
        assertTrue(text, text.contains("no one opened the bidding is yes"));
        assertTrue(text, text.contains("and the number of void or singleton suits we hold if none lead is 0"));
        // The text is checked for the absence of "ERROR" alongside the rule sentences.
        assertFalse(text, text.contains("ERROR"));
    }

    @Test
    public void aLeaderTermIsShownWithItsPlayer() throws Exception {
        File file = new File(home, "leader.xml");
        // The ruleset has one selector, one group named All and one rule named Led, so the whole
        // description comes down to that rule's sentence.
        Files.writeString(file.toPath(), "<ruleset name=\"Leader\" kind=\"bidding\">\n<selector group=\"All\"/>\n"
                + "<group name=\"All\"><rule name=\"Led\"><if>leader of left opponent is partner</if><then>pass</then></rule></group>\n</ruleset>\n");
        String text = "";
        // RulesetViewer.describe runs without a window: the TextElements it returns are joined
        // into the text a window would show.
        for (TextElement element : RulesetViewer.describe(Resources.read(file))) text += element.text;
        assertTrue(text, text.contains("Led: Pass if the leader of left opponent is partner"));
    }

    @Test
    public void deleteRulesFileAsksNoKeepsTheFileYesDeletesIt() throws Exception {
        DealerWindowTest.settle();
        // The three null arguments and false are passed to RulesetViewer.show; the window is then
        // found through the registry, as it is after a click.
        RulesetViewer.show(DebugFlags.mainWindow, DebugFlags.rulesetRegistry.findResources("second.xml"), null, null, null, false);
        RuleWindow window = windowOf("second.xml");
        File file = new File(home, "second.xml");
        // The same window is used for both answers: after "No" the file must still exist, so the
        // second choice of the menu item can delete it.
        delete(window, "No");
        assertTrue(file.exists());
        delete(window, "Yes");
        assertFalse(file.exists());
        // After the file is deleted the window stays open and its text says so.
        assertTrue(text(window), text(window).contains("has been deleted"));
    }

    @Test
    public void aClickOnATermOffersItsChoicesAndAChoiceChangesTheRule() throws Exception {
        click(panel.nsBidValue);
        RuleWindow window = windowOf("rbgb9.xml");
        // Adding 1 puts the click on the second character of the term rather than on its first
        // character.
        clickAt(window, text(window).indexOf("no one opened the bidding") + 1);
        DealerWindowTest.choose("partner");
        String text = text(window);
        assertTrue(text, text.contains("partner opened the bidding is yes use the rules of Opening"));
        assertFalse(text, text.contains("no one opened"));
    }

    @Test
    public void aLevelChosenForABidChangesTheRuleAndTheBidThePlayerMakesByIt() throws Exception {
        click(panel.nsBidValue);
        RuleWindow window = windowOf("rbgb9.xml");
        // The offset of "One spade: 1" plus the length of "One spade: " (11) lands on the level
        // digit itself, so the level's choices open.
        clickAt(window, text(window).indexOf("One spade: 1") + "One spade: ".length());
        DealerWindowTest.choose("2");
        assertTrue(text(window), text(window).contains("One spade: 2 Spades if"));
        // North: 12 points and five spades
        BridgePlayer north = DebugFlags.table.getPlayerAt(0);
        // chooseBid is asked again after the change, so the new level reaches the player's bidding
        // and not only the shown text.
        assertEquals("2S", north.biddingSystem.chooseBid(north));
    }

    @Test
    public void aNumberOffersNoChoicesAndAPopupClosesOnAClickElsewhere() throws Exception {
        click(panel.nsBidValue);
        RuleWindow window = windowOf("rbgb9.xml");
        int heart = text(window).indexOf("One heart: ");
        // "12" is searched from the One heart rule onward, so the click hits that rule's number
        // and not an earlier 12 in the text.
        clickAt(window, text(window).indexOf("12", heart));
        assertEquals(null, window.getStatusPanel().getActiveDialog());
        clickAt(window, heart + "One heart: ".length());
        assertNotNull(window.getStatusPanel().getActiveDialog());
        // Offset 0 is the first character of the text, away from the level term, and clicking
        // there must close the popup without a choice.
        clickAt(window, 0);
        assertEquals(null, window.getStatusPanel().getActiveDialog());
        assertTrue(text(window), text(window).contains("One heart: 1 Heart if \"points\" is greater than or equal to 12"));
    }

    /** Clicks the character at the place in the window's text, as the mouse does. */
    private static void clickAt(RuleWindow window, int at) throws Exception {
        Rectangle[] box = new Rectangle[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                // modelToView2D gives the box of the character at that offset. The checked
                // exception is wrapped because a Runnable cannot throw it.
                box[0] = window.view.editor.modelToView2D(at).getBounds();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // One pixel right of the box's left edge and halfway down its height lies inside the
        // character, so handleClick resolves it to that offset. For a box at x 40, y 100, height
        // 16, the point is (41, 108).
        window.handleClick(new Point(box[0].x + 1, box[0].y + box[0].height / 2), false);
        DealerWindowTest.settle();
    }

    /** Chooses Edit > Copy group > the group, as the mouse does. */
    private static void copy(RuleWindow window, String group) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Menu 1 is Edit, and its item 0 is the Copy group submenu that lists the groups by
            // name.
            JMenu edit = window.getJMenuBar().getMenu(1);
            // The Edit menu is selected around the clicks and deselected afterwards.
            edit.setSelected(true);
            JMenu groups = (JMenu) edit.getItem(0);
            for (int i = 0; i < groups.getItemCount(); i++) {
                if (groups.getItem(i).getText().equals(group)) groups.getItem(i).doClick();
            }
            edit.setSelected(false);
        });
    }

    @Test
    public void aGroupCopiedIsPastedIntoAnotherRulesetAndAClashAsksForAName() throws Exception {
        click(panel.nsBidValue);
        RuleWindow source = windowOf("rbgb9.xml");
        RulesetViewer.show(DebugFlags.mainWindow, DebugFlags.rulesetRegistry.findResources("second.xml"), null, null, null, false);
        RuleWindow target = windowOf("second.xml");
        copy(source, "Responding");
        // second.xml has a group of that name: the paste asks for another name
        SwingUtilities.invokeLater(() -> target.getJMenuBar().getMenu(1).getItem(1).doClick());
        JOptionPane[] question = new JOptionPane[1];
        // The question is polled at most 100 times, 50 ms apart, so the test waits about 5 seconds
        // before asserting that the question appeared.
        for (int i = 0; i < 100 && question[0] == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                for (Window open : Window.getWindows()) {
                    // Any showing JDialog that holds a JOptionPane is taken as the name question.
                    if (open instanceof JDialog && open.isShowing()) question[0] = pane((Container) open);
                }
            });
        }
        assertNotNull(question[0]);
        SwingUtilities.invokeAndWait(() -> {
            field(question[0]).setText("Second responses");
            // OK is pressed first and the dialog's window is then disposed, so no question dialog
            // is left showing.
            press((Container) SwingUtilities.getWindowAncestor(question[0]), "OK");
            SwingUtilities.getWindowAncestor(question[0]).dispose();
        });
        DealerWindowTest.settle();
        // The new name heads the pasted group, and the group's first rule follows on the next
        // line.
        assertTrue(text(target), text(target).contains("Second responses\nGame in notrump: 3 Notrump"));
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < DebugFlags.mainWindow.helpMenu.getItemCount(); i++) {
                JMenuItem item = DebugFlags.mainWindow.helpMenu.getItem(i);
                // Help > Clipboard Contents is found by its text rather than by its position in
                // the menu.
                if (item.getText().equals("Clipboard Contents")) item.doClick();
            }
        });
        DealerWindowTest.settle();
        StyledDocument page = DebugFlags.mainWindow.helpWindow.textPane.getStyledDocument();
        String help = page.getText(0, page.getLength());
        // The clipboard keeps the name given at the paste and the name of the source ruleset; the
        // source's name differs from second.xml's because start renamed the copy.
        assertTrue(help, help.contains("There is a main group in the clipboard. Its name is \"Second responses\". It is from the ruleset named \"Standard bidding\""));
    }

    /**
     * Depth-first search for the first JTextField. A child whose subtree holds one is searched
     * twice: once to test it and once to return it.
     */
    private static JTextField field(Container parent) {
        for (Component part : parent.getComponents()) {
            if (part instanceof JTextField) return (JTextField) part;
            if (part instanceof Container && field((Container) part) != null) return field((Container) part);
        }
        return null;
    }

    /**
     * Finds the first JOptionPane in the same depth-first way as field, searching a matching
     * subtree twice.
     */
    private static JOptionPane pane(Container parent) {
        for (Component part : parent.getComponents()) {
            if (part instanceof JOptionPane) return (JOptionPane) part;
            if (part instanceof Container && pane((Container) part) != null) return pane((Container) part);
        }
        return null;
    }
}
