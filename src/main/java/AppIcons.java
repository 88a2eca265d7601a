import java.awt.image.BufferedImage;
import javax.swing.ImageIcon;

/**
 * The game's window icon: a blank placeholder image.
 */
public class AppIcons {
    public static final ImageIcon icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
}
