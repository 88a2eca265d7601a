/*
 * Drives a whole table through the Control Panel and through direct calls on BridgeTable, checking
 * bidding, card play, trick winners and scoring. run clicks a command on the event thread, then
 * polls from the test thread until a condition holds, so each test waits for the game before it
 * asserts. button and text reach the panel's Swing components through DebugFlags. click finds a
 * card label by suit and rank and hands it to its row's click handler, so the table's own rules
 * decide whether the card is played. Each test first starts a table from a deal string through
 * TableTest.start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class PlayTest {

    /** East deals; West is void in clubs, South in hearts. */
    private static final String RUFFS = "DEAL\nEAST NONE\n"
            + "NORTH\nS AKQJ\nH AKQ\nD AKQ\nC AKQ\n"
            + "EAST\nS T987\nH JT98\nD JT9\nC JT\n"
            + "SOUTH\nS 65\nH -\nD 876\nC 98765432\n"
            + "WEST\nS 432\nH 765432\nD 5432\nC -\n";

    /** Clicks the Control Panel's command and waits until the game is where it leads. */
    static void run(String command, BooleanSupplier reached) throws Exception {
        // invokeAndWait returns once the click handler has returned; reached is then polled rather
        // than assumed to hold at that point.
        SwingUtilities.invokeAndWait(() -> button(DebugFlags.controlPanel, command).doClick());
        // Twenty-second deadline: past it, assertTrue fails with the command's text as its
        // message, so a stalled command names itself.
        long end = System.currentTimeMillis() + 20000;
        while (!reached.getAsBoolean()) {
            assertTrue(command, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search through nested containers for the first AbstractButton whose text equals
     * text exactly; returns null when none matches. A nested container that holds a match is
     * searched a second time to return it.
     */
    static AbstractButton button(Container panel, String text) {
        for (Component part : panel.getComponents()) {
            if (part instanceof AbstractButton && ((AbstractButton) part).getText().equals(text)) return (AbstractButton) part;
            if (part instanceof Container && button((Container) part, text) != null) return button((Container) part, text);
        }
        return null;
    }

    private static String text() {
        String text = "";
        // Joins the text of every element the Control Panel describes, in order, so a result line
        // such as " took 9 tricks, " can be searched for.
        for (TextElement element : DebugFlags.controlPanel.describe()) text += element.text;
        return text;
    }

    /** Clicks the seat's card, suit clubs 0 to spades 3, on the event thread. */
    private static void click(SeatPanel seat, int suit, String rank) throws Exception {
        // Suit panels run from spades down, so spades (3) is row 0 and clubs (0) is row 3; labels
        // with no card are skipped.
        SuitPanel row = seat.getSuitPanels().elementAt(3 - suit);
        for (CardLabel label : row.getCards()) {
            if (label.getCard() != null && label.getCard().getRankText().equals(rank)) {
                SwingUtilities.invokeAndWait(() -> row.onCardClicked(label));
                return;
            }
        }
        fail(seat.getPlayerName() + " shows no " + rank + " of " + Describable.suitNames[suit]);
    }

    @Test
    public void theControlPanelBidsTheFirstDealByTheRulesAndPlaysItToItsScore() throws Exception {
        TableTest.start(TableTest.shipped());
        BridgeTable table = DebugFlags.table;
        run("Bid to End", table::isDone);
        // North, 17 points and balanced, opens one notrump as its rule says
        assertEquals("1N", DebugFlags.calls.getAll().elementAt(0).bid);
        Contract contract = table.contract;
        assertNotNull(contract);
        assertTrue(table.isPlaying());
        run("Play to End", table::isFinished);
        assertEquals(13, table.getTricksPlayed());
        for (int seat = 0; seat < 4; seat++) {
            // For the last trick, index 12, position seat carries seat in its seat field, and its
            // player is the leader plus seat, mod 4. With East (1) leading, position 2 is West
            // (3), and (3 + 4 - 2) % 4 = 1.
            assertEquals(seat, contract.getCard(12, seat).seat);
            assertEquals(contract.getCard(12, 0).player, (contract.getCard(12, seat).player + 4 - seat) % 4);
            for (CardSource suit : table.getPlayerAt(seat).getHand().getSuits()) assertEquals(0, suit.length());
        }
        int tricks = table.getDeclarerTricks();
        // The table's recorded score must equal one recomputed from the contract, the multiplier
        // and the declarer's tricks, with the fourth argument false.
        int score = Scorer.score(contract.level, contract.strain, table.getMultiplier(), false, tricks);
        assertEquals(score, table.getScore());
        assertTrue(text(), text().contains(" took " + tricks + " tricks, "));
    }

    @Test
    public void aClickPlaysALegalCardOfThePlayerToActAndNoOther() throws Exception {
        TableTest.start(TableTest.DEAL);
        BridgeTable table = DebugFlags.table;
        table.setContract(2, 4, 3, "1");
        table.startPlay();
        // North is not on lead, so its ace of spades is ignored and the count stays 0; West's
        // three of spades then starts the trick.
        click(DebugFlags.northPanel, 3, "A");
        assertEquals(0, table.trickState().count);
        click(DebugFlags.westPanel, 3, "3");
        assertEquals(3, table.trickState().cards[0].suit);
        assertFalse(TableTest.shown(DebugFlags.westPanel).contains("3|"));
        // Next Play has the program play the following seat's card, North's, bringing the count to
        // 2 with East to act.
        run("Next Play", () -> table.trickState().count == 2);
        // East holds spades, as its seven below shows, so a jack of hearts is refused: the count
        // stays 2 and no play is left pending.
        click(DebugFlags.eastPanel, 2, "J");
        assertEquals(2, table.trickState().count);
        assertNull(DebugFlags.pendingPlay);
        click(DebugFlags.eastPanel, 3, "7");
        assertEquals(3, table.trickState().count);
    }

    @Test
    public void nextDealPutsTheFileSSecondDealOnTheTableToBeBidAndPlayed() throws Exception {
        TableTest.start(TableTest.shipped());
        BridgeTable table = DebugFlags.table;
        String first = TableTest.shown(DebugFlags.northPanel);
        run("Bid to End", table::isDone);
        run("Next Deal", () -> !table.isDone());
        assertTrue(table.getDealName(), table.getDealName().startsWith("Deal #2 "));
        assertEquals(0, DebugFlags.calls.getAll().size());
        // The comparison runs on the event thread, where the panel's display is changed.
        SwingUtilities.invokeAndWait(() -> assertFalse(first.equals(TableTest.shown(DebugFlags.northPanel))));
        run("Next Bid", () -> DebugFlags.calls.getAll().size() == 1);
        run("Bid to End", table::isDone);
        assertNotNull(table.contract);
        run("Play to End", table::isFinished);
        assertEquals(13, table.getTricksPlayed());
        assertTrue(text(), text().contains(" took " + table.getDeclarerTricks() + " tricks, "));
    }

    @Test
    public void theAuctionEndsAfterThreePassesFollowingABidWithDeclarerFirstOfItsSideToNameTheStrain() throws Exception {
        TableTest.start(TableTest.DEAL);
        BridgeTable table = DebugFlags.table;
        // The assertions fit East dealing, with calls from seats 1, 2, 3, 0 in turn: North opens
        // 1C, East 1S, South 2H, West's 2D is below 2H, North bids 4H and East doubles.
        String[] calls = {"P", "P", "P", "1C", "1S", "2H", "2D", "4H", "X", "P", "P", "P"};
        for (String call : calls) {
            assertFalse(table.isDone());
            table.makeCall(table.currentBidder(), call);
        }
        assertTrue(table.isDone());
        // West's 2D, lower than South's 2H, is recorded as a pass; brackets and commas are
        // stripped from the list's text.
        assertEquals("P P P 1C 1S 2H P 4H X P P P", DebugFlags.calls.getAll().toString().replaceAll("[\\[\\],]", ""));
        // South declares hearts because it named hearts before North, who bid the game. The double
        // makes the multiplier 2, and West, left of declarer, is to lead.
        assertEquals(2, table.contract.declarer);
        assertEquals(2, table.contract.strain);
        assertEquals(2, table.getMultiplier());
        assertNull(table.highestBidder());
        assertEquals(3, table.getCurrentPlayer().getSeatIndex());

        // Resetting the board starts a new auction on the same deal; four passes end it with no
        // contract and nothing to play.
        table.setBoard(table.board);
        for (int i = 0; i < 4; i++) table.makeCall(table.currentBidder(), "P");
        assertTrue(table.isFinished());
        assertNull(table.contract);
        assertFalse(table.isPlaying());
    }

    @Test
    public void aTrumpWinsTheTrickAndItsWinnerLeadsNext() throws Exception {
        TableTest.start(RUFFS);
        BridgeTable table = DebugFlags.table;
        table.setContract(2, 0, 4, "1");
        table.startPlay();
        // Each row is seat, suit, rank, with clubs 0 and ranks from 0 for the two up to 12 for the
        // ace. West leads the seven of hearts, North plays the queen, East the jack, and South
        // ruffs with the two of clubs.
        int[][] trick = {{3, 2, 5}, {0, 2, 10}, {1, 2, 9}, {2, 0, 0}};
        for (int[] card : trick) assertTrue(table.play(table.getPlayerAt(card[0]), new Card(card[1], card[2])));
        // The two of clubs wins though it is the lowest card played, so clubs are trumps here.
        // South's side takes the trick, and South leads next.
        assertEquals(2, table.getCurrentPlayer().getSeatIndex());
        assertEquals(1, table.getDeclarerTricks());
        assertEquals(2, table.contract.getCard(0, 3).winner);
        assertEquals(2, table.contract.getCard(0, 3).player);
    }

    @Test
    public void scoresFollowTheLaws() {
        // Arguments are level, strain (0 clubs to 4 notrump), multiplier, a flag and tricks. 3NT
        // making 9 is 100 + 300 game = 400; 6H with the flag set making 13 is 180 + 500 game + 750
        // slam + 30 = 1460, the vulnerable figures.
        assertEquals(400, Scorer.score(3, 4, 1, false, 9));
        assertEquals(90, Scorer.score(1, 4, 1, true, 7));
        assertEquals(1460, Scorer.score(6, 2, 1, true, 13));
        assertEquals(570, Scorer.score(2, 3, 2, false, 9));
        // 4S doubled, three down, is 100 + 200 + 200 = -500. Redoubled, flag set and four down
        // doubles the vulnerable doubled 1100 to -2200. 5C undoubled, three down, is 3 × 50 =
        // -150.
        assertEquals(-500, Scorer.score(4, 3, 2, false, 7));
        assertEquals(-2200, Scorer.score(4, 3, 4, true, 6));
        assertEquals(-150, Scorer.score(5, 0, 1, false, 8));
    }
}
