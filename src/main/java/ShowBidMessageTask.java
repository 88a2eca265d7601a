/**
 * Shows, on the event thread, the auction of a batch run's board in the view, or the hint that
 * tells how to show it: the message dialog the run built.
 */
public class ShowBidMessageTask implements Runnable {
    private final MessageDialog dialog;

    public ShowBidMessageTask(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.run();
    }
}
