import java.awt.Color;

/**
 * The colours of the windows and of the text styles.
 */
public class Colors {
    public static final Color panelForeground = Color.BLACK;
    public static final Color panelBackground = new Color(0, 128, 64);
    /** The seat name labels: plain, and the schemes of the player to act. */
    public static final Color LABEL_FOREGROUND = Color.WHITE;
    public static final Color LABEL_BACKGROUND = new Color(0, 100, 50);
    public static final Color HIGHLIGHT = new Color(120, 255, 120);
    public static final Color CREAM = new Color(255, 250, 205);
    public static final Color PURPLE = new Color(200, 150, 255);
    public static final Color BLACK = Color.BLACK;
    /** The yellow scheme, and the border of a seat that is not to act. */
    public static final Color NORMAL = new Color(255, 230, 60);
    public static final Color textForeground = Color.BLACK;
    public static final Color textBackground = Color.WHITE;
    /** A Ruleset Panel label whose value differs from the one taken as reference. */
    public static final Color mismatchColor = NORMAL;

    /** The colour of a seat's cards: one for North and South, one for East and West. */
    public static Color forSeat(int seat) {
        return seat == 1 || seat == 3 ? EAST_WEST_CARDS : Color.WHITE;
    }

    private static final Color EAST_WEST_CARDS = new Color(210, 235, 255);

    /** The colour of each last digit of a TextElement style; null keeps the pane's colour. */
    public static final Color[] styleColors = {
        null, new Color(200, 0, 0), null, new Color(0, 0, 200), new Color(0, 140, 0),
        null, new Color(190, 150, 0), null, Color.GRAY, null
    };
}
