import javax.swing.JFrame;

/**
 * Tells, on the event thread, that a batch run has ended: the files, the deals and the time it
 * took, and where the output went. The message stays while the user goes on.
 */
public class FinishDialogTask implements Runnable {
    private final JFrame frame;
    private final String title;
    private final String message;

    /** @param delay the pause of the run's messages, in milliseconds (the message waits for none) */
    public FinishDialogTask(Stoppable run, JFrame frame, String title, String message, int delay) {
        this.frame = frame;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        Dialogs.showMessage(frame, title, message, false);
    }
}
