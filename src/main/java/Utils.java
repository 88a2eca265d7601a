import java.io.File;

/**
 * Helpers of the batch run.
 */
public class Utils {

    /** Keeps the deal on the table, with a copy of each hand (the play takes cards from them). */
    public static Snapshot takeSnapshot() {
        BridgeTable table = DebugFlags.table;
        Snapshot snapshot = new Snapshot();
        snapshot.board = table.board;
        snapshot.notes = table.notes;
        snapshot.auctions = table.auctions;
        snapshot.plays = table.plays;
        snapshot.dealer = table.getDealerPlayer();
        snapshot.dealName = table.getDealName();
        snapshot.vulnerability = DebugFlags.vulnerability.getVulnerable();
        for (int seat = 0; seat < 4; seat++) {
            BridgePlayer player = table.getPlayerAt(seat);
            snapshot.hands[seat] = new Deal(player);
            for (CardSource suit : player.getHand().getSuits()) {
                for (int i = 0; i < suit.length(); i++) snapshot.hands[seat].addCard(suit.getCard(i));
            }
        }
        return snapshot;
    }

    /** Puts the kept deal back on the table, with no call made and no card played. */
    public static void restoreSnapshot(Snapshot snapshot) {
        DebugFlags.calls.reset();
        DebugFlags.history.clear(true);
        DebugFlags.table.createDeal(snapshot.board, snapshot.notes, snapshot.auctions, snapshot.plays,
                snapshot.dealer, snapshot.hands, true);
        DebugFlags.table.setDealName(snapshot.dealName);
        int vulnerable = TextUtil.indexOf(snapshot.vulnerability, Describable.vulnerableNames);
        DebugFlags.vulnerability.setVulnerable(true, vulnerable % 2 == 1);
        DebugFlags.vulnerability.setVulnerable(false, vulnerable > 1);
    }

    /** The file's name without its directory. */
    public static String baseName(String path) {
        return new File(path).getName();
    }
}
