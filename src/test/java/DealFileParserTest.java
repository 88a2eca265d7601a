/*
 * Checks the deal file parser and loader. The shipped resource and small inline texts are parsed
 * into a DealFile whose boards, sessions and notes are then inspected, and each faulty text must
 * come back as a single message naming its fault. parse returns an empty string on success and the
 * message otherwise, so every case compares that string. The loader case writes a temporary file
 * and expects null for a faulty or missing file and a BoardSet for a sound one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;

public class DealFileParserTest {

    /** A complete deal (North 13, East 13, South 13, West 13) after the given dealer line. */
    private static final String HANDS = "NORTH\nS AKQJ\nH AKQ\nD AKQ\nC AKQ\n"
            + "EAST\nS T987\nH JT9\nD JT9\nC JT9\n"
            + "SOUTH\nS 654\nH 8765\nD 876\nC 876\n"
            + "WEST\nS 32\nH 432\nD 5432\nC 5432\n";

    private static String parse(String text, DealFile target) throws Exception {
        // The text is read from memory under the name t.rbg, which is the name the expected
        // messages quote.
        return DealFileParser.parse(new DealSource("t.rbg", new StringReader(text)), target);
    }

    private static String parse(String text) throws Exception {
        return parse(text, new DealFile("t.rbg"));
    }

    @Test
    public void defaultFileGivesTheFirstDealsHands() throws Exception {
        DealFile file = new DealFile("default.rbg");
        try (Reader in = new InputStreamReader(
                getClass().getResourceAsStream("/default.rbg"), StandardCharsets.UTF_8)) {
            // An empty result means the shipped file parsed with no fault.
            assertEquals("", DealFileParser.parse(new DealSource("default.rbg", in), file));
        }
        assertEquals(4, file.boards.size());
        Board first = file.boards.elementAt(0);
        assertEquals("Deal #1 from default.rbg - Opening one notrump", first.getDescription());
        assertEquals(0, first.dealer);
        // assertSame demands the very same string instance, not just equal text, so the parser
        // must return the shared constant for the vulnerability.
        assertSame("neither", first.vulnerability);
        assertEquals("A Q 7", first.getSuitText(0, 3));
        // A ten is written as 10, and cards are separated by spaces.
        assertEquals("A 10 8 3", first.getSuitText(0, 1));
        assertEquals("J 9 6 4", first.getSuitText(3, 1));
        assertEquals("A 10 8 7 3", first.getSuitText(2, 2));
        // NEXT follows board 1 with board 2 (East, N/S) and board 7 (South, both) with board 8.
        assertEquals(1, file.boards.elementAt(1).dealer);
        assertSame("N/S", file.boards.elementAt(1).vulnerability);
        assertEquals(3, file.boards.elementAt(3).dealer);
        assertSame("neither", file.boards.elementAt(3).vulnerability);
        // An empty string stands for a void suit.
        assertEquals("", file.boards.elementAt(3).getSuitText(0, 2));
        assertEquals(2, file.sessions.size());
        assertSame("Rules against rules", file.sessions.elementAt(0).header);
        assertEquals("Playing rules rbgp9.xml", file.sessions.elementAt(1).ewName);
        assertEquals("SJ S3 S6 SQ", first.plays.elementAt(0));
    }

    @Test
    public void notesGoToTheFileAfterRbgAndToTheDealAfterDeal() throws Exception {
        DealFile file = new DealFile("t.rbg");
        // Notes after RBG belong to the file and notes after DEAL to that deal; the note after the
        // dealer line is kept by neither.
        assertEquals("", parse("RBG\n* about the file\n*\n* more\n*\n"
                + "DEAL\n* about the deal\nNORTH NONE\n* dropped\n" + HANDS, file));
        // The inner empty * line is kept as a one-space entry while the trailing one adds nothing,
        // so four note lines yield three file notes.
        assertEquals("[about the file,  , more]", file.notes.toString());
        assertEquals("[about the deal]", file.boards.elementAt(0).notes.toString());
    }

    @Test
    public void misplacedOrUnknownLinesAreRefusedWithTheirLine() throws Exception {
        // An unknown keyword gets the file name in its message, while a known symbol in the wrong
        // place gets only its line number.
        assertEquals("Unknown symbol \"HAND A K\" on line 3 of file t.rbg.",
                parse("DEAL\nNORTH NONE\nHAND A K\n"));
        assertEquals("Symbol \"S AKQJ\" out of place on line 3.",
                parse("DEAL\nNORTH NONE\nS AKQJ\n"));
        assertEquals("Symbol \"NEXT\" out of place on line 3.", parse("DEAL\nNORTH NONE\nNEXT\n"));
        // A hand line after RBG but before any DEAL yields the no-deal message.
        assertEquals("Invalid deal file format - no deal found", parse("RBG\nNORTH\n"));
        // A MATCH line after the deals counts as session information out of order.
        assertEquals("Invalid deal file format - session information out of order",
                parse("DEAL\nNEXT\n" + HANDS + "MATCH late\n"));
    }

    @Test
    public void dealsThatAreNotSoundAreRefused() throws Exception {
        // Dropping the spade 3 leaves West with 12 cards, and the message names the card that no
        // hand holds.
        assertTrue(parse("DEAL\nNORTH NONE\n" + HANDS.replace("S 32", "S 3")).startsWith(
                "West has 12 cards in Deal #1 from t.rbg; each hand must have 13 (no hand has the two of spades)"));
        assertEquals("The ace of spades is given to North and to West (\"S A32\") in Deal #1 from t.rbg.",
                parse("DEAL\nNORTH NONE\n" + HANDS.replace("S 32", "S A32")));
        // Replacing the hearts line with another spade line gives North spades twice.
        assertEquals("North's spades are given twice (\"S 2\") in Deal #1 from t.rbg.",
                parse("DEAL\nNORTH NONE\n" + HANDS.replace("H AKQ", "S 2")));
        assertEquals("Invalid card \"X\" in \"C AKX\" in Deal #1 from t.rbg.",
                parse("DEAL\nNORTH NONE\n" + HANDS.replace("C AKQ", "C AKX")));
        assertTrue(parse("DEAL\nNORTH\n" + HANDS).startsWith("Invalid dealer line \"NORTH\""));
        // A BIDS line needs a session declared by a MATCH or BATCH line, and a PLAY line needs a
        // BIDS line before it.
        assertEquals("Deal #1 from t.rbg has 1 BIDS lines, but the file has 0 sessions (MATCH or BATCH lines).",
                parse("DEAL\nNORTH NONE\n" + HANDS + "BIDS 1C P P P\n"));
        assertEquals("The play \"CA\" has no BIDS line before it in Deal #1 from t.rbg.",
                parse("MATCH m\nDEAL\nNORTH NONE\n" + HANDS + "PLAY CA\n"));
        // A fault in an earlier deal stops the parse at the next DEAL.
        assertTrue(parse("DEAL\nNORTH NONE\n" + HANDS.replace("C 876\n", "") + "DEAL\n")
                .startsWith("South has 10 cards in Deal #1"));
    }

    @Test
    public void loaderRefusesAFaultyFileAndReadsASoundOne() throws Exception {
        File file = File.createTempFile("deals", ".rbg");
        try {
            Files.writeString(file.toPath(), "DEAL\nNORTH NONE\n" + HANDS + "BATCH late\n");
            // A BATCH line after the deal makes the load fail, which load reports by returning
            // null.
            assertNull(DealFileLoader.load(null, file.getPath(), false));
            Files.writeString(file.toPath(), "DEAL\nEAST BOTH\n" + HANDS);
            BoardSet set = DealFileLoader.load(null, file.getPath(), false);
            assertEquals(1, set.boards.size());
            assertSame("both", set.boards.elementAt(0).vulnerability);
        } finally {
            file.delete();
        }
        // Once the file is deleted, loading the same path also returns null.
        assertNull(DealFileLoader.load(null, file.getPath(), false));
    }
}
