/*
 * Closes the given dealer window through its own disposeWindow when the user closes it;
 * deactivation does nothing, and a null window is skipped.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WindowCloseListener extends WindowAdapter {

	private DealerWindow closeable;

	public WindowCloseListener(DealerWindow objectToClose) {

		closeable = objectToClose;
	}

	@Override
	public void windowClosing(WindowEvent event) {

		if (closeable != null) closeable.disposeWindow();
	}

	@Override
	public void windowDeactivated(WindowEvent event) {}
}
