/*
 * Exercises the double-dummy solver and the features built on it: a direct solve of a hand-built
 * position, the par table of a loaded deal, the hint colouring of the cards of the player to act,
 * the Extras check items kept across a restart, and the DDS statistics window fed from the results
 * file. Each GUI test first calls start, which points the program at a fresh temporary home,
 * resets the shared DebugFlags state and launches the main window. After each test, close disposes
 * any window the test opened and the main window. Results-file tests open, write and close through
 * ResultsSerFile before the data is read or shown.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Test;

public class DdsTest {

    /** North holds every top card: N/S take all thirteen tricks in every strain. */
    private static final String DEAL = "DEAL\nEAST NONE\n"
            + "NORTH\nS AKQJ\nH AKQ\nD AKQ\nC AKQ\n"
            + "EAST\nS T987\nH JT9\nD JT9\nC JT9\n"
            + "SOUTH\nS 654\nH 8765\nD 876\nC 876\n"
            + "WEST\nS 32\nH 432\nD 5432\nC 5432\n";

    /**
     * Returns the home directory so a test can check files the program writes there. With null no
     * default.rbg is written. Settings and the results model are replaced before Main.start so
     * that nothing carries over from an earlier test in the same JVM.
     */
    private static File start(String deals) throws Exception {
        File home = Files.createTempDirectory("gscards").toFile();
        if (deals != null) Files.writeString(new File(home, "default.rbg").toPath(), deals);
        System.setProperty("gscards.home", home.getPath());
        DebugFlags.settings = new Settings();
        DebugFlags.resultsModel = null;
        Main.start();
        return home;
    }

    @After
    public void close() throws Exception {
        // invokeAndWait runs the disposal on the event thread and holds the next test until it is
        // done. openFrame is only disposed when a test opened one, such as the statistics window.
        SwingUtilities.invokeAndWait(() -> {
            if (DebugFlags.openFrame != null) DebugFlags.openFrame.disposeWindow();
            DebugFlags.mainWindow.dispose();
        });
    }

    @Test
    public void theSolverGivesTheTricksOfEachCardAndThePar() throws Exception {
        // notrump, North to lead from SA SK H2: a spade takes two tricks (SK equal to SA), the
        // heart none, as East holds HA HK HQ
        int[][] cards = {{1 << 14 | 1 << 13, 1 << 2, 0, 0}, {0, 1 << 14 | 1 << 13 | 1 << 12, 0, 0},
            {1 << 3 | 1 << 4 | 1 << 5, 0, 0, 0}, {0, 0, 1 << 2 | 1 << 3 | 1 << 4, 0}};
        // Each row of cards is a seat and each column a suit, spades first, and bit r holds the
        // card of rank r, so 1 << 14 is the ace and 1 << 2 the two. Per the comment above, the 4
        // and 0 arguments give notrump with North on lead.
        FutureTricks lead = Dds.solveBoard(new BhDeal(4, 0, new int[3], new int[3], cards));
        // SA and SK are equal cards, so they share one entry and the solver reports two entries:
        // the spade ace scoring two tricks with the king's bit in its equals mask, and the heart
        // two scoring none.
        assertEquals(2, lead.cards);
        assertArrayEquals(new int[] {0, 1}, new int[] {lead.suits[0], lead.suits[1]});
        assertArrayEquals(new int[] {14, 2}, new int[] {lead.ranks[0], lead.ranks[1]});
        assertArrayEquals(new int[] {2, 0}, new int[] {lead.scores[0], lead.scores[1]});
        assertEquals(1 << 13, lead.equals[0]);

        start(DEAL);
        // start has loaded DEAL into the table, so its players hold the hands the par table is
        // solved from.
        ParTable par = Dds.parTable(DebugFlags.table.getPlayers());
        // in a minor West ruffs the third spade with his fourth trump
        assertArrayEquals(new int[] {12, 12, 13, 13, 13}, par.tricks[0]);
        // Rows are seats and columns strains, with notrump last: South in notrump takes 13 tricks
        // and East none.
        assertEquals(13, par.tricks[2][4]);
        assertEquals(0, par.tricks[1][4]);
    }

    @Test
    public void theExtrasCheckItemsSurviveARestart() throws Exception {
        // Only home is kept. Closing the main window must write gscards.ini there, and a fresh
        // Settings followed by Main.start must read the two toggled items back from that file
        // rather than from the old Settings object.
        File home = start(null);
        SwingUtilities.invokeAndWait(() -> {
            // doClick on the event thread toggles each check item as a user would, and that
            // updates the settings, as the useDds assertion shows.
            DebugFlags.mainWindow.useDdsItem.doClick();
            DebugFlags.mainWindow.savePlayStatsItem.doClick();
        });
        assertTrue(DebugFlags.settings.useDds);
        SwingUtilities.invokeAndWait(() -> DebugFlags.mainWindow.close());
        DebugFlags.settings = new Settings();
        Main.start();
        assertTrue(DebugFlags.mainWindow.useDdsItem.isSelected());
        assertTrue(DebugFlags.mainWindow.savePlayStatsItem.isSelected());
        assertTrue(DebugFlags.settings.savePlayStats);
        assertTrue(new File(home, "gscards.ini").exists());
    }

    /** Puts the table in the play of a one-level contract by North, East on lead. */
    private static void startPlay(int trump) throws Exception {
        DebugFlags.table.setContract(0, trump, 1, "1");
        DebugFlags.table.startPlay();
    }

    @Test
    public void theCardsOfThePlayerToActShowTheSolversHints() throws Exception {
        start(TableTest.shipped());
        startPlay(4);
        // useDds is set before the refresh so that the repaint draws the solver's hints.
        DebugFlags.settings.useDds = true;
        SwingUtilities.invokeAndWait(() -> DebugFlags.mainWindow.getPanel().refresh());
        // The expected hints come from solving the same table position directly, apart from the
        // panel.
        FutureTricks best = Dds.solveBoard(Dds.position(DebugFlags.table));
        int bright = 0;
        int dim = 0;
        for (SuitPanel row : DebugFlags.eastPanel.getSuitPanels()) {
            for (CardLabel label : row.getCards()) {
                if (label.getCard() == null) continue;
                Card card = label.getCard();
                boolean isBest = false;
                // Entries are walked only while their score equals the first, so every top-scoring
                // entry counts as best. A card matches an entry when panel suit s maps to solver
                // suit 3 - s, and either its rank plus 2 is the entry's rank or its bit is set in
                // the entry's equals mask.
                for (int i = 0; i < best.cards && best.scores[i] == best.scores[0]; i++) {
                    isBest |= best.suits[i] == 3 - card.suit && (best.ranks[i] == card.rank + 2
                            || (best.equals[i] & 1 << card.rank + 2) != 0);
                }
                // A best card must be drawn in its normal card colour and any other card in
                // another colour. The message names the card when this check fails.
                assertEquals(card.suit + " " + card.rank, isBest, label.getForeground() == label.getCardColor());
                if (isBest) bright++; else dim++;
            }
        }
        // Requiring both kinds keeps a panel that paints every card alike from passing.
        assertTrue(bright > 0 && dim > 0);
    }

    /**
     * Searches the component tree depth-first and returns the first JTextPane it meets, or null.
     */
    private static JTextPane pane(Container parent) {
        for (Component part : parent.getComponents()) {
            if (part instanceof JTextPane) return (JTextPane) part;
            JTextPane found = part instanceof Container ? pane((Container) part) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static String statistics() throws Exception {
        // The third entry of the Extras menu opens the DDS statistics window, which text then
        // reads through DebugFlags.openFrame.
        SwingUtilities.invokeAndWait(() -> ((javax.swing.JMenuItem) DebugFlags.mainWindow.extrasMenu
                .getMenuComponent(2)).doClick());
        return text();
    }

    private static String text() throws Exception {
        // A one-element array carries the text out of the lambda, which cannot assign a local
        // variable. invokeAndWait makes sure it is filled before it is read.
        String[] text = new String[1];
        SwingUtilities.invokeAndWait(() -> text[0] = pane(DebugFlags.openFrame).getText());
        return text[0];
    }

    /** Clicks the last line that holds the word. */
    private static void click(String word) throws Exception {
        JTextPane pane = pane(DebugFlags.openFrame);
        // lastIndexOf picks the last occurrence, so when a label repeats in the expanded tree the
        // latest line is clicked.
        int at = text().lastIndexOf(word);
        assertTrue(word, at >= 0);
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Offset at + 1 lies inside the word rather than on its left edge, and handleClick
                // gets a point one pixel into that box at mid-height. The checked exception is
                // rethrown unchecked because the Runnable cannot throw it.
                Rectangle box = pane.modelToView2D(at + 1).getBounds();
                DebugFlags.openFrame.handleClick(new Point(box.x + 1, box.y + box.height / 2), false);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void withNoResultsDdsStatisticsSaysHowToGetThem() throws Exception {
        start(null);
        assertTrue(statistics().contains("There was no DDS statistical data. You need to batch run a deal "
                + "file with Bo Haglund's Double Dummy Solver turned on."));
        // The message depends on savePlayStats: with it on, only the batch run is still needed.
        DebugFlags.settings.savePlayStats = true;
        assertTrue(statistics().contains("You just need to batch run a deal file."));
    }

    @Test
    public void readingResultsSerToItsEndClosesIt() throws Exception {
        start(null);
        ResultsSerFile.openSerFile();
        // The file is written and closed before it is read, so readSerFile sees exactly one
        // board-start event and counts one file.
        ResultsSerFile.writeSerFile(new BoardStartEvent("deals.rbg"));
        ResultsSerFile.closeSerFile();
        ResultsSerFile.readSerFile();
        assertEquals(1, DebugFlags.resultsModel.fileCount());
        // After a read to the end, the input stream's channel must be closed.
        assertFalse(DebugFlags.resultsIn.getChannel().isOpen());
    }

    @Test
    public void checkedPlayWrittenToResultsSerShowsInDdsStatistics() throws Exception {
        start(TableTest.shipped());
        // Before anything is played, the statistics report that there is no data.
        assertTrue(statistics().contains("There was no DDS statistical data."));
        startPlay(4);
        DebugFlags.settings.useDds = true;
        ResultsSerFile.openSerFile();
        // The events copy a batch run's order: file start, board, the bid, then one PlayEvent for
        // each card.
        ResultsSerFile.writeSerFile(new BoardStartEvent("deals.rbg"));
        ResultsSerFile.writeSerFile(new BoardEvent("Deal #1", 0));
        ResultsSerFile.writeSerFile(new BidEvent(1, 4, 0));
        // each card is checked before it is played; every third card is the solver's worst
        for (int card = 0; card < 52; card++) {
            FutureTricks check = Dds.checkPlay(DebugFlags.table);
            // For cards 2, 5, 8 and so on, entry is check.cards - 1, the last entry; for every
            // other card it is entry 0, the first.
            int entry = card % 3 == 2 ? check.cards - 1 : 0;
            BridgePlayer player = DebugFlags.table.getCurrentPlayer();
            // The solver numbers suits in the reverse of the hand, so 3 - suit gives the hand's
            // suit. Its ranks run two above card ranks, so solver rank 14 finds the card of rank
            // 12.
            CardSource suit = player.getHand().getSuit(3 - check.suits[entry]);
            Card played = null;
            for (int i = 0; i < suit.length(); i++) {
                if (suit.getCard(i).rank == check.ranks[entry] - 2) played = suit.getCard(i);
            }
            // card / 4 is the trick index, 0 for cards 0 to 3. trickState().count is read before
            // the card is played, so it gives the cards already on the trick.
            PlayEvent event = new PlayEvent(card / 4, DebugFlags.table.trickState().count, played.suit,
                    played.rank, player.getSeatIndex(), false);
            // The attached solver result is what the statistics classify the play by.
            event.futureTricks = check;
            ResultsSerFile.writeSerFile(event);
            // Playing the card moves the table on, so the next checkPlay solves the following
            // position.
            DebugFlags.table.play(player, played);
        }
        ResultsSerFile.writeSerFile(new BatchSummary("gscards", "9", "host", "2026-12-18", "1s", 1, 1,
                false, "rbgp9", "rbgp9", false, true, true, false, false, false, true, false, false,
                new boolean[4][5]));
        // The file must be closed before the statistics window reads it.
        ResultsSerFile.closeSerFile();

        String text = statistics();
        assertTrue(text, text.contains("1 deal in 1 file in"));
        // Splitting the line that begins with total gives the word total at 0, the four category
        // counts at 1 to 4 and the overall count at 5.
        String[] total = text.substring(text.indexOf("\n  total ")).trim().split("\\s+");
        // no choice + all good + one good + some good = total: the 52 cards of the 13 tricks
        assertEquals(52, Integer.parseInt(total[1]) + Integer.parseInt(total[2]) + Integer.parseInt(total[3])
                + Integer.parseInt(total[4]));
        assertEquals("52", total[5]);
        // The regex keeps only the number after "Bad plays:". Choosing the solver's last entry on
        // every third card must have produced at least one bad play.
        int bad = Integer.parseInt(text.replaceAll("(?s).*Bad plays: (\\d+).*", "$1"));
        assertNotEquals(0, bad);
        // the bad plays tree, then the list of plays down to a card and the solver's result for it
        assertFalse(text.contains("-File: deals.rbg"));
        // Clicking a + line expands it and turns it into a - line. Clicking the - line collapses
        // it again, so the deal line disappears.
        click("+File: deals.rbg\n\nList");
        assertTrue(text().contains("-File: deals.rbg"));
        assertTrue(text().contains("+Deal: 1 Name: Deal #1"));
        click("-File: deals.rbg");
        assertFalse(text().contains("+Deal: 1 Name: Deal #1"));
        click("+File: deals.rbg");
        click("+Deal: 1");
        click("+Contract: 1 No Trump by North");
        click("+Trick:  1:");
        click("+Card 1: East");
        // Expanding down to East's first card shows the solver result that was stored with that
        // play.
        assertTrue(text().contains("Results from Lee Example's DDS:"));
    }
}
