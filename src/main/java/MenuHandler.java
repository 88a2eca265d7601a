import javax.swing.JMenuItem;

/**
 * Acts on a menu item whose state changed (MenuItemListener).
 */
public interface MenuHandler {
    void onItemSelected(JMenuItem item);
}
