import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import org.junit.Test;

public class TracerTest {

    /** Clicks the tracer's command of that label, left or right. */
    private static void click(TracerWindow tracer, String label, boolean right) {
        for (TextElement element : tracer.describeCommands()) {
            if (element.text.equals(label)) {
                tracer.command(element, right);
                return;
            }
        }
        throw new AssertionError("no command " + label + " in " + text(tracer.describeCommands()));
    }

    private static String text(Vector<TextElement> elements) {
        String text = "";
        for (TextElement element : elements) text += element.text;
        return text;
    }

    /** The help window's commentary on the trace. */
    private static String commentary() {
        Vector<TextElement> page = new Vector<TextElement>();
        RuleTracer.traceRules(new HelpState(), page);
        return text(page);
    }

    /** The style the rules panel gives the text of the next item. */
    private static int styleOfNext(TracerWindow tracer) {
        String next = tracer.getTracerState().getRunState().nextExecute.getDisplayName();
        for (TextElement element : tracer.describeRules()) {
            if (element.text.trim().endsWith(next)) return element.style;
        }
        throw new AssertionError(next);
    }

    /** The help window's commentary at each step of the last trace. */
    private static final Vector<String> pages = new Vector<String>();

    /**
     * Traces the player to act through the selectors (the first traced, the rest run) and the
     * main group, item by item; each test shows before it runs whether it will be true.
     */
    private static TracerState trace() {
        TracerWindow tracer = TracerWindow.start();
        assertNotNull(tracer);
        TracerState state = tracer.getTracerState();
        RunState run = state.getRunState();
        String said = commentary();
        assertTrue(said, said.contains("running selectors"));
        pages.clear();
        boolean first = true;
        while (!state.isFinalPage()) {
            if (run.task == 1 && state.hasNextSelector()) {
                click(tracer, first ? "Run|Trace Next Selector" : "Run All Selectors", first);
                first = false;
            } else if (run.task == 1) {
                click(tracer, "Trace Main Group", false);
            } else if (run.task == 4) {
                click(tracer, "Return to List of Selectors", false);
            } else if (run.nextExecute instanceof BidCondition2) {
                boolean willBe = state.isNextCondResult();
                assertEquals(willBe ? 4 : 1, styleOfNext(tracer));
                assertTrue(said, said.contains(willBe ? "The result will be true." : "The result will be false."));
                ExecItem item = run.nextExecute;
                click(tracer, "Perform the Test", false);
                assertEquals(willBe ? "true" : "false", state.results.get(item));
            } else {
                tracer.command(new TextElement(4, "", 84), false);
            }
            String now = commentary();
            pages.addElement(now);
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
        String call = dealer.chooseCall();
        TracerState state = trace();
        assertEquals(ConstraintUtil.describe(call), state.getRunState().rulesBid == null ? "pass" : state.getRunState().rulesBid);
        assertTrue(commentary().contains(dealer + " will make a bid of " + ConstraintUtil.describe(call)));
        String bidPage = pages.elementAt(pages.size() - 2);
        assertTrue(bidPage, bidPage.contains("The next item makes a bid of 1  Notrump.") && bidPage.contains("Make the Bid"));
        click(DebugFlags.tracerWindow, "End Trace", false);
        assertNull(DebugFlags.tracerWindow);
        assertTrue(commentary().contains("It is " + dealer + "'s turn to bid.\n\nTo trace the bid, right click on Next Bid in the Control Panel"));
        assertEquals(0, DebugFlags.calls.getAll().size());
        assertEquals(dealer, table.currentBidder());
        table.advance();
        assertEquals(call, DebugFlags.calls.getAll().firstElement().bid);
    }

    @Test
    public void aTraceDuringThePlayEndsInTheCardTheGamePlays() throws Exception {
        TableTest.start(TableTest.shipped());
        BridgeTable table = DebugFlags.table;
        while (!table.isDone()) table.advance();
        assertNotNull(table.contract);
        TracerState state = trace();
        Card2 card = state.getRunState().rulesPlay;
        click(DebugFlags.tracerWindow, "End Trace", false);
        if (card == null) card = table.getActivePlayer().defaultPlay();
        table.step();
        Card2 played = table.trickState().cards[0];
        assertEquals(card.suit, played.suit);
        assertEquals(card.rank, played.rank);
    }

    @Test
    public void theRulesetsCommentCountersAndVariablesAreRunBeforeTheSelectors() throws Exception {
        TableTest.start(TableTest.shipped());
        BridgePlayer dealer = DebugFlags.table.currentBidder();
        TracerState state = trace();
        String all = String.join("", pages);
        assertTrue(all.contains("The next item is a comment.") && all.contains("Read the Comment"));
        assertTrue(all.contains("The next item sets the value of a counter.") && all.contains("Set the Counter"));
        assertTrue(all.contains("The next item sets the value of \"opening strength\" to \"normal\".") && all.contains("Set the Variable"));
        assertTrue(text(DebugFlags.tracerWindow.describeKnown()).contains("points = " + state.getValues().get("points")));
        assertEquals("strong", state.getValues().get("opening strength"));
        click(DebugFlags.tracerWindow, "End Trace", false);
        Resources.Evaluation again = dealer.biddingSystem.new Evaluation(dealer);
        while (again.group == null) again.step();
        assertEquals("normal", again.getValues().get("opening strength"));
    }

    /** A bid in a suit held in a variable names the suit's value for the player before it is made. */
    @Test
    public void aBidInAVariablesSuitShowsTheSuitsValue() throws Exception {
        File home = Files.createTempDirectory("gscards").toFile();
        Files.writeString(new File(home, "default.rbg").toPath(), "DEAL\nEAST NONE\nNORTH\nS AK765\nH K32\nD Q4\nC 762\n"
            + "EAST\nS 432\nH 8765\nD 8765\nC 43\nSOUTH\nS QJ8\nH AJ4\nD J93\nC K985\nWEST\nS T9\nH QT9\nD AKT2\nC AQJT\n");
        Files.writeString(new File(home, "rbgb9.xml").toPath(), "<ruleset name=\"X\" kind=\"bidding\">\n<variable name=\"agreed suit\">Hearts</variable>\n"
            + "<selector group=\"A\"/>\n<group name=\"A\"><rule name=\"r\"><then>bid 2 agreed suit</then></rule></group>\n</ruleset>\n");
        System.setProperty("gscards.home", home.getPath());
        DebugFlags.settings = new Settings();
        DebugFlags.calls.reset();
        Main.start();
        TracerState state = trace();
        assertTrue(pages.toString(), pages.toString().contains("The next item makes a bid of 2 of agreed suit. Agreed suit is Hearts."));
        assertEquals(ConstraintUtil.describe("2H"), state.getRunState().rulesBid);
        click(DebugFlags.tracerWindow, "End Trace", false);
    }
}
