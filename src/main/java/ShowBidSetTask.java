/**
 * Shows, on the event thread, the contract a batch run set from the contract chart.
 */
public class ShowBidSetTask extends ShowBidMessageTask {

    public ShowBidSetTask(MessageDialog dialog) {
        super(dialog);
    }
}
