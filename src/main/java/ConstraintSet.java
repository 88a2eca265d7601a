/**
 * What a player knows of its partner's hand during the play: terms are worked out for the
 * partner, with the player's own settings.
 */
public class ConstraintSet implements BidContext {
    private final BridgePlayer player;

    public ConstraintSet(BridgePlayer player) {
        this.player = player;
    }

    public BridgePlayer getPartnerPlayer() {
        return player.getPartner();
    }

    /** The suit the player's settings give the name; "" when none. */
    public String describeSuit(String name) {
        return getSetting(name);
    }

    public String getSetting(String name) {
        return player.getSetting(name);
    }

    public int getSeatIndex() {
        return player.getSeatIndex();
    }
}
