/*
 * Checks loading, checking and applying of bidding and play rulesets on one fixed deal. start
 * writes rbgb9.xml into a temporary home when rules are given and starts the game.
 * startWithEastWest instead gives East-West a small ruleset built from the rules passed in,
 * optionally beside a second file that cannot be read. Tests build an auction by appending
 * BidHolder calls to the shared list, ask a seat's ruleset for its next bid or play, and compare
 * the answer with the hand. Broken rules must be reported with file, line and reason while the
 * rest of the file still loads.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class RulesetTest {

    // N 12 points, five spades; E no points; S 12 points, balanced; W 16 points, balanced
    static final String DEAL = "DEAL\nEAST NONE\n"
            + "NORTH\nS AK765\nH K32\nD Q4\nC 762\n"
            + "EAST\nS 432\nH 8765\nD 8765\nC 43\n"
            + "SOUTH\nS QJ8\nH AJ4\nD J93\nC K985\n"
            + "WEST\nS T9\nH QT9\nD AKT2\nC AQJT\n";

    /** Starts the game on a home directory holding the deal and, when given, a bidding ruleset. */
    private static File start(String rules) throws Exception {
        File home = Files.createTempDirectory("gscards").toFile();
        Files.writeString(new File(home, "default.rbg").toPath(), DEAL);
        // With no rules given, the game puts the shipped rulesets in the home itself, as the first
        // test checks for rbgp9.xml.
        if (rules != null) Files.writeString(new File(home, "rbgb9.xml").toPath(), rules);
        System.setProperty("gscards.home", home.getPath());
        DebugFlags.settings = new Settings();
        // Clearing the shared call list keeps calls from an earlier test out of this auction.
        DebugFlags.calls.reset();
        Main.start();
        return home;
    }

    /**
     * Starts the game with East-West bidding by mine.xml, a ruleset "Mine" with a counter clubs and
     * one group of the rules given, and, when given, a second ruleset file bad.xml.
     */
    private static void startWithEastWest(String rules, String bad) throws Exception {
        File home = Files.createTempDirectory("gscards").toFile();
        // The counter clubs holds the length of the player's clubs for rules to compare, and the
        // selector sends every evaluation to group All.
        Files.writeString(new File(home, "mine.xml").toPath(), "<ruleset name=\"Mine\" kind=\"bidding\">\n"
                + "<counter name=\"clubs\">length of Clubs</counter>\n<selector group=\"All\"/>\n"
                + "<group name=\"All\">" + rules + "</group>\n</ruleset>\n");
        if (bad != null) Files.writeString(new File(home, "bad.xml").toPath(), bad);
        // The settings file names mine.xml for East-West only, so North and South keep the
        // standard bidding ruleset.
        Files.writeString(new File(home, IniFile.NAME).toPath(), "<ewBiddingSystemFile>mine.xml</ewBiddingSystemFile>\n");
        Files.writeString(new File(home, "default.rbg").toPath(), DEAL);
        System.setProperty("gscards.home", home.getPath());
        DebugFlags.settings = new Settings();
        DebugFlags.calls.reset();
        Main.start();
    }

    private static BridgePlayer player(int seat) {
        return DebugFlags.table.getPlayerAt(seat);
    }

    private static String bid(int seat) {
        // Asks the seat's own ruleset for its call, given the calls recorded so far; null means
        // the rules chose none.
        return player(seat).biddingSystem.chooseBid(player(seat));
    }

    private static void call(int seat, String bid) {
        // Appends to the shared auction directly, not through the table, so a test can set up any
        // sequence of calls.
        DebugFlags.calls.add(new BidHolder(new BidContext2(), player(seat), bid));
    }

    @Test
    public void shippedRulesetsAreCopiedLoadedAndGivenToThePlayers() throws Exception {
        File home = start(null);
        assertTrue(new File(home, "rbgp9.xml").exists());
        RulesetRegistry registry = DebugFlags.rulesetRegistry;
        assertEquals(Arrays.asList("Standard bidding (rbgb9.xml)"), Arrays.asList(registry.bidChoiceNames()));
        assertEquals(Arrays.asList("Standard play (rbgp9.xml)"), Arrays.asList(registry.playChoiceNames()));
        assertTrue(registry.errors.toString(), registry.errors.isEmpty());
        for (int seat = 0; seat < 4; seat++) {
            assertEquals("Standard bidding", player(seat).biddingSystem.getName());
            assertEquals("Standard play", player(seat).playingSystem.getName());
        }
    }

    @Test
    public void aBrokenRuleIsRefusedWithFileLineAndReasonAndTheRestIsRead() throws Exception {
        String rules;
        try (InputStream in = RulesetTest.class.getResourceAsStream("/rbgb9.xml")) {
            rules = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String broken = "<if>spadez is greater than or equal to 5</if>";
        rules = rules.replace("<if>spades is greater than or equal to 5</if>", broken);
        int line = rules.substring(0, rules.indexOf(broken)).split("\n").length;
        // Four more breaks, each expected below as its own error: a level of eight, an answer of
        // maybe, a count of five, and a selector for a group the file lacks.
        rules = rules.replace("<then>bid 1 Hearts</then>", "<then>bid 8 Hearts</then>")
                .replace("<if>anyone opened the bidding is yes</if>", "<if>anyone opened the bidding is maybe</if>")
                .replace("if no one leads is 0", "if no one leads is 5")
                .replace("<selector group=\"Responding\">", "<selector group=\"Respond\">");
        start(rules);

        assertNotNull(DebugFlags.mainWindow);
        String errors = DebugFlags.rulesetRegistry.errors.toString();
        assertTrue(errors, errors.contains("rbgb9.xml, line " + line + ": spadez is not a term the rules know"));
        assertTrue(errors, errors.contains("bid 8 Hearts is not a bid"));
        assertTrue(errors, errors.contains("(bbvxopener) does not use maybe for the right side of an if rule"));
        assertTrue(errors, errors.contains("(bbvxnumbordr) does not use 5 for the right side of an if rule"));
        assertTrue(errors, errors.contains("the selector names the group Respond, which the file does not hold"));
        // the one spade and one heart rules are gone: North opens one club
        assertEquals("1C", bid(0));
        String[] shown = new String[1];
        // The error dialog opened at start is found and closed on the event thread; its title goes
        // into a one-element array because the lambda cannot assign a local.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    shown[0] = ((JDialog) window).getTitle();
                    window.dispose();
                }
            }
        });
        assertEquals("Ruleset error", shown[0]);
    }

    @Test
    public void eachPlayerBidsByTheSystemFileTheSettingsNameAndAnUnreadableFileIsNamed() throws Exception {
        startWithEastWest("<rule name=\"Clubs\"><if>clubs is greater than 3</if><then>bid 2 Clubs</then></rule>",
                "<ruleset>\n<group>\n</ruleset>\n");
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog) window.dispose();
            }
        });
        RulesetRegistry registry = DebugFlags.rulesetRegistry;
        assertEquals(Arrays.asList("Mine (mine.xml)", "Standard bidding (rbgb9.xml)"), Arrays.asList(registry.bidChoiceNames()));
        assertTrue(registry.errors.toString(), registry.errors.elementAt(0).startsWith("bad.xml, line 3: "));
        assertEquals("Mine", player(3).biddingSystem.getName());
        // West holds four clubs, more than 3, so rule Clubs bids 2C.
        assertEquals("2C", bid(3));
        // East, with two clubs, gets no bid from the system: the table passes for it
        assertEquals("Mine", player(1).biddingSystem.getName());
        assertNull(bid(1));
        assertEquals("Standard bidding", player(0).biddingSystem.getName());
    }

    @Test
    public void anOpeningHandOpensAsItsRuleSaysAndAWeakHandPasses() throws Exception {
        start(null);
        assertEquals("1S", bid(0));
        assertEquals("P", bid(1));
        // sixteen points: a rule sets the strength, a later one reads it with the balanced macro
        assertEquals("1N", bid(3));
    }

    @Test
    public void partnerOpenedSoTheResponseIsOneStepAboveTheLastBid() throws Exception {
        start(null);
        // East, South and West pass and North opens 1S. East still passes, and South, answering
        // its partner, bids 1N.
        call(1, "P");
        call(2, "P");
        call(3, "P");
        call(0, "1S");
        assertEquals("P", bid(1));
        call(1, "P");
        assertEquals("1N", bid(2));
        call(2, "1N");
        call(3, "P");
        // the opener's partner answered; the opener now only passes
        assertEquals("P", bid(0));
    }

    @Test
    public void anOpponentsDoubleTakesTheFirstStepSoTheStepRuleCannotBid() throws Exception {
        start(null);
        call(0, "1S");
        call(1, "X");
        // steps count all non-pass calls: one step names East's double, which South cannot make
        assertEquals("P", bid(2));
        // After North's 1S and East's double, only the doubled side may redouble: South may, West
        // may not.
        assertEquals(false, DebugFlags.table.isLegalCall("XX", player(3)));
        assertEquals(true, DebugFlags.table.isLegalCall("XX", player(2)));
    }

    @Test
    public void aBidNotAboveTheLastOneIsPassedOverForTheNextRule() throws Exception {
        start(null);
        // East opens 1C and South passes, leaving West, the opener's partner, to answer with
        // sixteen balanced points.
        call(1, "1C");
        call(2, "P");
        // sixteen points, balanced, partner opened: game in notrump
        assertEquals("3N", bid(3));
        DebugFlags.calls.reset();
        call(1, "1C");
        call(2, "4S");
        // three notrump is below four spades: the next rule bids one step above, four notrump
        assertEquals("4N", bid(3));
    }

    @Test
    public void aGameOrJumpBidIsWorkedOutAgainstItsSuitAndTheAuction() throws Exception {
        startWithEastWest("<rule name=\"Game\"><if>partner opened the bidding is yes</if><if>clubs is greater than 3</if>"
                + "<then>bid game in partner's suit</then></rule>"
                + "<rule name=\"Jump\"><then>bid jump in longest suit</then></rule>", null);
        // Partner has not opened, so rule Game fails and Jump bids.
        call(0, "1S");
        // West's longest suit is diamonds (four, as clubs, the higher on a tie): one above 2 Diamonds
        assertEquals("3D", bid(3));
        DebugFlags.calls.reset();
        call(1, "1C");
        // partner's suit is clubs: game is five
        assertEquals("5C", bid(3));
    }

    @Test
    public void theLeaderOfASideIsItsFirstBidder() throws Exception {
        startWithEastWest("<rule name=\"Overcall\"><if>leader of left opponent is left opponent</if>"
                + "<then>bid 2 Clubs</then></rule><rule name=\"Pass\"><then>pass</then></rule>", null);
        // North-South have not bid: their leader is undecided
        assertEquals("P", bid(3));
        // South bid 1D before North's 1S, so South leads North-South and Overcall fails. With only
        // North's 1S, North, West's left opponent, leads and West bids 2C.
        call(2, "1D");
        call(0, "1S");
        // South bid first for North-South: West's right opponent leads the side
        assertEquals("P", bid(3));
        DebugFlags.calls.reset();
        call(0, "1S");
        assertEquals("2C", bid(3));
    }

    @Test
    public void aOneWordPlayerNamesTheLeaderOfItsSide() throws Exception {
        startWithEastWest("<rule name=\"Raise\"><if>leader of partner is partner</if>"
                + "<then>bid 2 Clubs</then></rule><rule name=\"Pass\"><then>pass</then></rule>", null);
        // East's 1H makes East the leader of East-West, so the partner condition holds for West.
        call(1, "1H");
        assertEquals("2C", bid(3));
    }

    @Test
    public void numberOfSuitsCountsTheSuitsOfEveryPartGivenAndOnlyThoseTheOwnerBid() throws Exception {
        startWithEastWest("<rule name=\"Lead\"><if>number of 4-card unbid minor suits we hold if I lead is 2</if><then>bid 4 Clubs</then></rule>"
                + "<rule name=\"Raise\"><if>number of 4-card red suits partner holds if no one leads is 1</if><then>bid 3 Hearts</then></rule>"
                + "<rule name=\"Minors\"><if>number of 4-card minor suits we hold if no one leads is 2</if><then>bid 2 Clubs</then></rule>", null);
        // All three conditions must parse; an error here would drop a rule and change the bids
        // below.
        assertTrue(DebugFlags.rulesetRegistry.errors.toString(), DebugFlags.rulesetRegistry.errors.isEmpty());
        // West holds four diamonds and four clubs; no one is on lead in the bidding
        assertEquals("2C", bid(3));
        // East's four hearts count once East bid them, its four diamonds not
        call(1, "1H");
        // Lead still fails, and Raise now counts East's bid hearts as one four-card red suit, so
        // West bids 3H.
        assertEquals("3H", bid(3));
    }

    @Test
    public void playRulesFollowSuitLowAndLeadFromTheLongestSuit() throws Exception {
        start(null);
        Resources play = player(0).playingSystem;
        // North leads the ace of spades, rank 12, from its five-card spade suit.
        Card lead = play.choosePlay(player(0));
        assertEquals(3, lead.suit);
        assertEquals(12, lead.rank);
        // A one-card trick led with the queen of diamonds makes North follow with its low diamond
        // from Q4, the four, rank 2.
        DebugFlags.table.trickState().cards[0] = new Card(1, 10);
        DebugFlags.table.trickState().count = 1;
        Card follow = play.choosePlay(player(0));
        assertEquals(1, follow.suit);
        assertEquals(2, follow.rank);
        DebugFlags.table.trickState().count = 0;
        // A file name the registry never loaded finds no resources.
        assertNull(DebugFlags.rulesetRegistry.findResources("none.xml"));
    }

    @Test
    public void aCallTermNamingALevelIsAContractCallAndPassIsNot() {
        TokenReader game = new TokenReader("game", null);
        // parseCall leaves the parsed call in the reader's result: game counts as a contract call,
        // pass does not.
        Bid2.parseCall(game);
        assertTrue(((Bid2) game.result).isContract());
        TokenReader pass = new TokenReader("pass", null);
        Bid2.parseCall(pass);
        assertFalse(((Bid2) pass.result).isContract());
    }

    @Test
    public void theAdviceOfABidConclusionWithALevelNamesItsLevelAndSuit() {
        assertEquals("You should bid 2 Hearts.", new BidDescription(null, "North", "2", "South", "Hearts").describeFor(null, 0));
    }

    @Test
    public void aSuffixMatchLeavesThePatternsItWasGivenAsTheyWere() {
        String[][] patterns = {{"A", "K", "Q", "J", "T"}, {"C", "D", "H", "S"}};
        // Both matches use the same arrays, and the second still succeeds, so the first left the
        // patterns as they were.
        assertTrue(CardMatcher.matchPattern(3, "QJT", patterns));
        assertTrue(CardMatcher.matchPattern(0, "AKQ", patterns));
    }
}
