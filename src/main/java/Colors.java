import java.awt.Color;

/**
 * The colours of the windows and of the text styles.
 */
public class Colors {
    public static final Color panelForeground = Color.BLACK;
    public static final Color panelBackground = new Color(0, 128, 64);
    public static final Color textForeground = Color.BLACK;
    public static final Color textBackground = Color.WHITE;

    /** The colour of each last digit of a TextElement style; null keeps the pane's colour. */
    public static final Color[] styleColors = {
        null, new Color(200, 0, 0), null, new Color(0, 0, 200), new Color(0, 140, 0),
        null, new Color(190, 150, 0), null, Color.GRAY, null
    };
}
