/**
 * Closes a popup window on the event thread.
 */
public class CloseDialogTask implements Runnable {
    private final PopupWindow dialog;

    public CloseDialogTask(PopupWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.disposeWindow();
    }
}
