import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;
import javax.swing.SwingUtilities;

/**
 * Starts the game: finds the home directory, reads gscards.ini and opens the Main Screen.
 * The home directory is the folder of the game's jar, or the system property gscards.home.
 * Started with -headless and deal files, it runs a batch on the files without windows, prints its
 * progress and exits.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        Vector<String> files = new Vector<String>();
        for (String arg : args) {
            if (arg.equals("-headless")) DebugFlags.headless = true;
            else files.addElement(new File(arg).getAbsolutePath());
        }
        start();
        if (DebugFlags.headless) {
            synchronized (DebugFlags.lock) {
                DebugFlags.lock.batchTasks.addElement(new BatchRunner(null, files));
            }
            // the run ends the program when it is done
            DebugFlags.batchWorker.join();
        }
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
        DebugFlags.appName = release.getProperty("appName");
        DebugFlags.releasedDate = release.getProperty("releasedDate");
        DebugFlags.modifiedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(game.lastModified()));
        new File(DebugFlags.gameDirectory).mkdirs();
        IniFile.read();
        DebugFlags.resultsFileName = new File(DebugFlags.gameDirectory, "results.ser").getPath();
        DebugFlags.eventQueue = new TaskQueue();
        DebugFlags.eventQueue.start();
        DebugFlags.table = new BridgeTable();
        if (DebugFlags.batchWorker == null) {
            DebugFlags.batchWorker = new BatchWorker();
            DebugFlags.batchWorker.start();
        }
        RulesetRegistry.start();
        if (DebugFlags.headless) return;
        SwingUtilities.invokeAndWait(() -> {
            DebugFlags.mainWindow = new MainWindow();
            DebugFlags.mainWindow.setVisible(true);
        });
        // the first deal of default.rbg is loaded at start; a file with a fault is refused; with
        // no such file, or one without deals, the hands are dealt at random
        File deals = new File(DebugFlags.gameDirectory, "default.rbg");
        BoardSet boards = deals.exists() ? DealFileLoader.load(DebugFlags.mainWindow, deals.getPath(), true) : null;
        if (boards != null && !boards.boards.isEmpty()) {
            DebugFlags.table.setBoard(boards.boards.elementAt(0));
        } else if (boards != null || !deals.exists()) {
            DebugFlags.table.dealRandom();
        }
        SwingUtilities.invokeAndWait(() -> DebugFlags.mainWindow.getPanel().refresh());
        DebugFlags.rulesetRegistry.showErrors();
    }
}
