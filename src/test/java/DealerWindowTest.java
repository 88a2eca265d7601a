/*
 * Drives the dealer window the way a user would, against one window and table opened once for the
 * whole class. Setup gives the program a temporary home holding a copy of the bundled default.rbg,
 * starts it, and opens the window from the last item of the Deals menu. Each step finds a word in
 * the window's text, clicks the point where that word is drawn, answers any popup by pressing the
 * ChoiceButton with the wanted label, and then waits with settle until the queued text is shown.
 * The tests change the shared table, so one of them puts the bottom player back as it found it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.nio.file.Files;
import javax.swing.JMenuItem;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import org.junit.BeforeClass;
import org.junit.Test;

public class DealerWindowTest {
    private static DealerWindow dealer;

    @BeforeClass
    public static void start() throws Exception {
        // The home must exist and hold default.rbg before Main.start reads the gscards.home
        // property.
        java.nio.file.Path home = Files.createTempDirectory("gscards");
        Files.copy(DealerWindowTest.class.getResourceAsStream("/default.rbg"), home.resolve("default.rbg"));
        System.setProperty("gscards.home", home.toString());
        // Puts a new Settings object in the static field before start, so this class does not
        // begin from settings left there earlier in the run.
        DebugFlags.settings = new Settings();
        Main.start();
        SwingUtilities.invokeAndWait(() -> {
            // The assertion guards the index: the dealer window must be opened by the last Deals
            // item, and it fails loudly if that item is something else.
            JMenuItem item = DebugFlags.mainWindow.dealsMenu.getItem(DebugFlags.mainWindow.dealsMenu.getItemCount() - 1);
            assertEquals("Deal Your Own Hands", item.getText());
            item.doClick();
        });
        // Read only after invokeAndWait returns, when the click has already run on the event
        // thread and set the field.
        dealer = DebugFlags.dealerWindow;
        settle();
    }

    /** Waits until the text the window queued is shown. */
    static void settle() throws Exception {
        // Each round sleeps and then flushes the Swing queue, and repeats until the window's own
        // task queue is empty. The extra round after the loop lets tasks posted by the last one
        // run as well.
        do {
            Thread.sleep(60);
            SwingUtilities.invokeAndWait(() -> { });
        } while (!DebugFlags.eventQueue.tasks.isEmpty());
        Thread.sleep(60);
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static String text() {
        return dealer.textPane.getText();
    }

    /** Clicks the text that follows the given text, as the user would (off the event thread). */
    private static void click(String after, String word) throws Exception {
        // The search starts just past the first "after", so click("Who deals: ", "North") picks
        // the North on that line and not an earlier one. With an empty "after", indexOf("") is 0,
        // so the first match in the whole text is used.
        int at = text().indexOf(word, text().indexOf(after) + after.length());
        assertTrue(word, at >= 0);
        // modelToView2D gives the box of the character at that offset. One pixel in from its left
        // edge and halfway down lands on the word's first letter.
        Rectangle box = dealer.textPane.modelToView2D(at).getBounds();
        dealer.handleClick(new Point(box.x + 1, box.y + box.height / 2), false);
        settle();
    }

    static void choose(String choice) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                // Only a JWindow that is showing counts as a choice popup. Buttons in every such
                // window are searched.
                if (window instanceof JWindow && window.isShowing()) press((Container) window, choice);
            }
        });
        settle();
    }

    private static void press(Container parent, String choice) {
        for (Component part : parent.getComponents()) {
            // Every ChoiceButton whose label matches is clicked, and containers are searched
            // recursively, so a nested button is found too.
            if (part instanceof ChoiceButton && ((ChoiceButton) part).getText().equals(choice)) {
                ((ChoiceButton) part).doClick();
            } else if (part instanceof Container) {
                press((Container) part, choice);
            }
        }
    }

    @Test
    public void dealingByHandAndSettingTheTable() throws Exception {
        click("Who deals: ", "North");
        choose("East");
        assertTrue(text().contains("Who deals: East"));
        click("Vulnerable: ", "neither");
        choose("both");
        assertTrue(text().contains("Vulnerable: both"));

        // Clicking an ace in the deck deals it. The check only looks at the text above "West",
        // where the dealt card is expected to appear.
        click("Deck", "A");
        assertTrue(text().substring(0, text().indexOf("West")).contains("A"));
        click("", "Deal Rest of Deck");
        assertTrue(dealer.isDealComplete());
        click("", "Reset Deck");
        assertFalse(dealer.isDealComplete());
        // After a reset, no honour letter may appear anywhere above the deck.
        assertFalse(text().substring(0, text().indexOf("Deck")).matches("(?s).*[AKQJ].*"));

        click("", "Get Current Deal");
        assertTrue(dealer.isDealComplete());
        // Clicking an ace in North's hand takes it out again, so the deal is no longer complete.
        click("    North\n", "A");
        assertFalse(dealer.isDealComplete());
        click("", "Set Current Deal");
        // After that change, the table's deal keeps its plain name, without the "(modified)"
        // suffix seen later.
        assertEquals("Deal #1 from default.rbg - Opening one notrump", DebugFlags.table.getDealName());

        // Picks North, moves one of South's aces, then picks South and deals it an ace from the
        // deck. After that, West is set both as dealer and as bottom player.
        click("Bottom player: South\n", "North");
        click("    South\n", "A");
        click("Bottom player: South\n", "South");
        click("Deck", "A");
        click("Who deals: ", "North");
        choose("West");
        click("Bottom player: ", "South");
        choose("West");
        // Clicks South's name label on the event thread; the assertion below reads South's holding
        // window.
        SwingUtilities.invokeAndWait(() -> DebugFlags.southPanel.onLabelClick(DebugFlags.southPanel.getNameLabel(), true, false, false));
        click("", "Set Current Deal");
        assertEquals("West", DebugFlags.mainWindow.rulesetPanel.atBottomValue.getText().trim());
        assertEquals("Deal #1 from default.rbg - Opening one notrump (modified)", DebugFlags.table.getDealName());
        // Rank 12 is the highest of the 0 to 12 ranks, which is why the assertion below looks for
        // "spades    A".
        assertEquals(12, DebugFlags.table.getPlayerAt(0).getHand().getSuit(2).getCard(0).rank);
        assertEquals(12, DebugFlags.table.getPlayerAt(2).getHand().getSuit(3).getCard(0).rank);
        // South's open holding window shows South's new hand
        assertTrue(TableTest.holding(2), TableTest.holding(2).contains("spades    A"));
        SwingUtilities.invokeAndWait(DebugFlags.holdingWindows[2]::disposeWindow);
        // Seat index 3 follows from choosing West as dealer earlier in this test.
        assertEquals(3, DebugFlags.table.getDealerPlayer().getSeatIndex());
        // Waits until the north panel has drawn its new cards before reading them.
        settle();
        assertEquals("A", DebugFlags.northPanel.getSuitPanels().elementAt(1).getCards()[1].getCard().getRankText());
    }

    @Test
    public void getCurrentDealTurnsTheHandsToTheTablesBottomPlayer() throws Exception {
        // Takes the single word that follows "Bottom player: " in the window's text.
        String bottom = text().replaceAll("(?s).*Bottom player: (\\w+).*", "$1");
        String tableBottom = DebugFlags.settings.bottomPlayerName;
        // The seat opposite: (index + 2) % 4, so index 1 gives 3 and index 3 gives 5 % 4 = 1.
        String other = Describable.seatNames[(TextUtil.indexOf(bottom, Describable.seatNames) + 2) % 4];
        atBottom(other);
        click("", "Reset Deck");
        click("", "Get Current Deal");
        // The hands listing starts at the first blank line, so seat names from the settings lines
        // above it are not counted.
        String hands = text().substring(text().indexOf("\n\n"));
        assertTrue(text(), text().contains("Bottom player: " + other) && hands.indexOf(bottom) < hands.indexOf(other));
        // leave the window and the table as they were
        click("", "Reset Deck");
        // Restores the window's bottom player, then the table's, so other tests see the setup they
        // started with.
        click("Bottom player: ", other);
        choose(bottom);
        atBottom(tableBottom);
    }

    /** Chooses the table's bottom player in the Ruleset Panel. */
    private static void atBottom(String seat) throws Exception {
        BidSystemPanel panel = DebugFlags.mainWindow.rulesetPanel;
        // Opening the label's popup with true lets choose press the seat's button in it.
        panel.onLabelMouse(panel.atBottomValue, true);
        choose(seat);
    }

    @Test
    public void closingKeepsTheSizeAndPlace() throws Exception {
        String[] place = new String[2];
        SwingUtilities.invokeAndWait(() -> {
            // A second window, separate from the shared one. Disposing it must store its own
            // location.
            DealerWindow window = new DealerWindow();
            window.setLocation(40, 30);
            window.disposeWindow();
            // read in the same task: the class's open window may move and write the setting later
            place[0] = DebugFlags.settings.windowX;
            place[1] = DebugFlags.settings.windowY;
        });
        assertEquals("40", place[0]);
        assertEquals("30", place[1]);
        // Disposing this window also clears the shared static field.
        assertEquals(null, DebugFlags.dealerWindow);
    }
}
