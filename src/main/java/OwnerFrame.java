import javax.swing.JFrame;

/**
 * A window that owns an editor: the Deal Files window or the window of a ruleset.
 */
public class OwnerFrame extends JFrame {
}
