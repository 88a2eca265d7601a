/**
 * Shows a player during the play by seat and role: "North (declarer)".
 */
public class PlayerFormatter {
    public String format(BridgePlayer player) {
        BridgeTable table = DebugFlags.table;
        String role = table == null || table.declarer() == null ? "" : player == table.declarer() ? " (declarer)"
            : player == table.dummyPlayer() ? " (dummy)" : " (defender)";
        return player.getName() + role;
    }
}
