/**
 * One of the four players at the table: its seat, its hand and the seat panel that shows it.
 */
public class BridgePlayer implements BidContext {
    private final int seatIndex;
    private Deal rules = new Deal(this);
    /** The seat panel on the Main Screen, or null. */
    public SeatPanel panel;
    /** The rulesets the player bids and plays by, set at start from the registry. */
    public Resources biddingSystem, playingSystem;

    public BridgePlayer(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public String getName() {
        return Describable.seatNames[seatIndex];
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    /**
     * A setting of the player: its bidding or playing system file (kept in the settings), else
     * a setting of its bidding system; "" when it has none.
     */
    public String getSetting(String name) {
        Settings s = DebugFlags.settings;
        if (name.equals("bidding system file")) {
            return new String[] {s.northBiddingSystem, s.eastBiddingSystem, s.southBiddingSystem, s.westBiddingSystem}[seatIndex];
        }
        if (name.equals("playing system file")) {
            return new String[] {s.northPlayingSystem, s.eastPlayingSystem, s.southPlayingSystem, s.westPlayingSystem}[seatIndex];
        }
        return biddingSystem == null ? "" : biddingSystem.getSetting(name);
    }

    /** True when the player sits on the other side from the context's. */
    public boolean isOpponent(BidContext context) {
        return (seatIndex - context.getSeatIndex()) % 2 != 0;
    }

    public BridgePlayer getPartner() {
        return DebugFlags.table.getPlayerAt((seatIndex + 2) % 4);
    }

    /** The player's own hand. */
    public Deal getRules() {
        return rules;
    }

    public void setRules(Deal hand) {
        rules = hand;
    }

    /**
     * Plays the card the user clicked in place of the one the rules would choose; until the
     * table takes it, it waits as the pending play.
     */
    public void overridePlay(Card2 card) {
        DebugFlags.pendingPlay = card;
        DebugFlags.table.play(this, card);
    }

    /** Drops a play chosen but not yet made. */
    public void clearCurrentPlay() {
        DebugFlags.pendingPlay = null;
    }

    /** Shows on the seat panel whether this player is the one to act. */
    public void refreshPlay(boolean toAct) {
        if (panel == null) return;
        panel.updateBorder();
        panel.updateColors(toAct, false);
    }

    @Override
    public String toString() {
        return getName();
    }
}
