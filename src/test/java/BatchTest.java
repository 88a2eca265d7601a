/*
 * Drives the batch path end to end and checks what a run writes, how a parsed session is scored,
 * and how the worker clears its state. bidAndPlay makes calls and plays cards in place of the
 * engine by pushing them onto the shared DebugFlags state, which the session and output code then
 * read back. Two tests reset that static state through start, the scoring test only parses text,
 * and the headless test runs its own process.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class BatchTest {

    /**
     * The settings are created after gscards.home points at the fresh temporary directory, so
     * anything that reads that property sees it. The returned directory is a separate, empty place
     * for deal files.
     */
    private static File start() throws Exception {
        System.setProperty("gscards.home", Files.createTempDirectory("gscards").toString());
        DebugFlags.settings = new Settings();
        Main.start();
        return Files.createTempDirectory("deals").toFile();
    }

    /** Makes the calls and plays the cards at the table, as the engine does, by the seats in turn. */
    private static void bidAndPlay(int dealer, String calls, Card... cards) {
        // Calls are split on single spaces and given to the seats in turn from the dealer: with
        // dealer 1 and "1S P P P", seats 1, 2, 3 and 0 make them. The cards then join the play
        // history in the order given.
        String[] each = calls.split(" ");
        for (int i = 0; i < each.length; i++)
            DebugFlags.calls.add(new BidHolder(null, DebugFlags.table.getPlayerAt((dealer + i) % 4), each[i]));
        for (Card card : cards) DebugFlags.history.add(card);
    }

    @Test
    public void theBoardsOfARunAreWrittenWithTheirBidsAndPlayAndLoadAgain() throws Exception {
        File deals = start();
        File input = new File(deals, "deals.bid");
        try (InputStream in = getClass().getResourceAsStream("/default.rbg")) {
            Files.copy(in, input.toPath());
        }
        // RBG output: the file with the run's session added, the second board bid and played in it
        DebugFlags.settings.rbgFormat = true;
        // A BATCH session is added to the loaded set, and board 1 (the second) is selected, bid
        // and played before the pass is recorded and the set finished.
        BoardSet set = DealFileLoader.load(null, input.getPath(), false);
        set.addPassSection(Session.BATCH, "", 0, 1, 1);
        set.selectBoard(1);
        // Card(2, 11) and Card(2, 1) come back as "HK H3" in the written play checked below.
        bidAndPlay(1, "1S P P P", new Card(2, 11), new Card(2, 1));
        set.recordPass(1);
        set.finishPass(1);
        set.finishSet(null);
        // finishSet writes the run as deals.bidded in the same directory, which is loaded back to
        // compare.
        DealFile output = (DealFile) DealFileLoader.load(null, new File(deals, "deals.bidded").getPath(), false);
        // The input's two sessions plus the batch one make three. On board 1 the middle session
        // has an empty auction and no play, and board 0, not bid in the run, keeps only two
        // auctions.
        assertEquals(3, output.sessions.size());
        assertEquals(((DealFile) set).notes, output.notes);
        Board board = output.elementAt(1);
        assertEquals(Arrays.asList("1S 2H 2S 3H P P P", "", "1S P P P"), board.auctions);
        assertEquals(Arrays.asList(null, null, "HK H3"), board.plays);
        assertEquals(Arrays.asList("1N P 3N P P P", "1N P 3N P P P"), output.elementAt(0).auctions);
        assertEquals("Opening one notrump", output.elementAt(0).name);

        // text output: a BATCH session, the board written when bid, its play added when played
        DebugFlags.settings.rbgFormat = false;
        DebugFlags.settings.includePlayDetails = true;
        // outputPath turns the deals.rbg name into deals.bid, so the text output goes to the path
        // of the copied input, as the check after the reload confirms.
        String text = DealFileLoader.outputPath(new File(deals, "deals.rbg").getPath());
        // The board is written and then appended to the same path. The reload must show one
        // session holding only the batch auction and play, not the input's sessions.
        text = OutputWriter.writeBoard(null, null, text, false, set.getBoardDealer(1), set.getBoardVulnerability(1), "", "");
        OutputWriter.appendBoard(null, null, text, true, set.getBoardDealer(1), set.getBoardVulnerability(1), "", "");
        BoardSet written = DealFileLoader.load(null, text, false);
        assertEquals(new File(deals, "deals.bid").getPath(), text);
        board = written.elementAt(0);
        assertEquals(1, written.sessions.size());
        assertEquals(Arrays.asList("1S P P P"), board.auctions);
        assertEquals(Arrays.asList("HK H3"), board.plays);
        // Dealer 1 is written as East. The vulnerability and a sample suit text of board 1 carry
        // over to the written board.
        assertEquals("East", written.getBoardDealer(0));
        assertEquals("N/S", written.getBoardVulnerability(0));
        assertEquals(set.elementAt(1).getSuitText(3, 3), board.getSuitText(3, 3));
    }

    @Test
    public void theWorkerRunsAQueuedRunAndThenDropsItsStopHandle() throws Exception {
        start();
        CountDownLatch ran = new CountDownLatch(1);
        // All three changes are made under DebugFlags.lock, so code synchronized on it sees the
        // flag, the stop handle and the task together.
        synchronized (DebugFlags.lock) {
            DebugFlags.batchRunning = true;
            DebugFlags.lock.stoppables.addElement(new BatchStop());
            DebugFlags.lock.batchTasks.addElement(ran::countDown);
        }
        // The task must run within five seconds. batchRunning is then polled up to 100 times at 50
        // ms, about five seconds more, before the flag and the emptied stoppables are checked.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        for (int i = 0; i < 100 && DebugFlags.batchRunning; i++) Thread.sleep(50);
        assertEquals(false, DebugFlags.batchRunning);
        assertTrue(DebugFlags.lock.stoppables.isEmpty());
    }

    @Test
    public void aSessionScoresTheLastBidDoubledOrRedoubledWithTheTricksOfItsPlay() throws Exception {
        // each hand is one suit: in notrump West's clubs take every trick, in spades North ruffs
        String notrump = "", spades = "HA DA CA SA";
        // Rank 12 is the ace in "23456789TJQKA", so the loop goes from A down to 2 and each play
        // string holds 13 tricks. The spades string starts with the four aces, so it skips rank 12
        // after that.
        for (int rank = 12; rank >= 0; rank--) {
            String card = "" + "23456789TJQKA".charAt(rank);
            notrump += " C" + card + " S" + card + " H" + card + " D" + card;
            if (rank < 12) spades += " S" + card + " H" + card + " D" + card + " C" + card;
        }
        // The three BATCH headers open three sessions, filled in order by the three BIDS and PLAY
        // pairs. With North dealing, 7N is South's, so West leads and each notrump trick runs
        // West, North, East, South as C, S, H, D. In 7S North declares, East leads HA, North ruffs
        // with SA and then leads its spades.
        String text = "BATCH\nBATCH\nBATCH\nDEAL\nNORTH BOTH\nNORTH\nS AKQJT98765432\n"
                + "EAST\nH AKQJT98765432\nSOUTH\nD AKQJT98765432\nWEST\nC AKQJT98765432\n"
                + "BIDS P P 7N X P P P\nPLAY" + notrump + "\nBIDS 7S X P P P\nPLAY " + spades
                + "\nBIDS P P 7N X XX P P P\nPLAY" + notrump + "\n";
        DealFile file = new DealFile("t.rbg");
        // An empty string from parse means the text was accepted.
        assertEquals("", DealFileParser.parse(new DealSource("t.rbg", new java.io.StringReader(text)), file));
        Board board = file.elementAt(0);
        // 13 down doubled and vulnerable: 200 for the first, 300 for each other
        SessionScore down = board.getScore(0);
        // The penalty goes to East-West as bonus, and North-South, the declaring side, score
        // nothing.
        assertEquals(Arrays.asList(0, 0, 0, 3800), Arrays.asList(down.nsMade, down.nsBonus, down.ewMade, down.ewBonus));
        // 7 spades doubled and made: 420, game 500, grand slam 1500 and 50 for the insult
        SessionScore made = board.getScore(1);
        assertEquals(Arrays.asList(420, 2050, 0, 0), Arrays.asList(made.nsMade, made.nsBonus, made.ewMade, made.ewBonus));
        // Redoubled doubles the doubled penalty: 2 × 3800 = 7600.
        assertEquals(7600, board.getScore(2).ewBonus);
        // There are only three BIDS sections, so index 3 has no score.
        assertEquals(null, board.getScore(3));
    }

    @Test
    public void theHeadlessStartRunsTheFilesAndExitsWithTheirOutputWritten() throws Exception {
        File home = Files.createTempDirectory("gscards").toFile();
        File deals = Files.createTempDirectory("deals").toFile();
        Files.writeString(new File(home, "gscards.ini").toPath(), "<contractByBidding>true</contractByBidding>\n"
                + "<saveBidding>true</saveBidding>\n");
        File input = new File(deals, "a.rbg");
        try (InputStream in = getClass().getResourceAsStream("/default.rbg")) {
            Files.copy(in, input.toPath());
        }
        Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dgscards.home=" + home,
                "-cp", System.getProperty("java.class.path"), "Main", "-headless", input.getPath())
                .redirectErrorStream(true).start();
        // Error output is merged and all of it is read before waitFor, so the child cannot stall
        // on a full pipe. Carriage returns are dropped so the expected lines match on any
        // platform.
        String printed = new String(run.getInputStream().readAllBytes()).replace("\r", "");
        // The printed text is the failure message, so a failed run shows its output.
        assertEquals(printed, 0, run.waitFor());
        assertTrue(printed, printed.contains("Running a.rbg\nBoard 4 of 4 deals\n"));
        // The run writes a.bid next to a.rbg, holding all four boards.
        BoardSet output = DealFileLoader.load(null, new File(deals, "a.bid").getPath(), false);
        assertEquals(4, output.size());
        // bid by the shipped rules, which the start copies to the home directory
        assertEquals(Arrays.asList("P 1D P 1H P P P"), output.elementAt(3).auctions);
    }
}
