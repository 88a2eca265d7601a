import javax.swing.JFrame;

/**
 * Shows the progress of a batch run, on the event thread: in the progress window over the Deal
 * Files window, or with the view's message dialog when the run's bids are shown in the view.
 */
public class ProgressDialogTask implements Runnable {
    private final JFrame frame;
    private final String title;
    private final String message;
    private final MessageDialog alternateDialog;

    /** @param delay the pause of the run's messages, in milliseconds (the window waits for none) */
    public ProgressDialogTask(Stoppable run, JFrame frame, String title, String message, int delay,
            MessageDialog alternateDialog) {
        this.frame = frame;
        this.title = title;
        this.message = message;
        this.alternateDialog = alternateDialog;
    }

    @Override
    public void run() {
        if (alternateDialog != null) alternateDialog.run();
        else Screen.showProgress(frame, title, message);
    }
}
