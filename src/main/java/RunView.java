/**
 * A window that shows a batch run's bids and play as they are made (DebugFlags.view), as the Deal
 * Files window's "Bids will be shown" and "Plays will be shown" ask.
 */
public interface RunView {
    boolean isShown();

    /** The message that shows the deal on the table: its bidding, or else its play. */
    MessageDialog getMessageDialog(boolean bidding);

    /** The dialog whose text pane shows the view's messages. */
    PopupWindow getDialog();
}
