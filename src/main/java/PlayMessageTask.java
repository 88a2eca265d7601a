/**
 * Shows, on the event thread, the play of a batch run's board: the player's hand drawn again, as
 * the one to act or not, and the message dialog the run built.
 */
public class PlayMessageTask implements Runnable {
    private final BridgePlayer player;
    private final boolean toAct;
    private final MessageDialog dialog;

    public PlayMessageTask(BridgePlayer player, boolean toAct, MessageDialog dialog) {
        this.player = player;
        this.toAct = toAct;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        player.refreshPlay(toAct);
        dialog.run();
    }
}
