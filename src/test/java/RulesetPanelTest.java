/*
 * Drives the Main Screen's ruleset panel with synthetic mouse events and checks that each choice
 * reaches the settings, the players and the table, and survives a restart. start builds a
 * temporary home holding a second bidding ruleset and a second play ruleset, each derived from a
 * shipped one. restart then creates fresh Settings and a fresh screen location, starts the game
 * and takes panel from the new window. Pointing at a value label opens a JWindow popup owned by
 * the main window, and choose picks an entry from it. Each mouse helper dispatches on the event
 * thread and then calls DealerWindowTest.settle before the assertions read the screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.SoftBevelBorder;
import org.junit.Before;
import org.junit.Test;

public class RulesetPanelTest {
    private File home;
    private BidSystemPanel panel;

    @Before
    public void start() throws Exception {
        home = Files.createTempDirectory("gscards").toFile();
        // The shipped bidding ruleset is read from the classpath and written back renamed Second.
        // The DOTALL pattern removes each self-closing convention element and each whole
        // configuration block, so Second cannot be configured.
        String shipped = new String(RulesetPanelTest.class.getResourceAsStream("/rbgb9.xml").readAllBytes());
        // a second ruleset, with no configuration
        Files.writeString(new File(home, "second.xml").toPath(), shipped.replace("name=\"Standard bidding\"", "name=\"Second\"")
            .replaceAll("(?s)<convention[^>]*/>|<configuration.*?</configuration>", ""));
        // a second playing ruleset
        Files.writeString(new File(home, "play2.xml").toPath(), new String(RulesetPanelTest.class.getResourceAsStream("/rbgp9.xml")
            .readAllBytes()).replace("Standard play", "Second play"));
        System.setProperty("gscards.home", home.getPath());
        restart();
    }

    private void restart() throws Exception {
        // New Settings and MainScreenLoc objects keep state held by the previous start from
        // carrying over into this one.
        DebugFlags.settings = new Settings();
        DebugFlags.mainScreenLoc = new MainScreenLoc();
        Main.start();
        // panel is re-read after each start, from the main window then current.
        panel = DebugFlags.mainWindow.rulesetPanel;
        DealerWindowTest.settle();
    }

    /** Points at the label (entered) or clicks it, as the mouse does. */
    private static void mouse(JLabel label, boolean entered) throws Exception {
        // Entered points at the label, which opens its popup; otherwise it is a single click. Both
        // land at (2, 2) inside the label.
        int id = entered ? MouseEvent.MOUSE_ENTERED : MouseEvent.MOUSE_CLICKED;
        SwingUtilities.invokeAndWait(() -> label.dispatchEvent(
                new MouseEvent(label, id, System.currentTimeMillis(), 0, 2, 2, 1, false)));
        DealerWindowTest.settle();
    }

    /** The pointer leaves the part for the point of the screen (MOUSE_EXITED), or presses there (MOUSE_PRESSED). */
    private static void mouse(Component part, int id, Point to) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // convertPointFromScreen changes the point it is given, so a copy keeps the caller's
            // screen point unchanged.
            Point at = new Point(to);
            SwingUtilities.convertPointFromScreen(at, part);
            part.dispatchEvent(new MouseEvent(part, id, System.currentTimeMillis(), 0, at.x, at.y, 1, false));
        });
        DealerWindowTest.settle();
    }

    /** The Main Screen's popup that shows, or null. */
    private static Window popup() {
        for (Window window : Window.getWindows()) {
            // Only a showing JWindow owned by the main window counts as a popup; the first one
            // found is returned.
            if (window instanceof javax.swing.JWindow && window.isShowing() && window.getOwner() == DebugFlags.mainWindow) return window;
        }
        return null;
    }

    private static void choose(JLabel label, String choice) throws Exception {
        mouse(label, true);
        DealerWindowTest.choose(choice);
    }

    /** The cards a seat shows, as their texts. */
    private static String cards(SeatPanel seat) {
        String text = "";
        for (SuitPanel suit : seat.getSuitPanels()) {
            // Index 0 of each suit row is left out, and a label with no card adds nothing, so only
            // the cards' texts are joined.
            for (int i = 1; i < suit.getCards().length; i++) text += suit.getCards()[i].getCard() == null ? "" : suit.getCards()[i].getText();
        }
        return text;
    }

    /** The value shown beside a label of the grid. */
    private static JLabel valueBeside(JLabel label) {
        Container grid = label.getParent();
        int at = java.util.Arrays.asList(grid.getComponents()).indexOf(label);
        // The value is the component right after the label in the grid's component order.
        return (JLabel) grid.getComponent(at + 1);
    }

    private static ConfigDialog configWindow(String title) {
        for (Window window : Window.getWindows()) {
            if (window instanceof ConfigDialog && window.isShowing() && ((ConfigDialog) window).getTitle().equals(title))
                return (ConfigDialog) window;
        }
        return null;
    }

    @Test
    public void theTopValuesChangeThroughTheirPopupsAndTheTableFollows() throws Exception {
        choose(panel.otherCardsValue, "hide");
        assertEquals("hide", DebugFlags.settings.viewMode);
        // With other cards hidden, West shows thirteen x's, while South, at the bottom, shows
        // ranks and is the one highlighted.
        assertEquals(TextUtil.repeat("x ", 13), cards(DebugFlags.westPanel));
        assertEquals(13, cards(DebugFlags.southPanel).split(" ").length);
        assertTrue(cards(DebugFlags.southPanel).matches("[2-9AKQJ10 ]+"));
        assertEquals(Colors.NORMAL, ((SoftBevelBorder) DebugFlags.westPanel.getBorder()).getHighlightInnerColor());
        assertEquals(Colors.HIGHLIGHT, ((SoftBevelBorder) DebugFlags.southPanel.getBorder()).getHighlightInnerColor());

        choose(panel.rulesUseValue, "inferred cards");
        assertEquals("inferred", DebugFlags.settings.playingMode);
        assertTrue(panel.rulesUseValue.getText().startsWith("inferred cards"));

        choose(panel.atBottomValue, "North");
        assertEquals("North", DebugFlags.settings.bottomPlayerName);
        GridBagLayout table = (GridBagLayout) DebugFlags.mainWindow.getPanel().getLayout();
        // Putting North at the bottom swaps the grid rows, North to row 2 and South to row 0, and
        // South's cards are then hidden.
        assertEquals(2, table.getConstraints(DebugFlags.northPanel).gridy);
        assertEquals(0, table.getConstraints(DebugFlags.southPanel).gridy);
        assertEquals(TextUtil.repeat("x ", 13), cards(DebugFlags.southPanel));
    }

    @Test
    public void aValuesPopupOpensUnderTheValue() throws Exception {
        for (JLabel value : new JLabel[] {panel.atBottomValue, valueBeside(panel.ewConfigLabel)}) {
            mouse(value, true);
            SwingUtilities.invokeAndWait(() -> {
                // The popup's top-left corner must sit exactly at the value's bottom-left corner
                // on screen, and it must be the only owned popup showing.
                java.awt.Point under = value.getLocationOnScreen();
                under.translate(0, value.getHeight());
                java.util.List<java.awt.Point> popups = new java.util.ArrayList<java.awt.Point>();
                for (Window window : Window.getWindows()) {
                    if (window instanceof javax.swing.JWindow && window.isShowing() && window.getOwner() == DebugFlags.mainWindow)
                        popups.add(window.getLocation());
                }
                assertEquals(java.util.List.of(under), popups);
            });
        }
    }

    @Test
    public void aPopupClosesWhenThePointerLeavesItAndItsValueOrOnAClickElsewhere() throws Exception {
        JLabel config = valueBeside(panel.nsConfigLabel);
        mouse(config, true);
        Window popup = popup();
        // into the popup, which covers N/S Play's value, and out of it to N/S Play's label
        mouse(config, MouseEvent.MOUSE_EXITED, popup.getLocationOnScreen());
        assertEquals(popup, popup());
        mouse(popup, MouseEvent.MOUSE_EXITED, panel.nsPlayLabel.getLocationOnScreen());
        assertNull(popup());
        choose(valueBeside(panel.nsPlayLabel), "Second play (play2.xml)");
        assertEquals("play2.xml", DebugFlags.table.getPlayerAt(0).getSetting("playing system file"));

        mouse(config, true);
        // A press on North's seat panel, away from the popup, closes it.
        mouse(DebugFlags.northPanel, MouseEvent.MOUSE_PRESSED, DebugFlags.northPanel.getLocationOnScreen());
        assertNull(popup());
    }

    @Test
    public void aRulesetChosenForEastWestIsShownAndKeptAcrossARestart() throws Exception {
        choose(panel.ewBidValue, "Second (second.xml)");
        assertEquals("Second (second.xml)", panel.ewBidValue.getText());
        // The East-West choice reaches West, seat 3, both as the stored file name and as the
        // loaded ruleset. N/S keeps the standard ruleset, and the config value says Second cannot
        // be configured.
        assertEquals("second.xml", DebugFlags.table.getPlayerAt(3).getSetting("bidding system file"));
        assertEquals("Second", DebugFlags.table.getPlayerAt(3).biddingSystem.getName());
        assertEquals("Standard bidding (rbgb9.xml)", panel.nsBidValue.getText());
        assertEquals("this ruleset is not configurable", valueBeside(panel.ewConfigLabel).getText());

        // After close and restart, the choice must come back from what was saved, here read
        // through East, seat 1, on the same side.
        SwingUtilities.invokeAndWait(() -> DebugFlags.mainWindow.close());
        restart();
        assertEquals("Second (second.xml)", panel.ewBidValue.getText());
        assertEquals("Second", DebugFlags.table.getPlayerAt(1).getSetting("bidding system name"));
        assertEquals("Second", DebugFlags.table.getPlayerAt(1).biddingSystem.getName());
        SwingUtilities.invokeAndWait(() -> DebugFlags.mainWindow.dispose());
    }

    @Test
    public void theConfigurationWindowOpensFromConfigAndReopensWhereItWasLeft() throws Exception {
        // A click on N/S Config's value opens the configuration window, whose text starts with the
        // ruleset's conventions and selections.
        mouse(valueBeside(panel.nsConfigLabel), false);
        ConfigDialog window = configWindow("Configuration for N/S");
        assertNotNull(window);
        String text = window.textPane.getText();
        assertTrue(text, text.startsWith("Standard\n\nConventions:\nsound opening\n\nSelections:\nnotrump opening is strong"));

        // Choosing Weak notrump changes the open window's text and the value North's evaluation
        // reads for notrump opening.
        choose(valueBeside(panel.nsConfigLabel), "Weak notrump");
        assertTrue(window.textPane.getText(), window.textPane.getText().contains("notrump opening is weak"));
        BridgePlayer north = DebugFlags.table.getPlayerAt(0);
        assertEquals("weak", north.biddingSystem.new Evaluation(north).getValues().get("notrump opening"));

        // The window's bounds are set and the window disposed; reopening must restore the same
        // rectangle, and after a restart the chosen configuration is still shown.
        SwingUtilities.invokeAndWait(() -> window.setBounds(40, 30, 300, 200));
        DealerWindowTest.settle();
        SwingUtilities.invokeAndWait(() -> window.disposeWindow());
        mouse(valueBeside(panel.nsConfigLabel), false);
        ConfigDialog again = configWindow("Configuration for N/S");
        assertNotNull(again);
        assertEquals(new java.awt.Rectangle(40, 30, 300, 200), again.getBounds());
        SwingUtilities.invokeAndWait(() -> again.disposeWindow());

        SwingUtilities.invokeAndWait(() -> DebugFlags.mainWindow.close());
        restart();
        assertEquals("Weak notrump", valueBeside(panel.nsConfigLabel).getText());
        SwingUtilities.invokeAndWait(() -> DebugFlags.mainWindow.dispose());
    }

    @Test
    public void pointingAtARulesetDuringAnAuctionQueuesAnEventForThatRuleset() throws Exception {
        // While currentAuction is set, pointing at a ruleset value queues a RulesetEvent for that
        // ruleset. The finally block clears currentAuction even if pointing throws.
        DebugFlags.currentAuction = DebugFlags.calls;
        try {
            mouse(panel.ewPlayValue, true);
        } finally {
            DebugFlags.currentAuction = null;
        }
        // The newest queued event must name rbgp9.xml, the play file shown on E/W Play, and carry
        // minor code 6.
        RulesetEvent event = DebugFlags.eventQueue.queuedEvents.lastElement().event;
        assertEquals("rbgp9.xml", new File(event.resources.getFileName()).getName());
        assertEquals(6, event.minorCode);
    }

    @Test
    public void aValueThatDiffersFromTheSavedOneIsMarked() throws Exception {
        assertEquals(Colors.panelForeground, panel.ewBidLabel.getForeground());
        // East's bidding file is changed outside the panel. refreshDisplay(false) then turns E/W
        // Bid's label to the mismatch colour, and refreshDisplay() brings back the normal
        // foreground.
        DebugFlags.table.getPlayerAt(1).setSettingValue("bidding system file", "second.xml");
        SwingUtilities.invokeAndWait(() -> panel.refreshDisplay(false));
        assertEquals(Colors.mismatchColor, panel.ewBidLabel.getForeground());
        SwingUtilities.invokeAndWait(() -> panel.refreshDisplay());
        assertEquals(Colors.panelForeground, panel.ewBidLabel.getForeground());
    }
}
