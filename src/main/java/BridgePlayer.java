/**
 * One of the four players at the table: its seat, its hand and the seat panel that shows it.
 */
public class BridgePlayer implements BidContext {
    private final int seatIndex;
    private Deal hand = new Deal(this);
    /** The seat panel on the Main Screen, or null. */
    public SeatPanel panel;
    private String systemDescription = "";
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

    /** True when the player sits on the other side from the context's. */
    public boolean isOpponent(BidContext context) {
        return (seatIndex - context.getSeatIndex()) % 2 != 0;
    }

    public BridgePlayer getPartner() {
        return DebugFlags.table.getPlayerAt((seatIndex + 2) % 4);
    }

    /** The player's own hand; while rules run in inferred mode, the hand as the one acting infers it. */
    public Deal getHand() {
        Deal seen = InferredView.seen(seatIndex);
        return seen == null ? hand : seen;
    }

    public void setHand(Deal hand) {
        this.hand = hand;
    }

    /** The call this player makes now: by its bidding rules; none found, pass. */
    public String chooseCall() {
        String call = biddingSystem == null ? null : InferredView.run(this, () -> biddingSystem.chooseBid(this));
        return call == null ? "P" : call;
    }

    /** The card this player plays now: by its playing rules; none found, the default play. */
    public Card choosePlay() {
        Card card = playingSystem == null ? null : InferredView.run(this, () -> playingSystem.choosePlay(this));
        return card == null ? defaultPlay() : card;
    }

    /**
     * A legal card of the hand to play now (dummy's when declarer plays it): the lowest card of
     * the suit led when the hand has one, else the lowest card of its longest suit.
     */
    public Card defaultPlay() {
        Deal hand = DebugFlags.table.getCurrentPlayer().getHand();
        int led = DebugFlags.table.trickState().requiredSuit();
        CardSource suit = led == -1 ? null : hand.getSuit(led);
        if (suit == null || suit.length() == 0) {
            suit = hand.getSuit(0);
            for (CardSource other : hand.getSuits()) {
                if (other.length() > suit.length()) suit = other;
            }
        }
        return suit.length() == 0 ? null : suit.getCard(suit.length() - 1);
    }

    /**
     * Plays the card the user clicked in place of the one the rules would choose; until the
     * table takes it, it waits as the pending play. A card the table refuses is dropped.
     */
    public void overridePlay(Card card) {
        DebugFlags.pendingPlay = card;
        if (!DebugFlags.table.play(this, card)) clearCurrentPlay();
        if (DebugFlags.controlPanel != null) DebugFlags.controlPanel.refresh();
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

    /**
     * A setting of the player: one of its partnership's "bidding system name", "bidding system
     * file", "playing system name" or "playing system file", kept in gscards.ini as a Settings
     * field (nsBiddingSystemFile, ewPlayingSystemName, ...); else a setting of its bidding
     * system, "" when it has none.
     */
    public String getSetting(String key) {
        try {
            return (String) settingField(key).get(DebugFlags.settings);
        } catch (NoSuchFieldException e) {
            return biddingSystem == null ? "" : biddingSystem.getSetting(key);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets one of the partnership's system settings; a new file gives the players its ruleset. */
    public void setSettingValue(String key, String value) {
        try {
            settingField(key).set(DebugFlags.settings, value.intern());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(key, e);
        }
        DebugFlags.rulesetRegistry.assignSystems();
    }

    private java.lang.reflect.Field settingField(String key) throws NoSuchFieldException {
        String name = seatIndex % 2 == 0 ? "ns" : "ew";
        for (String word : key.split(" ")) name += TextUtil.capitalize(word);
        return Settings.class.getField(name);
    }

    /** The player's playing system, the ruleset of its "playing system file" (null when none). */
    public Resources getPlayingSystem() {
        return playingSystem;
    }

    /** The file of the player's bidding system. */
    public String getBiddingSystemFile() {
        return getSetting("bidding system file");
    }

    public void setBiddingSystemFile(String file) {
        setSettingValue("bidding system file", file);
    }

    /** The file of the player's playing system. */
    public String getPlayingSystemFile() {
        return getSetting("playing system file");
    }

    public void setPlayingSystemFile(String file) {
        setSettingValue("playing system file", file);
    }

    /** The configuration of the bidding system the player uses. */
    public String getSystemDescription() {
        return systemDescription;
    }

    public void setSystemDescription(String description) {
        systemDescription = description;
    }

    @Override
    public String toString() {
        return getName();
    }
}
