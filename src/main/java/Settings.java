/**
 * The settings kept in gscards.ini, each under its field's name. The program compares the
 * String values by identity, so they are literals or interned.
 */
public class Settings {
    /** "actual", "hide", or "infer North", "infer East ", "infer South", "infer West ". */
    public String viewMode = "actual";
    /** The label colour of the player to act: "green", "cream", "purple", "yellow", "black". */
    public String colorScheme = "green";
    public String boldText = "no";
    public boolean liveRefresh;
    public String bottomPlayerName = "South";
    /** The size and place of Deal Your Own Hands; "" until it has been shown. */
    public String windowWidth = "";
    public String windowHeight = "";
    public String windowX = "";
    public String windowY = "";
}
