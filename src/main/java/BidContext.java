/**
 * Whom a term is worked out for: a player at the table, or the view of a partner's hand.
 */
public interface BidContext {
    /** A setting of the player's ruleset, such as "how to calculate steps"; "" when not set. */
    String getSetting(String name);

    int getSeatIndex();

    /** The player as this one names it: "I", "left opponent", "partner" or "right opponent". */
    default String getRelativeRole(BridgePlayer player) {
        return Call.PLAYER_NAMES[(player.getSeatIndex() - getSeatIndex() + 4) % 4];
    }
}
