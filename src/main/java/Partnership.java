/**
 * A side of the table, known by one of its players.
 */
public class Partnership {
    private final BridgePlayer member;

    public Partnership(BridgePlayer member) {
        this.member = member;
    }

    /** The player who made the side's first contract bid; null while the side has not bid. */
    public BridgePlayer getLeader() {
        BidHolder first = DebugFlags.rulesetRegistry.findHolder(member.getSeatIndex());
        return first == null ? null : first.player;
    }
}
