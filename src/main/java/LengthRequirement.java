public class LengthRequirement extends Holding {
    public LengthRequirement(String text) {
        super(text);
    }

    /** The move of the key in the conclusion of the player's last call; null when none. */
    public Move getMove(BridgePlayer player) {
        BidHolder holder = DebugFlags.calls.find(player, null);
        return holder == null ? null : holder.getContext().conclusion.moveFor(getKey());
    }

    /** 1 when the partner's last call showed exactly one card of the key, else 0. */
    public int isSingleton(ConstraintSet constraints) {
        Move move = getMove(constraints.getPartnerPlayer());
        return move != null && move.minValue == 1 && move.maxValue == 1 ? 1 : 0;
    }
}
