import javax.swing.JMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards every item state change to the handler with the source menu item.
 */
public class MenuItemListener implements ItemListener {

	private MenuHandler handler;

	public MenuItemListener(MenuHandler theHandler) {

		handler = theHandler;
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		// The event source must be a JMenuItem, or the cast fails.
		handler.onItemSelected((JMenuItem) event.getSource());
	}
}
