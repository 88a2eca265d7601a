/*
 * Checks how a rule that sets a variable is judged: when a later setting is refused, what partner
 * is told a setting means, and how suit-valued names are bound. start writes a one-group ruleset
 * around the rules given, with strength starting as normal. It names that file as North-South's
 * bidding file and returns North's loaded rules. The tests then step a Resources.Evaluation by
 * hand and read its explanations, reason codes and messages.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class QualifierRuleTest {

    /** Starts the game on RulesetTest's deal with every player bidding by mine.xml: a variable and the rules given. */
    private static Resources start(String rules) throws Exception {
        // A fresh temporary home for each call, named by the gscards.home property set below, so
        // each test loads only its own files.
        File home = Files.createTempDirectory("gscards").toFile();
        Files.writeString(new File(home, "default.rbg").toPath(), RulesetTest.DEAL);
        Files.writeString(new File(home, "mine.xml").toPath(), "<ruleset name=\"Mine\" kind=\"bidding\">\n"
                + "<variable name=\"strength\">normal</variable>\n<selector group=\"All\"/>\n"
                + "<group name=\"All\">" + rules + "</group>\n</ruleset>\n");
        Files.writeString(new File(home, IniFile.NAME).toPath(), "<nsBiddingSystemFile>mine.xml</nsBiddingSystemFile>\n");
        System.setProperty("gscards.home", home.getPath());
        DebugFlags.settings = new Settings();
        DebugFlags.calls.reset();
        Main.start();
        return DebugFlags.table.getPlayerAt(0).biddingSystem;
    }

    @Test
    public void aVariableSetByARuleKeepsItsValueAgainstALaterRule() throws Exception {
        Resources rules = start("<rule name=\"a\"><if>strength is normal</if><then>set strength to strong</then></rule>\n"
                + "<rule name=\"b\"><then>set strength to weak</then></rule>\n"
                + "<rule name=\"c\"><if>strength is strong</if><then>bid 1 Clubs</then></rule>\n");
        BridgePlayer north = DebugFlags.table.getPlayerAt(0);
        Resources.Evaluation evaluation = rules.new Evaluation(north);
        // Three true steps bring the evaluation to the end of rule a, whose setting moves strength
        // from normal to strong. The explanation lists the condition it was set under.
        assertEquals("true", evaluation.step());
        assertEquals("true", evaluation.step());
        assertEquals("true", evaluation.step());
        assertEquals("Set strength to strong.\n\nTo set strength to strong means partner has:\nStrength is normal.\n",
                evaluation.explainSetting());
        // Rule b, with no condition, would set weak; the step answers false because rule a already
        // fixed strength at strong, and the reason code and both messages record that.
        assertEquals("false", evaluation.step());
        assertEquals(308, evaluation.lastSetting.reasonCode);
        assertEquals("Strength could not be set to weak. Strength must be set to strong.", evaluation.explainSetting());
        assertEquals("[\"Strength\" can be set to \"strong\", in fact, strong is the current value., "
                + "\"Strength\" can not be set to \"weak\" because strength must match strong.]",
                evaluation.context.messages.toString());
        // Strength stays strong, so rule c applies and North's chosen bid is 1C.
        assertEquals("1C", rules.chooseBid(north));
    }

    @Test
    public void aSuitBoundOnTheWayIsWhatPartnerLearnsFromASettingWithoutConditions() throws Exception {
        Resources rules = start("<rule name=\"a\"><then>set strength to Hearts</then></rule>\n"
                + "<rule name=\"b\"><then>set strength to longer major</then></rule>\n");
        Resources.Evaluation evaluation = rules.new Evaluation(DebugFlags.table.getPlayerAt(0));
        // Rule a binds strength to Hearts; rule b then sets it to longer major. What partner
        // learns is the binding, longer major is Hearts, not a condition.
        assertEquals("true", evaluation.step());
        assertEquals("true", evaluation.step());
        assertEquals("true", evaluation.step());
        assertEquals("Set strength to longer major.\n\nTo set strength to longer major means partner has:\nLonger major is Hearts.\n",
                evaluation.explainSetting());
    }

    @Test
    public void aLongestSuitRefusedForOneHandIsCheckedAfreshForTheNext() throws Exception {
        Resources rules = start("<rule name=\"a\"><then>set strength to longest suit</then></rule>\n");
        // West's longest suits tie at four cards: Clubs may not be the longest; South's is Clubs, North's Spades
        Resources.Evaluation west = rules.new Evaluation(DebugFlags.table.getPlayerAt(3));
        // Two steps leave West's setting in lastSetting; that same object is then checked against
        // fresh contexts for two other players.
        west.step();
        west.step();
        QualifierRule setting = west.lastSetting;
        assertEquals(false, setting.canBeSet(rules.new Evaluation(DebugFlags.table.getPlayerAt(2)).context));
        assertEquals(329, setting.reasonCode);
        // The refusal for South, with its reason code, does not carry over: the same setting
        // passes for North.
        assertEquals(true, setting.canBeSet(rules.new Evaluation(DebugFlags.table.getPlayerAt(0)).context));
    }

    @Test
    public void aSuitLengthNameTakesTheValueOfAnEquivalentNameSetBefore() throws Exception {
        Resources rules = start("<rule name=\"a\"><then>pass</then></rule>\n");
        BidContext2 context = rules.new Evaluation(DebugFlags.table.getPlayerAt(0)).context;
        // Longest suit is already Hearts, so setting longest suit dealt to second longest suit
        // succeeds only if second longest suit becomes Hearts. The rules keep that as a
        // constraint, as the last assertion reads back.
        context.settings.set("longest suit", "Hearts");
        assertEquals(true, rules.rules.checkSetting("longest suit dealt", "second longest suit", new Bid3("second longest suit"),
                "Spades", null, context.settings, context));
        assertEquals("\"Longest suit dealt\" can be set to \"second longest suit\" if second longest suit gets set to Hearts.",
                context.messages.lastElement());
        assertEquals("Hearts", rules.rules.getConstraint("second longest suit"));
    }
}
