/*
 * Starts the program with a new temporary home in each test and checks how the main window's size
 * and place are stored in gscards.ini and read back. The first test checks the three menus, moves
 * and closes the window, reads the saved line and starts the program again to see the place
 * restored. The second writes a line that cannot be parsed, captures the error stream and checks
 * that a message names the line while the default size stands.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class MainWindowTest {

    @Test
    public void startOpensMenusAndReopensWhereClosed() throws Exception {
        File home = Files.createTempDirectory("gscards").toFile();
        System.setProperty("gscards.home", home.getPath());
        Main.start();
        JMenuBar bar = DebugFlags.mainWindow.getJMenuBar();
        assertEquals("Deals", bar.getMenu(0).getText());
        assertEquals("Extras", bar.getMenu(1).getText());
        assertEquals("Help", bar.getMenu(2).getText());

        // Lets the window finish showing before it is moved and closed.
        new Robot().waitForIdle();
        SwingUtilities.invokeAndWait(() -> {
            DebugFlags.mainWindow.setLocation(150, 90);
            DebugFlags.mainWindow.close();
        });
        String ini = new String(Files.readAllBytes(new File(home, "gscards.ini").toPath()));
        // The line starts with width 1200 and height 850, then the x and y just set.
        assertTrue(ini, ini.startsWith("<mainScreenLoc>1200 850 150 90 "));

        // A new MainScreenLoc, so the second start must take its values from the file.
        DebugFlags.mainScreenLoc = new MainScreenLoc();
        Main.start();
        new Robot().waitForIdle();
        assertEquals(150, DebugFlags.mainWindow.getX());
        assertEquals(90, DebugFlags.mainWindow.getY());
        SwingUtilities.invokeAndWait(() -> DebugFlags.mainWindow.dispose());
    }

    @Test
    public void aSizeLineThatCannotBeReadIsIgnoredAndTheDefaultStands() throws Exception {
        File home = Files.createTempDirectory("gscards").toFile();
        // "abc" sits where a number is expected.
        Files.writeString(new File(home, "gscards.ini").toPath(), "<mainScreenLoc>1200 850 abc 80</mainScreenLoc>\n");
        System.setProperty("gscards.home", home.getPath());
        DebugFlags.mainScreenLoc = new MainScreenLoc();
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream said = new java.io.ByteArrayOutputStream();
        // Autoflush is on, so the message is in the buffer once it is printed.
        System.setErr(new java.io.PrintStream(said, true));
        try {
            Main.start();
        } finally {
            // The real error stream is restored even if start throws.
            System.setErr(err);
        }
        assertTrue(said.toString(), said.toString().contains("Ignored in gscards.ini: <mainScreenLoc>1200 850 abc 80"));
        // left keeps its value of -1, and the window opens at the default width of 1200.
        assertEquals(-1, DebugFlags.mainScreenLoc.left);
        assertTrue(DebugFlags.mainWindow.isShowing());
        assertEquals(1200, DebugFlags.mainWindow.getWidth());
        SwingUtilities.invokeAndWait(() -> DebugFlags.mainWindow.dispose());
    }
}
