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
    /** The part of the Deal Files window that Configure Batch Run is placed by. */
    public static java.awt.Component ownerComponent;
    public static BridgeTable table;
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
    public static Card2 pendingPlay;
    /** The indent of the debug print-outs (TextUtil.indent). */
    public static int indentLevel;
    /** True to print the terms the rule parsers read, which the tracer records. */
    public static boolean trace;
    public static TraceRecorder tracer = new TraceRecorder();
    /** The rulesets of the home directory, read at start. */
    public static RulesetRegistry rulesetRegistry;

    public static Font normalFont = new Font(Font.SANS_SERIF, Font.PLAIN, 14);
    public static Font boldFont = new Font(Font.SANS_SERIF, Font.BOLD, 14);
    public static Font headingFont = new Font(Font.SANS_SERIF, Font.BOLD, 12);
    public static Font labelFont = new Font(Font.SANS_SERIF, Font.BOLD, 12);
    public static Font valueFont = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
    public static Font textFont = new Font(Font.MONOSPACED, Font.PLAIN, 13);
}
