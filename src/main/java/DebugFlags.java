import java.awt.Font;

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
    /** The indent of the debug print-outs (TextUtil.indent). */
    public static int indentLevel;

    public static Font normalFont = new Font(Font.SANS_SERIF, Font.PLAIN, 14);
    public static Font boldFont = new Font(Font.SANS_SERIF, Font.BOLD, 14);
    public static Font headingFont = new Font(Font.SANS_SERIF, Font.BOLD, 12);
    public static Font labelFont = new Font(Font.SANS_SERIF, Font.BOLD, 12);
    public static Font valueFont = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
    public static Font textFont = new Font(Font.MONOSPACED, Font.PLAIN, 13);
}
