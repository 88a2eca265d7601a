/**
 * A Bid3 term built from its text that exposes a PlayerCondition through getPlayerCondition.
 */
public class SpectatorViewer extends Bid3 {
    public SpectatorViewer(String text) {
        super(text);
    }

    private PlayerCondition playerCondition;

    public PlayerCondition getPlayerCondition() {
        return playerCondition;
    }
}
