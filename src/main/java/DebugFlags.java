import java.awt.Font;
import java.util.Vector;

/**
 * The program's state, shared by all its parts. Main fills it at start.
 */
public class DebugFlags {
    /** The game's home directory and the jar (or class folder) the game runs from. */
    public static String gameDirectory;
    public static String gameFile;
    /** The release, its date and the date the game file was last changed (Help > Release level). */
    public static String releaseLevel;
    public static String releasedDate;
    public static String modifiedDate;
    /** The internal clipboard (Help > Clipboard Contents). */
    public static ClipboardContents clipboard = new ClipboardContents();
    public static MainScreenLoc mainScreenLoc = new MainScreenLoc();
    public static MainWindow mainWindow;
    /** The Control Panel of the Main Screen. */
    public static ControlPanel controlPanel;
    /** The event queue consumer, started by Main. */
    public static TaskQueue eventQueue;
    public static DealerWindow dealerWindow;
    public static Vulnerability vulnerability = new Vulnerability();
    public static PlayHistory history = new PlayHistory();
    /** The clients shown the table over the network; none unless a server adds them. */
    public static Vector<ClientHandler> clients = new Vector<ClientHandler>();
    public static boolean debug;
    public static Settings settings = new Settings();
    /** The monitor of the Deal Files window and the batch run; dirty asks for a redraw. */
    public static BatchLock lock = new BatchLock();
    /** True while a batch run runs; stopRequested asks it to stop. */
    public static boolean batchRunning;
    public static boolean stopRequested;
    /** The thread that runs the batch runs queued on lock.batchTasks, one at a time; started by Main. */
    public static BatchWorker batchWorker;
    /** True when the program runs a batch without windows (started with -headless and deal files). */
    public static boolean headless;
    /** The last fault a batch run met in writing its output; null when none. */
    public static String lastError;
    /** A print flag that a batch run turns off while it runs, and back on after it. */
    public static boolean savedPrintFlag;
    /** The deal file and the board (from "1") that the batch run has on the table. */
    public static String currentDealName;
    public static String currentBoardNumber;
    /** The program and the computer it runs on, as the results of a batch run name them. */
    public static String appName;
    public static String hostName = hostName();
    /** The part of the Deal Files window that Configure Batch Run is placed by. */
    public static java.awt.Component ownerComponent;
    public static BridgeTable table;
    /** The window that shows a batch run's bids and play as they are made (RunWindow); null until a run opens it. */
    public static RunView view;
    /** The words of a batch run's messages. */
    public static Labels labels = new Labels();
    /** The rulesets of the home directory. */
    public static RulesetRegistry rulesetRegistry = new RulesetRegistry();
    /** The board and the auction under way, while the Control Panel runs one; else null. */
    public static Object boardState;
    public static Object currentAuction;
    /** The auction of the deal on the table: its calls, counts and display cells. */
    public static CallState calls = new CallState();
    /** The seat panels of the Main Screen and the holding windows open, by seat. */
    public static SeatPanel northPanel;
    public static SeatPanel eastPanel;
    public static SeatPanel southPanel;
    public static SeatPanel westPanel;
    public static HoldingWindow[] holdingWindows = new HoldingWindow[4];
    /** True while the Main Screen is not to be redrawn, and while the table is hidden. */
    public static boolean displayDisabled;
    public static boolean hidden;
    public static boolean[] suppressFlags = new boolean[30];
    /** A card the user chose that is waiting to be played. */
    public static Card pendingPlay;
    /** The indent of the debug print-outs (TextUtil.indent). */
    public static int indentLevel;
    /** Debugging switches by number, each with two settings. */
    public static boolean[][] flags = new boolean[160][2];
    /**
     * results.ser in the home directory: the results of the last batch run, its streams, and the
     * model read from it (null until read); the open DDS Statistics window.
     */
    public static String resultsFileName;
    public static java.io.FileOutputStream resultsOut;
    public static java.io.ObjectOutputStream resultsOutput;
    public static java.io.FileInputStream resultsIn;
    public static java.io.ObjectInputStream resultsInput;
    public static ResultsModel resultsModel;
    public static DdsStatsFrame openFrame;
    public static boolean showMemoryStats;
    /** True to print the terms the rule parsers read, which the tracer records. */
    public static boolean trace;
    public static TraceRecorder tracer = new TraceRecorder();
    /** The tracer window while a trace of the rules is open, else null; forceFront brings it forward with the help. */
    public static TracerWindow tracerWindow;
    public static boolean forceFront;
    /** Shows a player by seat and role during the play (LeaderSpec). */
    public static PlayerFormatter formatter = new PlayerFormatter();
    /** The bid-vs-par grades of the session and whether its deals were marked. */
    public static BbGrades marking = new BbGrades();

    public static Font normalFont = new Font(Font.SANS_SERIF, Font.PLAIN, 14);
    public static Font boldFont = new Font(Font.SANS_SERIF, Font.BOLD, 14);
    public static Font headingFont = new Font(Font.SANS_SERIF, Font.BOLD, 12);
    public static Font labelFont = new Font(Font.SANS_SERIF, Font.BOLD, 12);
    public static Font valueFont = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
    public static Font textFont = new Font(Font.MONOSPACED, Font.PLAIN, 13);

    private static String hostName() {
        try {
            return java.net.InetAddress.getLocalHost().getHostName();
        } catch (java.net.UnknownHostException e) {
            return "";
        }
    }
}
