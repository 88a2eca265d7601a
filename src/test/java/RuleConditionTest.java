import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class RuleConditionTest {

    // E no points; W 16 points, balanced
    private static final String DEAL = "DEAL\nEAST NONE\n"
            + "NORTH\nS AK765\nH K32\nD Q4\nC 762\n"
            + "EAST\nS 432\nH 8765\nD 8765\nC 43\n"
            + "SOUTH\nS QJ8\nH AJ4\nD J93\nC K985\n"
            + "WEST\nS T9\nH QT9\nD AKT2\nC AQJT\n";

    /** Runs the shipped bidding rules for the seat up to the end of the rule under way. */
    private static Resources.Evaluation runFirstRule(int seat) {
        BridgePlayer player = DebugFlags.table.getPlayerAt(seat);
        Resources.Evaluation evaluation = player.biddingSystem.new Evaluation(player);
        while (evaluation.group == null || evaluation.node == null || evaluation.node.outcome == 0) evaluation.step();
        return evaluation;
    }

    @Test
    public void aFailingConditionGivesItsReasonCodeAndTheRuleSetsWhatLaterConditionsRead() throws Exception {
        File home = Files.createTempDirectory("gscards").toFile();
        Files.writeString(new File(home, "default.rbg").toPath(), DEAL);
        System.setProperty("gscards.home", home.getPath());
        DebugFlags.settings = new Settings();
        DebugFlags.calls.reset();
        Main.start();

        // East has no points: "Strong hand" fails on its condition, and East passes
        Resources.Evaluation east = runFirstRule(1);
        assertEquals("Strong hand", east.node.bid.name);
        assertEquals(2, east.node.outcome);
        assertEquals(302, east.node.reasonCode);
        RuleCondition failed = (RuleCondition) east.node.children.elementAt(0);
        assertEquals("The test, \"points is greater than or equal to 15\", failed. Points is 0; the rule asks that it is greater than or equal to 15.",
                failed.describeFailure());
        while (!east.isDone()) east.step();
        assertEquals("P", ((BidDescription) east.found).callFor(east.player));

        // West has 16: the strength it set is read, and recorded in the node, by "One notrump"
        Resources.Evaluation west = runFirstRule(3);
        assertEquals(1, west.node.outcome);
        west.step();
        west.step();
        west.step();
        assertEquals("One notrump", west.node.bid.name);
        assertEquals("strong", west.node.getConditionValue("opening strength"));
        while (!west.isDone()) west.step();
        assertEquals(1, west.node.outcome);
        assertEquals(4, west.node.children.size());
        assertEquals("1N", ((BidDescription) west.found).callFor(west.player));
    }
}
