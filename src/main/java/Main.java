import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import javax.swing.SwingUtilities;

/**
 * Starts the game: finds the home directory, reads gscards.ini and opens the Main Screen.
 * The home directory is the folder of the game's jar, or the system property gscards.home.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        start();
    }

    public static void start() throws Exception {
        File game = new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        DebugFlags.gameFile = game.getPath();
        DebugFlags.gameDirectory = System.getProperty("gscards.home", game.getParent());
        Properties release = new Properties();
        try (InputStream in = Main.class.getResourceAsStream("/release.properties")) {
            release.load(in);
        }
        DebugFlags.releaseLevel = release.getProperty("releaseLevel");
        DebugFlags.releasedDate = release.getProperty("releasedDate");
        DebugFlags.modifiedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(game.lastModified()));
        new File(DebugFlags.gameDirectory).mkdirs();
        IniFile.read();
        DebugFlags.eventQueue = new TaskQueue();
        DebugFlags.eventQueue.start();
        DebugFlags.table = new BridgeTable();
        SwingUtilities.invokeAndWait(() -> {
            DebugFlags.mainWindow = new MainWindow();
            DebugFlags.mainWindow.setVisible(true);
        });
        // the first deal of default.rbg is loaded at start; a file with a fault is refused
        File deals = new File(DebugFlags.gameDirectory, "default.rbg");
        if (!deals.exists()) {
            try (InputStream in = Main.class.getResourceAsStream("/default.rbg")) {
                Files.copy(in, deals.toPath());
            }
        }
        BoardSet boards = DealFileLoader.load(DebugFlags.mainWindow, deals.getPath(), true);
        if (boards != null && !boards.boards.isEmpty()) {
            DebugFlags.table.setBoard(boards.boards.elementAt(0));
        }
        SwingUtilities.invokeAndWait(() -> DebugFlags.mainWindow.getPanel().refresh());
        RulesetRegistry.start();
    }
}
