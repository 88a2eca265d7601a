/*
 * Tests of the rule tracer, driving it through bidding and card play the way a user would and
 * checking what its help commentary and panels show. Each test first sets up a game: either with
 * the shipped rules through TableTest.start, or with start, which writes a fixed deal and a small
 * ruleset into a fresh temporary home. It then calls trace, which clicks commands until the trace
 * ends. trace records the commentary of each step and the Return commands it took in the static
 * pages and returns vectors, which the test reads afterwards. Most tests end by clicking End
 * Trace.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import org.junit.Test;

public class TracerTest {

    /** Clicks the tracer's command of that label, left or right. */
    private static void click(TracerWindow tracer, String label, boolean right) {
        // Compares each command's text exactly and clicks the first match; if none matches, the
        // error lists every command's text run together, so a mistyped label shows what was
        // offered.
        for (TextElement element : tracer.describeCommands()) {
            if (element.text.equals(label)) {
                tracer.command(element, right);
                return;
            }
        }
        throw new AssertionError("no command " + label + " in " + text(tracer.describeCommands()));
    }

    private static String text(Vector<TextElement> elements) {
        // The texts are joined with no separator, so assertions can match phrases that span
        // several elements.
        String text = "";
        for (TextElement element : elements) text += element.text;
        return text;
    }

    /** The help window's commentary on the trace. */
    private static String commentary() {
        // Builds a fresh page from a new HelpState on each call, so the text reflects the tracer's
        // state at the moment of the call.
        Vector<TextElement> page = new Vector<TextElement>();
        RuleTracer.traceRules(new HelpState(), page);
        return text(page);
    }

    /** The style the rules panel gives the text of the next item. */
    private static int styleOfNext(TracerWindow tracer) {
        // Takes the first rules-panel element whose trimmed text ends with the next item's display
        // name. An earlier element ending with the same name would be picked instead.
        String next = tracer.getTracerState().getRunState().nextExecute.getDisplayName();
        for (TextElement element : tracer.describeRules()) {
            if (element.text.trim().endsWith(next)) return element.style;
        }
        throw new AssertionError(next);
    }

    /** The help window's commentary at each step of the last trace, and the Return commands taken. */
    private static final Vector<String> pages = new Vector<String>();
    /**
     * Shared by all tests. trace clears both at its start, so after it returns they hold only that
     * trace's steps.
     */
    private static final Vector<String> returns = new Vector<String>();

    /** Starts the game on a deal North deals (12 points, five spades; East none; South 12, West 16) and the bidding rules. */
    private static void start(String rules) throws Exception {
        // The deal gives North 12 high card points (A4 + K3 + K3 + Q2) with five spades, East 0,
        // South 12 and West 16. North deals, so North bids first. The ruleset file wraps the given
        // rules in a bidding ruleset named X.
        File home = Files.createTempDirectory("gscards").toFile();
        Files.writeString(new File(home, "default.rbg").toPath(), "DEAL\nNORTH NONE\nNORTH\nS AK765\nH K32\nD Q4\nC 762\n"
            + "EAST\nS 432\nH 8765\nD 8765\nC 43\nSOUTH\nS QJ8\nH AJ4\nD J93\nC K985\nWEST\nS T9\nH QT9\nD AKT2\nC AQJT\n");
        Files.writeString(new File(home, "rbgb9.xml").toPath(), "<ruleset name=\"X\" kind=\"bidding\">\n" + rules + "</ruleset>\n");
        System.setProperty("gscards.home", home.getPath());
        // Fresh settings and an emptied call list keep an earlier test's choices and calls from
        // carrying into this game.
        DebugFlags.settings = new Settings();
        DebugFlags.calls.reset();
        Main.start();
    }

    /**
     * Traces the player to act through the selectors (the first traced, the rest run) and the
     * main group, item by item; each test shows before it runs whether it will be true. A right
     * click on a command that is not a test does what a left click does.
     */
    private static TracerState trace() {
        TracerWindow tracer = TracerWindow.start();
        assertNotNull(tracer);
        TracerState state = tracer.getTracerState();
        RunState run = state.getRunState();
        String said = commentary();
        assertTrue(said, said.contains("running selectors"));
        pages.clear();
        returns.clear();
        boolean first = true;
        // Each pass makes one click, then checks that the commentary changed. The loop stops only
        // when the tracer is on its final page and the run stack is empty, so pending returns are
        // all taken first.
        while (!state.isFinalPage() || !run.runStack().isEmpty()) {
            // The first selector is traced with a right click on the combined Run|Trace command;
            // every later pass runs the rest with a left click on Run All Selectors.
            if (run.task == 1 && state.hasNextSelector()) {
                click(tracer, first ? "Run|Trace Next Selector" : "Run All Selectors", first);
                first = false;
            } else if (run.task == 1) {
                click(tracer, "Trace Main Group", false);
            } else if (run.task == 4 || state.isDone()) {
                for (TextElement element : tracer.describeCommands()) {
                    if (element.action == 6) returns.addElement(element.text);
                }
                click(tracer, returns.lastElement(), false);
            } else if (run.nextExecute instanceof BidCondition2) {
                // The outcome is read before the test runs. The rules panel must then style the
                // next item 4 when it will be true and 1 when it will be false.
                boolean willBe = state.isNextCondResult();
                assertEquals(willBe ? 4 : 1, styleOfNext(tracer));
                if (((BidCondition2) run.nextExecute).isAssessment()) {
                    String name = run.nextExecute.getDisplayName();
                    assertTrue(said, said.contains("is the assessment \"" + name + "\". The assessment will be " + (willBe ? "true." : "false.")));
                    // A right click steps into the assessment instead of running it. The continue
                    // skips recording this page and the changed-commentary check, but said is
                    // still updated to the new commentary.
                    click(tracer, "Run|Trace the Assessment", true);
                    assertTrue(commentary().contains("Running the assessment \"" + name));
                    said = commentary();
                    continue;
                }
                assertTrue(said, said.contains(willBe ? "The result will be true." : "The result will be false."));
                ExecItem item = run.nextExecute;
                click(tracer, "Perform the Test", false);
                // Results are stored per item as the strings "true" or "false", so the prediction
                // made above is checked against what actually ran.
                assertEquals(willBe ? "true" : "false", state.results.get(item));
            } else {
                // Here a command element built on the spot, not one taken from describeCommands,
                // is sent as a right click. Per the method comment, for anything that is not a
                // test this acts as a plain step.
                tracer.command(new TextElement(4, "", 84), true);
            }
            String now = commentary();
            pages.addElement(now);
            // A click that leaves the commentary unchanged would mean the tracer did not advance,
            // which also guards the loop against spinning.
            assertNotEquals(said, now);
            said = now;
        }
        assertTrue(said, said.contains("End Trace"));
        return state;
    }

    @Test
    public void aTraceOfTheDealersBidEndsInTheBidTheGameMakes() throws Exception {
        TableTest.start(TableTest.shipped());
        BridgeTable table = DebugFlags.table;
        BridgePlayer dealer = table.currentBidder();
        // The call is chosen before tracing, so the test can check that the trace reaches the same
        // call. A null rulesBid stands for pass in the comparison.
        String call = dealer.chooseCall();
        TracerState state = trace();
        assertEquals(ConstraintUtil.describe(call), state.getRunState().rulesBid == null ? "pass" : state.getRunState().rulesBid);
        assertTrue(commentary().contains(dealer + " will make a bid of " + ConstraintUtil.describe(call)));
        // The second-to-last page is the one before the bid is made, so it still offers Make the
        // Bid. With the shipped rules on this deal the bid is 1 Notrump; the double space matches
        // the commentary text.
        String bidPage = pages.elementAt(pages.size() - 2);
        assertTrue(bidPage, bidPage.contains("The next item makes a bid of 1  Notrump.") && bidPage.contains("Make the Bid"));
        click(DebugFlags.tracerWindow, "End Trace", false);
        assertNull(DebugFlags.tracerWindow);
        assertTrue(commentary().contains("It is " + dealer + "'s turn to bid.\n\nTo trace the bid, right click on Next Bid in the Control Panel"));
        // Ending the trace makes no call and leaves the same bidder to act. Only the advance that
        // follows makes the call chosen earlier.
        assertEquals(0, DebugFlags.calls.getAll().size());
        assertEquals(dealer, table.currentBidder());
        table.advance();
        assertEquals(call, DebugFlags.calls.getAll().firstElement().bid);
    }

    @Test
    public void aTraceOfDummysCardEndsInTheCardTheGamePlays() throws Exception {
        TableTest.start(TableTest.shipped());
        BridgeTable table = DebugFlags.table;
        while (!table.isDone()) table.advance();
        table.step();
        assertTrue(commentary().contains("It is " + table.dummyPlayer() + "'s turn to play."));
        TracerState state = trace();
        assertEquals(table.dummyPlayer(), state.getPlayer());
        Card card = state.getRunState().rulesPlay;
        click(DebugFlags.tracerWindow, "End Trace", false);
        // If the rules gave no card, the game's default play is expected instead. Dummy's card is
        // index 1 of the trick because it follows the lead.
        if (card == null) card = table.getCurrentPlayer().defaultPlay();
        table.step();
        Card played = table.trickState().cards[1];
        assertEquals(card.suit, played.suit);
        assertEquals(card.rank, played.rank);
    }

    @Test
    public void thePlayerKnowsDummyOnceTheOpeningLeadIsMade() throws Exception {
        TableTest.start(TableTest.shipped());
        BridgeTable table = DebugFlags.table;
        while (!table.isDone()) table.advance();
        // Before the play begins, the known-facts panel has no Dummy entry; after two steps it
        // names dummy's seat.
        assertFalse(text(TracerWindow.start().describeKnown()).contains("Dummy"));
        table.step();
        table.step();
        assertTrue(text(TracerWindow.start().describeKnown()).contains("Dummy (" + table.dummyPlayer() + ")"));
        DebugFlags.tracerWindow.endTrace();
    }

    @Test
    public void runAllSelectorsStopsBeforeASelectedSelectorThatIsNext() throws Exception {
        start("<selector group=\"A\"/>\n<group name=\"A\"><rule name=\"r\"><then>bid 1 Spades</then></rule></group>\n");
        TracerWindow tracer = TracerWindow.start();
        // Clicking every rules-panel element with action 8 selects selector A, the only selector,
        // as the stop message below confirms.
        for (TextElement element : tracer.describeRules()) if (element.action == 8) tracer.command(element, false);
        click(tracer, "Run All Selectors", false);
        // No test result was recorded, so running stopped before selector A was run.
        assertTrue(tracer.getTracerState().results.isEmpty());
        assertTrue(text(tracer.describeCommands()).contains("Stopped at the selected selector A."));
        tracer.endTrace();
    }

    @Test
    public void theRulesetsCommentCountersAndVariablesAreRunBeforeTheSelectors() throws Exception {
        TableTest.start(TableTest.shipped());
        BridgePlayer dealer = DebugFlags.table.currentBidder();
        TracerState state = trace();
        // The pages are joined so each phrase can be found in whichever step showed it.
        String all = String.join("", pages);
        assertTrue(all.contains("The next item is a comment.") && all.contains("Read the Comment"));
        assertTrue(all.contains("The next item sets the value of a counter.") && all.contains("Set the Counter"));
        assertTrue(all.contains("The next item sets the value of \"opening strength\" to \"normal\".") && all.contains("Set the Variable"));
        assertTrue(text(DebugFlags.tracerWindow.describeKnown()).contains("points = " + state.getValues().get("points")));
        // The trace ends with "strong", while an untraced evaluation stepped only until a group is
        // chosen still holds the starting "normal".
        assertEquals("strong", state.getValues().get("opening strength"));
        click(DebugFlags.tracerWindow, "End Trace", false);
        Resources.Evaluation again = dealer.biddingSystem.new Evaluation(dealer);
        while (again.group == null) again.step();
        assertEquals("normal", again.getValues().get("opening strength"));
    }

    /**
     * A suit variable and a yes-or-no variable are set by their own commands; a suit phrase sets
     * the suit it names for the player's hand, and a bid in the suit held in a variable names the
     * suit's value before it is made, traced and untraced.
     */
    @Test
    public void suitAndYesOrNoVariablesHaveTheirCommandsAndABidInTheSuitShowsItsValue() throws Exception {
        start("<variable name=\"agreed suit\">undecided</variable>\n<variable name=\"fit\">no</variable>\n"
            + "<selector group=\"A\"/>\n<group name=\"A\"><rule name=\"s\"><then>set agreed suit to longest suit</then></rule>"
            + "<rule name=\"f\"><then>set fit to yes</then></rule><rule name=\"r\"><then>bid 2 agreed suit</then></rule></group>\n");
        // North's longest suit is spades, so "bid 2 agreed suit" becomes 2S without tracing.
        assertEquals("2S", DebugFlags.table.currentBidder().chooseCall());
        TracerState state = trace();
        assertTrue(pages.toString(), pages.toString().contains("The next item sets the value of \"agreed suit\" to \"longest suit\".")
            && pages.toString().contains("Set the Suit Attribute") && pages.toString().contains("Set the Boolean Variable"));
        assertEquals("yes", state.getValues().get("fit"));
        // The bid's page names the suit held in the variable before the bid is made.
        assertTrue(pages.toString(), pages.toString().contains("The next item makes a bid of 2 of agreed suit. Agreed suit is Spades."));
        assertEquals(ConstraintUtil.describe("2S"), state.getRunState().rulesBid);
        click(DebugFlags.tracerWindow, "End Trace", false);
    }

    /**
     * A variable whose starting value is a suit phrase holds the suit it names for the player's
     * hand, traced and untraced; a rule may still set it.
     */
    @Test
    public void aSuitPhraseAsAStartingValueHoldsTheSuitItNames() throws Exception {
        // The %s slot takes an optional rule placed before the bidding rule. Filled with a rule
        // that sets Hearts, it overrides the starting suit phrase, giving 2H instead of 2S.
        String rules = "<variable name=\"best suit\">longest suit</variable>\n<selector group=\"A\"/>\n<group name=\"A\">%s"
            + "<rule name=\"r\"><then>bid 2 best suit</then></rule></group>\n";
        start(String.format(rules, ""));
        assertEquals("2S", DebugFlags.table.currentBidder().chooseCall());
        trace();
        assertTrue(text(DebugFlags.tracerWindow.describeKnown()).contains("best suit = Spades"));
        click(DebugFlags.tracerWindow, "End Trace", false);
        start(String.format(rules, "<rule name=\"h\"><then>set best suit to Hearts</then></rule>"));
        assertEquals("2H", DebugFlags.table.currentBidder().chooseCall());
    }

    /**
     * A sound opening is 12 points or more with five spades: an assessment ("sound opening") that
     * calls another ("long spades"); the selector names it, the rule that bids names the second.
     * The configuration "Light" does not use the convention "sound opening", which turns it off.
     */
    private static final String ASSESSED = "<counter name=\"points\">high card points</counter>\n"
        + "<counter name=\"spades\">length of Spades</counter>\n<convention name=\"sound opening\"/>\n"
        + "<configuration name=\"Standard\"><use>sound opening</use></configuration>\n<configuration name=\"Light\"/>\n"
        + "<assessment name=\"long spades\"><rule name=\"Five\"><if>spades is greater than or equal to 5</if><then>true</then></rule></assessment>\n"
        + "<assessment name=\"sound opening\"><rule name=\"Weak\"><if>points is less than 12</if><then>false</then></rule>\n"
        + "<rule name=\"Spades\"><if>long spades</if><then>true</then></rule></assessment>\n"
        + "<selector group=\"A\"><if>sound opening</if></selector>\n<group name=\"A\">"
        + "<rule name=\"Spade\"><if>long spades</if><then>bid 1 Spades</then></rule></group>\n";

    @Test
    public void anAssessmentIsTrueByATrueConclusionAndFalseByAFalseOneOrByDefault() throws Exception {
        start(ASSESSED);
        Resources rules = DebugFlags.table.getPlayerAt(0).biddingSystem;
        // The error list is the assertion's message, so a ruleset that fails to load shows why.
        assertEquals(rules.errors.toString(), 0, rules.errors.size());
        // The selector's first condition is the call to "sound opening", whose reason code is read
        // after each seat's choice.
        BidCondition2 test = rules.getSelector(0).conditions.firstElement();
        assertTrue(test.isAssessment());
        // North: a true conclusion; East (no points): the false one; South and West (two or three spades): none, false by default
        int[] reasons = new int[4];
        String[] bids = new String[4];
        for (int seat = 0; seat < 4; seat++) {
            BridgePlayer player = DebugFlags.table.getPlayerAt(seat);
            // Only North, with 12 points and five spades, passes the selector; every other seat
            // gets no bid (null).
            bids[seat] = rules.chooseBid(player);
            reasons[seat] = test.getReasonCode();
        }
        assertEquals(Arrays.asList("1S", null, null, null), Arrays.asList(bids));
        assertArrayEquals(new int[] {0, 107, 103, 103}, reasons);
        // Under "Light" the convention is not in use, so even North's sound hand yields no bid,
        // with its own reason code.
        rules.setNsConfig("Light");
        assertNull(rules.chooseBid(DebugFlags.table.getPlayerAt(0)));
        assertEquals(108, test.getReasonCode());
    }

    @Test
    public void theTracerStepsIntoAnAssessmentAndReturnsToItsCaller() throws Exception {
        start(ASSESSED);
        BridgePlayer dealer = DebugFlags.table.currentBidder();
        assertEquals(DebugFlags.table.getPlayerAt(0), dealer);
        String call = dealer.chooseCall();
        // Tracing steps into "sound opening" and from there into "long spades" (see the
        // right-click branch of trace).
        TracerState state = trace();
        // The returns unwind in order: from "long spades" to the assessment that called it, then
        // to the selector, the selector list and the main group.
        assertEquals(Arrays.asList("Return to Calling Assessment", "Return to Selector", "Return to List of Selectors", "Return to Main Group"), returns);
        String all = String.join("", pages);
        assertTrue(all, all.contains("The assessment, \"long spades\", has finished running. A true conclusion to the assessment was found."));
        assertTrue(all, all.contains("Run to end of Page|Trace"));
        assertEquals(ConstraintUtil.describe(call), state.getRunState().rulesBid);
        click(DebugFlags.tracerWindow, "End Trace", false);
    }
}
