/*
 * Checks the help window by opening pages from the Help menu, reading the plain text of its styled
 * document, and clicking words at the points where they are drawn. The program starts once, with
 * an empty temporary home. The tests walk links and the Back and Next entries, check a link's
 * colour, count the background changes made by the link that blinks the Next Bid button, and check
 * the pages two menu items open.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import org.junit.BeforeClass;
import org.junit.Test;

public class HelpWindowTest {

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("gscards.home", Files.createTempDirectory("gscards").toString());
        Main.start();
    }

    private static void menu(String title) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < DebugFlags.mainWindow.helpMenu.getItemCount(); i++) {
                JMenuItem item = DebugFlags.mainWindow.helpMenu.getItem(i);
                // Clicks every item with this exact title. Nothing is clicked, and nothing fails,
                // if no item matches.
                if (item.getText().equals(title)) item.doClick();
            }
        });
    }

    private static String page() throws Exception {
        StyledDocument doc = DebugFlags.mainWindow.helpWindow.textPane.getStyledDocument();
        return doc.getText(0, doc.getLength());
    }

    private static void click(String word) throws Exception {
        HelpWindow help = DebugFlags.mainWindow.helpWindow;
        // Uses the first match on the page, so a word must not appear earlier as plain text.
        int at = page().indexOf(word);
        assertTrue(word, at >= 0);
        // The click runs on the event thread; checked exceptions from modelToView2D are rethrown
        // unchecked so invokeAndWait passes them on.
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Offset at + 1 places the point inside the word's second character, not at the
                // edge before the word.
                Rectangle box = help.textPane.modelToView2D(at + 1).getBounds();
                help.handleClick(new Point(box.x + 1, box.y + box.height / 2), false);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void linksBackAndNextWalkThePages() throws Exception {
        menu("General Help");
        assertTrue(page().contains("Help Main Page"));
        click("Release level");
        assertTrue(page().contains("Release level: " + DebugFlags.releaseLevel));
        click("Back");
        assertTrue(page().contains("Help Main Page"));
        int link = page().indexOf("Release level");
        // Back must redraw the link text in styleColors[3].
        assertEquals(Colors.styleColors[3], StyleConstants.getForeground(DebugFlags.mainWindow.helpWindow
            .textPane.getStyledDocument().getCharacterElement(link).getAttributes()));
        click("Next");
        // Next from the release-level page leads to a page carrying a yyyy-mm-dd release date.
        assertTrue(page(), page().matches("(?s).*Released: \\d{4}-\\d{2}-\\d{2}\\s.*"));
        click("Back");
        click("About the game");
        assertTrue(page().contains("Send comments to:"));
        click("Back");
        click("Caveats");
        // The Caveats page holds only its navigation line and two newlines.
        assertEquals("   Back   Caveats   Next   \n\n", page());
        click("Back");
        click("Adjusting the Size of the Main Screen");
        assertTrue(page().contains("<mainScreenLoc>" + DebugFlags.mainScreenLoc + "</mainScreenLoc>"));
    }

    @Test
    public void theYellowLinkMakesNextBidBlinkAFewTimesAndLookAsBefore() throws Exception {
        // Assumes the Next Bid button is the first child of the control panel's first component.
        java.awt.Container commands = (java.awt.Container) DebugFlags.controlPanel.getComponent(0);
        javax.swing.JButton next = (javax.swing.JButton) commands.getComponent(0);
        java.awt.Color look = next.getBackground();
        java.util.Vector<Object> shown = new java.util.Vector<Object>();
        // Records the new value of every background change so the blink can be counted.
        next.addPropertyChangeListener("background", e -> shown.add(e.getNewValue()));
        menu("Tracing the rules");
        click("Next Bid");
        // Waits up to 100 × 100 ms = 10 s for eight changes. The extra 600 ms lets any further
        // change arrive before the count is checked.
        for (int i = 0; i < 100 && shown.size() < 8; i++) Thread.sleep(100);
        Thread.sleep(600);
        assertEquals(Colors.NORMAL, shown.firstElement());
        // The same Color object must be restored, not just an equal one.
        assertSame(look, next.getBackground());
        assertEquals(8, shown.size());
    }

    @Test
    public void menuItemsOpenTheirPages() throws Exception {
        menu("Clipboard Contents");
        assertTrue(page().contains("There is a nothing in the clipboard."));
        menu("Game's Home Directory");
        assertTrue(page().contains(DebugFlags.gameFile));
        // Compared as File objects, so the two paths are compared as paths, not as strings.
        assertEquals(new File(DebugFlags.gameDirectory), new File(System.getProperty("gscards.home")));
    }
}
