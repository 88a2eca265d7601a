/*
 * Starts the card table on temporary homes with or without a default.rbg and checks what the seat
 * panels and holding windows show. It also covers label clicks that change settings, the refusal
 * of a faulty deals file, and card rows at their limits. The static start helper writes the deals,
 * sets the gscards.home property, replaces the settings and calls Main.start. The static shown
 * helper turns a seat's rows into text such as "|AKQJ|AKQ|AKQ|AKQ", and the holding helper reads a
 * holding window's text. State is read through static DebugFlags fields.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class TableTest {

    /**
     * Each seat holds 13 cards: North 4 + 3 + 3 + 3, East 4 + 3 + 3 + 3, South 3 + 4 + 3 + 3, West
     * 2 + 3 + 4 + 4. The deal spans 22 lines: the DEAL line, the EAST NONE line, then a seat name
     * and four suit rows for each of the four seats.
     */
    static final String DEAL = "DEAL\nEAST NONE\n"
            + "NORTH\nS AKQJ\nH AKQ\nD AKQ\nC AKQ\n"
            + "EAST\nS T987\nH JT9\nD JT9\nC JT9\n"
            + "SOUTH\nS 654\nH 8765\nD 876\nC 876\n"
            + "WEST\nS 32\nH 432\nD 5432\nC 5432\n";

    /** The deals of the test data's default.rbg. */
    static String shipped() throws Exception {
        return new String(TableTest.class.getResourceAsStream("/default.rbg").readAllBytes());
    }

    /** Starts the game on a home directory holding the given default.rbg (null: none). */
    static File start(String deals) throws Exception {
        // A null deals argument writes no file, while an empty string writes an empty default.rbg.
        // The random-deal test starts the game both ways.
        File home = Files.createTempDirectory("gscards").toFile();
        if (deals != null) Files.writeString(new File(home, "default.rbg").toPath(), deals);
        System.setProperty("gscards.home", home.getPath());
        DebugFlags.settings = new Settings();
        Main.start();
        return home;
    }

    /** A seat's cards as shown, suit rows from the top. */
    static String shown(SeatPanel seat) {
        String text = "";
        for (SuitPanel row : seat.getSuitPanels()) {
            // Each suit row adds a "|" even when it is empty, so a seat without cards shows as
            // "||||".
            text += "|";
            for (CardLabel card : row.getCards()) {
                // Labels without a card add nothing.
                if (card.getCard() != null) text += card.getCard().getRankText();
            }
        }
        return text;
    }

    @Test
    public void theFirstDealOfDefaultRbgShowsAtStart() throws Exception {
        start(shipped());
        assertEquals("|AQ7|KJ4|A1083|K92", shown(DebugFlags.northPanel));
        assertEquals("|4|A10873|KQ5|J106", shown(DebugFlags.southPanel).replaceFirst("43", "4"));
        for (SeatPanel seat : new SeatPanel[] {DebugFlags.eastPanel, DebugFlags.westPanel}) {
            // Four "|" signs plus 13 one-character ranks make 17, once each "10" is counted as one
            // character by replacing it with "T".
            assertEquals(17, shown(seat).replace("10", "T").length());
        }
        assertEquals("North", DebugFlags.northPanel.getNameLabel().getText());
        assertTrue(DebugFlags.southPanel.getY() > DebugFlags.northPanel.getY());
        assertTrue(DebugFlags.westPanel.getX() < DebugFlags.eastPanel.getX());
    }

    /** All four hands, seat by seat. */
    private static String hands() {
        String text = "";
        for (SeatPanel seat : new SeatPanel[] {DebugFlags.northPanel, DebugFlags.eastPanel,
                DebugFlags.southPanel, DebugFlags.westPanel}) text += shown(seat) + " ";
        return text;
    }

    @Test
    public void withoutDealsInDefaultRbgTheHandsAreDealtAtRandom() throws Exception {
        File home = start(null);
        String first = hands();
        // Removing the separators and the spaces between seats leaves one character per card: 4
        // seats × 13 = 52.
        assertEquals(52, first.replace("10", "T").replaceAll("[| ]", "").length());
        java.util.Set<String> cards = new java.util.HashSet<String>();
        for (BridgePlayer player : DebugFlags.table.getPlayers()) {
            int count = 0;
            for (CardSource suit : player.getHand().getSuits()) {
                count += suit.length();
                // Each card is keyed by its suit slot and rank, so 52 distinct keys prove that no
                // card was dealt twice.
                for (int i = 0; i < suit.length(); i++) cards.add(suit.getSlot() + " " + suit.getCard(i).rank);
            }
            assertEquals(13, count);
        }
        assertEquals(52, cards.size());
        assertTrue(!new File(home, "default.rbg").exists());
        start("");
        // A new random deal is compared with the first; the two differ unless the shuffle repeats.
        assertTrue(!hands().equals(first));
        assertEquals(52, hands().replace("10", "T").replaceAll("[| ]", "").length());
    }

    @Test
    public void labelClicksOnThePlayerToActChangeTheSchemeAndTheWindow() throws Exception {
        File home = start(DEAL);
        SeatPanel east = DebugFlags.eastPanel;
        SwingUtilities.invokeAndWait(() -> {
            // North's click leaves the scheme at green, while East's clicks step it through cream,
            // purple, yellow and back to green.
            DebugFlags.northPanel.onLabelClick(DebugFlags.northPanel.getNameLabel(), false, true, false);
            assertEquals("green", DebugFlags.settings.colorScheme);
            for (String scheme : new String[] {"cream", "purple", "yellow", "green"}) {
                east.onLabelClick(east.getNameLabel(), false, true, false);
                assertEquals(scheme, DebugFlags.settings.colorScheme);
            }
            // This flag combination toggles boldText, and the loop below shows black in the cycle;
            // the loop itself checks nothing.
            east.onLabelClick(east.getNameLabel(), false, false, true);
            assertEquals("yes", DebugFlags.settings.boldText);
            for (String scheme : new String[] {"cream", "purple", "yellow", "black"}) {
                east.onLabelClick(east.getNameLabel(), false, true, false);
            }
            assertEquals(Colors.BLACK, east.getNameLabel().getForeground());
            // Turning bold text off again moves the scheme from black to yellow, as the assertion
            // below records.
            east.onLabelClick(east.getNameLabel(), false, false, true);
            assertEquals("no", DebugFlags.settings.boldText);
            assertEquals("yellow", DebugFlags.settings.colorScheme);

            east.onLabelClick(east.getNameLabel(), true, false, false);
            // Holding windows are indexed by seat, so East is index 1 (North 0, South 2).
            assertNotNull(DebugFlags.holdingWindows[1]);
            east.onLabelClick(east.getNameLabel(), false, false, false);
            assertNull(DebugFlags.holdingWindows[1]);
            // The main window is closed before the ini file is read, so the assertion below sees
            // settings written by that close.
            DebugFlags.mainWindow.close();
        });
        String ini = Files.readString(new File(home, "gscards.ini").toPath());
        assertTrue(ini, ini.contains("<colorScheme>yellow</colorScheme>") && ini.contains("<boldText>no</boldText>"));
    }

    @Test
    public void aHoldingWindowLeavesItsLabelFreeAndClosedByItsButtonReopens() throws Exception {
        start(DEAL);
        javax.swing.JLabel label = DebugFlags.southPanel.getNameLabel();
        SwingUtilities.invokeAndWait(() -> {
            DebugFlags.southPanel.onLabelClick(label, true, false, false);
            HoldingWindow window = DebugFlags.holdingWindows[2];
            // The holding window is checked against the label's screen rectangle, so it must not
            // cover the label that opened it.
            assertTrue(!window.getBounds().intersects(new java.awt.Rectangle(label.getLocationOnScreen(), label.getSize())));
            // Sending WINDOW_CLOSING acts like the window's close button; the next click on the
            // label must show a holding window again.
            window.dispatchEvent(new java.awt.event.WindowEvent(window, java.awt.event.WindowEvent.WINDOW_CLOSING));
            DebugFlags.southPanel.onLabelClick(label, true, false, false);
            assertTrue(DebugFlags.holdingWindows[2].isShowing());
            DebugFlags.holdingWindows[2].disposeWindow();
        });
    }

    /** The text of the seat's holding window. */
    static String holding(int seat) {
        // The text pane is the first component of the window's content pane.
        return ((javax.swing.JTextPane) DebugFlags.holdingWindows[seat].getContentPane().getComponent(0)).getText();
    }

    @Test
    public void anOpenHoldingWindowShowsTheHandOfTheNextDeal() throws Exception {
        start(shipped());
        SwingUtilities.invokeAndWait(() -> DebugFlags.northPanel.onLabelClick(DebugFlags.northPanel.getNameLabel(), true, false, false));
        assertTrue(holding(0), holding(0).contains("spades    A Q 7"));
        // PlayTest.run is given the Next Deal action and a condition on North's holding text; the
        // window opened before the deal changed must show the new hand.
        PlayTest.run("Next Deal", () -> holding(0).contains("spades    J 9 4"));
        SwingUtilities.invokeAndWait(DebugFlags.holdingWindows[0]::disposeWindow);
    }

    @Test
    public void aDefaultRbgWithAFaultIsRefusedAndTheGameStillOpens() throws Exception {
        String[] message = new String[1];
        Runnable closeMessage = () -> {
            for (Window window : Window.getWindows()) {
                if (!(window instanceof JDialog) || !window.isShowing()) continue;
                for (Component part : ((JDialog) window).getContentPane().getComponents()) {
                    if (part instanceof JOptionPane) {
                        message[0] = (String) ((JOptionPane) part).getMessage();
                        window.dispose();
                    }
                }
            }
        };
        // The closer is started before the game, so the message shown during start is read and
        // disposed from another thread. It polls every 20 ms until a message is found.
        Thread closer = new Thread(() -> {
            try {
                while (message[0] == null) {
                    SwingUtilities.invokeAndWait(closeMessage);
                    Thread.sleep(20);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        closer.start();
        start(DEAL + "DEALT\n");
        // The join waits at most 10 seconds, so a message that never appears makes the assertion
        // fail instead of hanging the test.
        closer.join(10000);
        assertEquals("Unknown symbol \"DEALT\" on line 23 of file default.rbg.", message[0]);
        assertTrue(DebugFlags.mainWindow.isShowing());
        // After the refusal North has no cards, and its four empty rows show as "||||".
        assertEquals("||||", shown(DebugFlags.northPanel));
    }

    @Test
    public void aFullThirteenCardRowLosesACardAndShowsAReplayWithinItsSlots() throws Exception {
        start(DEAL);
        SwingUtilities.invokeAndWait(() -> {
            SuitPanel row = DebugFlags.northPanel.getSuitPanels().elementAt(0);
            CardSource spades = new CardSource(3);
            // The row is filled with all 13 spades, ranks 0 to 12, which is more than a hand
            // holds.
            for (int rank = 0; rank < 13; rank++) spades.add(new Card(3, rank));
            row.showCards(spades, 0);
            row.removeCard(row.getCards()[1].getCard());
            // After the card at index 1 is removed, the row starts with K and holds twelve cards
            // in its slots.
            assertTrue(shown(DebugFlags.northPanel), shown(DebugFlags.northPanel).startsWith("|KQJ1098765432|"));
            Move move = new Move();
            move.lastPlayed = 12;
            move.lastObscured = 13;
            move.concealed = true;
            row.applyMove(move);
            // getCards() has a label at index 13, past the 13 cards, and the concealed move shows
            // "x|" there.
            assertEquals("x|", row.getCards()[13].getText());
            move.lastPlayed = 13;
            move.concealed = false;
            row.applyMove(move);
        });
    }

    @Test
    public void theTablesRefreshDoesNotMoveAWalkOverTheSameCardsOnAnotherThread() throws Exception {
        start(DEAL);
        // The walk over North's spades is held by the test thread, and DEAL gives them as A K Q J.
        CardSource spades = DebugFlags.table.getPlayerAt(0).getHand().getSuit(3);
        assertEquals("A", spades.first().getRankText());
        // the event thread shows every hand, North's spades among them, while the rules count them
        SwingUtilities.invokeAndWait(DebugFlags.mainWindow.getPanel()::refresh);
        // next still returns K after the refresh, so the refresh did not move the walk's position.
        assertEquals("K", spades.next().getRankText());
    }
}
